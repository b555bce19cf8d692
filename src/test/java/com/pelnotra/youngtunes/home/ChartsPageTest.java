package com.pelnotra.youngtunes.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.bean.ChartsResponse;
import com.pelnotra.youngtunes.ui.activity.ChartActivity;
import com.pelnotra.youngtunes.ui.activity.PlaylistDetailActivity;
import com.pelnotra.youngtunes.ui.adapter.ChartListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The charts page (the home's chart shortcut) shows the server's hot chart; tapping it opens that playlist. */
@RunWith(RobolectricTestRunner.class)
public class ChartsPageTest {

    @Test
    public void chartsPageShowsTheHotChartAndItOpensItsPlaylist() throws Exception {
        TestServer.start();
        ChartActivity page = Robolectric.buildActivity(ChartActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return Screens.texts(root).contains("8 songs");
        });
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
    }

    /** The item of the innermost list that holds the view. */
    private static View rowOf(View view) {
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }
}
