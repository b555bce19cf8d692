package com.pelnotra.youngtunes.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.bean.ReplayProgressRecord;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.activity.ReplayPlayerActivity;
import com.pelnotra.youngtunes.ui.adapter.ReplayListAdapter;
import com.pelnotra.youngtunes.ui.adapter.ReplyAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A replay episode opened from the server: its topic's episodes are listed, the episode is played and recorded,
 * and every row of its page shows.
 */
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

        // The id sa_aLR2 stands in several layouts (the replay panel's list comes first): look for
        // the page's section row that lists the topic's episodes.
        RecyclerView episodes = findList(activity.getWindow().getDecorView(), ReplayListAdapter.class);
        assertNotNull("the topic's section is listed", episodes);
        assertEquals("its three episodes are in it", 3, episodes.getAdapter().getItemCount());

        // scrolling binds every row of the page; with no channel in the detail there is no channel card
        RecyclerView page = findList(activity.getWindow().getDecorView(), ReplyAdapter.class);
        bindAll(page);
    }

    @SuppressWarnings("unchecked")
    private static void bindAll(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.bindViewHolder(adapter.createViewHolder(list, adapter.getItemViewType(i)), i);
        }
    }

    private static RecyclerView findList(View view, Class<?> adapterClass) {
        if (view instanceof RecyclerView && adapterClass.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i), adapterClass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
