package com.pelnotra.youngtunes.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.mvc.fragment.OnlineSongFragment;
import com.pelnotra.youngtunes.ui.activity.HomeActivity;
import com.pelnotra.youngtunes.ui.activity.PlaylistDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The home's song list (OnlineSongFragment) shows the server's sections; a card opens its playlist. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the older home stacks many views above its pages
public class HomeRowsTest {

    @Test
    public void homeShowsTheServersSectionsAndACardOpensItsPlaylist() throws Exception {
        TestServer.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        OnlineSongFragment songs = (OnlineSongFragment) home.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = songs.getView().findViewById(R.id.sa_aLR2);
        // ad and tag rows lead; the server's two sections follow
        TestServer.await(() -> list.getAdapter().getItemCount() >= 4);

        assertNotNull(scrollTo(list, "Hot Playlists"));
        assertNotNull(scrollTo(list, "Pop Hits"));
        assertNotNull(scrollTo(list, "Relax"));
        assertNotNull(scrollTo(list, "Night Jazz"));
        assertNull(scrollTo(list, "Love Story"));

        View card = rowOf(scrollTo(list, "Rock Drive"));
        assertNotNull("the card of a playlist", card);
        card.findViewById(R.id.sa_alo7).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PlaylistDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Scrolls the list row by row until a text shows; the view that shows it, or null. */
    private static View scrollTo(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View hit = find(list, text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = find(group.getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The item of the innermost list that holds the view. */
    private static View rowOf(View view) {
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }
}
