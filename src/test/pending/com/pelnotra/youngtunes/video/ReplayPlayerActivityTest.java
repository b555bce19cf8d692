package com.pelnotra.youngtunes.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.bean.ReplayProgressRecord;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.activity.ReplayPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A replay episode opened from the server: its topic's episodes are listed and the episode is played and recorded. */
@RunWith(RobolectricTestRunner.class)
public class ReplayPlayerActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void anEpisodeOpensListsItsTopicAndIsRecordedAsPlayed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The data file's movie 502 has three episodes; "502_2" is its second.
        ReplayPlayerActivity.start(app, 0, "Love in Lisbon", "", 0, "502_2");
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity activity = Screens.open(intent);

        TestServer.await(() -> MovieDataManager.getInstance().findReplayByMid("502_2") != null);
        ReplayProgressRecord record = MovieDataManager.getInstance().findReplayByMid("502_2");
        assertNotNull("the played episode is recorded", record);
        assertEquals("502_2", record.getReplayId());

        RecyclerView episodes = activity.findViewById(R.id.sa_aLR2);
        assertNotNull(episodes.getAdapter());
        assertEquals("the topic's section is listed", 1, episodes.getAdapter().getItemCount());
    }
}
