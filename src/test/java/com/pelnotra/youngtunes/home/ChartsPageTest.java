package com.pelnotra.youngtunes.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.ChartsResponse;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.newplayer.player.PlayerService2;
import com.pelnotra.youngtunes.ui.activity.ChartActivity;
import com.pelnotra.youngtunes.ui.activity.PlaylistDetailActivity;
import com.pelnotra.youngtunes.ui.adapter.ChartListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * The charts page (the home's chart shortcut) shows the server's hot chart; tapping it opens that playlist's
 * page, which lists its songs from the server, and a song row plays the list from that song.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartsPageTest {

    @Test
    public void chartsPageShowsTheHotChartAndItOpensItsPlaylist() throws Exception {
        ChartActivity page = openCharts();
        View root = page.getWindow().getDecorView();
        // the hot chart counts every song the server has
        View header = rowOf(Screens.findText(root, "8 songs"));
        assertNotNull(header);
        // fewer than nine charts: one grid row of all of them, then an ad row
        List<ChartsResponse.DataBean> rows =
                ((ChartListAdapter) ((RecyclerView) header.getParent()).getAdapter()).getItems();
        assertEquals(2, rows.size());
        assertEquals(1, rows.get(0).getType());
        assertEquals("Pop Hits", rows.get(0).getGlobal_charts().get(0).getName());
        assertEquals(4, rows.get(0).getGlobal_charts().size());
        assertEquals(2, rows.get(1).getType());

        header.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PlaylistDetailActivity.class.getName(), next.getComponent().getClassName());

        // the playlist's page (through UIHelper.openPlaylist) lists its songs from the server; a row plays the list
        FragmentActivity detail = (FragmentActivity) Screens.open(next);
        Fragment songs = detail.getSupportFragmentManager().findFragmentById(R.id.iv_arc6);
        RecyclerView list = songs.getView().findViewById(R.id.list_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestServer.await(() -> adapter.getData().size() == 4);
        assertEquals("Love Story", ((Song) adapter.getData().get(0)).getSong_name());
        Screens.layout(list, 1000, 2000);
        assertTrue(Screens.texts(list).contains("Paper Kites"));
        list.getChildAt(2).performClick();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.await(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(PlayerService2.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("Summer Rain", MusicRepository.playQueue.songs.get(MusicRepository.playQueue.playingIndex).getSong_name());
    }

    @Test
    public void dismissingTheAdRowBelowTheHeaderLeavesTheCharts() throws Exception {
        ChartActivity page = openCharts();
        View root = page.getWindow().getDecorView();
        RecyclerView list = (RecyclerView) rowOf(Screens.findText(root, "8 songs")).getParent();
        ChartListAdapter adapter = (ChartListAdapter) list.getAdapter();
        Screens.layout(list, 1080, 6000);
        // the header, the grid, then the ad row, whose remove icon opens the prompt; its Cancel drops the row
        ViewGroup ad = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_aoM7);
        ad.getChildAt(ad.getChildCount() - 1).performClick();
        Screens.findText(ad, page.getString(R.string.Cancel2)).performClick();
        assertEquals(1, adapter.getItems().size());
        assertEquals(1, adapter.getItems().get(0).getType());
    }

    /** The charts page, once it shows the server's hot chart. */
    private static ChartActivity openCharts() throws Exception {
        TestServer.start();
        ChartActivity page = Robolectric.buildActivity(ChartActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return Screens.texts(root).contains("8 songs");
        });
        return page;
    }

    /** The item of the innermost list that holds the view. */
    private static View rowOf(View view) {
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }
}
