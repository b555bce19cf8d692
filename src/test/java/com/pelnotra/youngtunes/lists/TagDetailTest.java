/*
 * Opens the tag page for tag rock through UIHelper.openTagDetail and checks it against TestServer.
 * The first test expects the grid to hold the tag's two videos and to show both titles. The second
 * scrolls to the end and expects the load-more module to reach End without adding rows. Each test
 * starts the server in setUp, opens the started intent with Screens.open, and waits on the adapter
 * before asserting.
 */
package com.pelnotra.youngtunes.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.util.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The tag page (UIHelper.openTagDetail -> ContainerActivity with VideoGridFragment) lists the tag's videos. */
@RunWith(RobolectricTestRunner.class)
public class TagDetailTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void tagPageShowsOnlyTheVideosOfItsTag() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.openTagDetail(from, "Rock", "rock");
        Intent started = shadowOf(from).getNextStartedActivity();

        Activity screen = Screens.open(started);
        RecyclerView grid = screen.findViewById(R.id.list_view);
        // The adapter may be set only once the page has loaded, so the wait checks for null before
        // counting rows.
        TestServer.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);

        // the rows after the videos are the list's own load-more footer
        assertEquals(2, ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size());
        // Texts are gathered from the whole window, so the titles are found wherever the grid
        // placed them.
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Iron Road"));
        assertTrue(texts.toString(), texts.contains("Stone Heart"));
    }

    @Test
    public void tagPageStopsAskingForMoreAfterItsLastPage() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.openTagDetail(from, "Rock", "rock");
        Activity screen = Screens.open(shadowOf(from).getNextStartedActivity());
        RecyclerView grid = screen.findViewById(R.id.list_view);
        // The adapter must already be set here, because it is cast and kept before any wait.
        BaseQuickAdapter<?, ?> videos = (BaseQuickAdapter<?, ?>) grid.getAdapter();

        TestServer.await(() -> videos.getData().size() > 0);
        // page 1 holds the tag's two videos; scrolled to its end, the grid asks for page 2, which is empty
        grid.scrollToPosition(videos.getItemCount() - 1);
        // End means the module will ask for no further pages, and the size stays 2 because page 2
        // added nothing.
        TestServer.await(() -> videos.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(LoadMoreStatus.End, videos.getLoadMoreModule().getLoadMoreStatus());
        assertEquals(2, videos.getData().size());
    }
}
