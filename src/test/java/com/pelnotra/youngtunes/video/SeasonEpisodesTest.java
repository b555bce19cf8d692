/*
 * Drives a FeedAdapter holding one season row through a real RecyclerView under Robolectric. It
 * builds three episodes with the first marked playing, binds them, reads the season and episode
 * texts from the laid-out rows, then taps the third episode. The anonymous listener copies what
 * onEpisodesChanged receives into the two fields, which the assertions then read. Each layout pass
 * must come before the matching findViewHolderForAdapterPosition call, since RecyclerView creates
 * holders only when it lays out.
 */
package com.pelnotra.youngtunes.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.data.bean.EpisodeListBean;
import com.pelnotra.youngtunes.data.bean.FeedItemBean;
import com.pelnotra.youngtunes.ui.adapter.FeedAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A season's row on the series page (FeedAdapter with its EpisodeListAdapter): it shows the season and its
 * episodes, and a tapped episode becomes the one playing and is handed on to be played.
 */
@RunWith(RobolectricTestRunner.class)
public class SeasonEpisodesTest {

    /**
     * Starts at -1, a position no tap can report, and stays so if the listener is never called.
     */
    private int pickedPosition = -1;
    private List<EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> pickedList;

    @Test
    public void aTappedEpisodeBecomesTheOnePlayingAndIsHandedOn() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> episodes = new ArrayList<>();
        // Episodes get ids 1 to 3 and titles of the form "Episode i: Part i". The row shows the
        // two halves in separate views, so episode 3 yields "Episode 3" and "Part 3".
        for (int i = 1; i <= 3; i++) {
            EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3 episode = new EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3();
            episode.id = i;
            episode.title = "Episode " + i + ": Part " + i;
            episodes.add(episode);
        }
        // Marking the first episode as playing lets the test check that the tap moves the mark
        // rather than adding a second one.
        episodes.get(0).isPlaying = true;
        FeedItemBean season = new FeedItemBean();
        season.mtype = 1;
        season.season_title = "Season 1";
        season.eps_list = episodes;
        List<FeedItemBean> items = new ArrayList<>();
        items.add(season);

        FeedAdapter adapter = new FeedAdapter(activity, "1");
        adapter.setListener(new FeedAdapter.Listener() {
            @Override
            public void onSeasonSeeAll(int position, View view) {
            }

            @Override
            public void onEpisodesChanged(int position, List<EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> list) {
                pickedPosition = position;
                pickedList = list;
            }

            @Override
            public void onAction(int action) {
            }
        });
        adapter.setData(items, 0);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The layout pass is what makes the RecyclerView create and bind its row holders; without
        // it the lookup below returns null.
        Screens.layout(activity.getWindow().getDecorView(), 1080, 1920);

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Season 1", ((TextView) row.findViewById(R.id.btn_abI7)).getText().toString());
        RecyclerView episodeList = row.findViewById(R.id.iv_ane2);
        // The inner list's adapter counts all three episodes, whether or not all of them are on
        // screen.
        assertEquals(3, episodeList.getAdapter().getItemCount());

        // Scrolling to the last episode and laying out again makes sure its holder is bound before
        // it is looked up.
        episodeList.scrollToPosition(2);
        Screens.layout(activity.getWindow().getDecorView(), 1080, 1920);
        View third = episodeList.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Episode 3", ((TextView) third.findViewById(R.id.iv_aQR0)).getText().toString());
        assertEquals("Part 3", ((TextView) third.findViewById(R.id.fl_aPn1)).getText().toString());
        third.findViewById(R.id.btn_aqd6).performClick();

        // The listener gets the tapped index, 2, and a list holding the very episode objects
        // passed in, not copies, as assertSame checks.
        assertEquals(2, pickedPosition);
        assertSame(episodes.get(2), pickedList.get(2));
        assertTrue(episodes.get(2).isPlaying);
        assertFalse("the episode that played before is no longer marked", episodes.get(0).isPlaying);
    }
}
