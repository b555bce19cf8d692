package com.pelnotra.youngtunes.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.ui.activity.MoviePlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The trailer player opens a movie: its detail comes from the server and the related movies are listed. */
@RunWith(RobolectricTestRunner.class)
public class MoviePlayActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void aMovieOpensWithItsRelatedMovies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The page reads its three extras under one (hidden) key: the movie id goes last.
        MoviePlayActivity.start(app, "", "The Long Harbour", "501");
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity activity = Screens.open(intent);

        RecyclerView related = activity.findViewById(R.id.rv_aOJ6);
        TestServer.await(() -> related.getAdapter() != null && related.getAdapter().getItemCount() > 0);
        // The data file holds one other movie.
        assertEquals(1, related.getAdapter().getItemCount());
    }
}
