package com.pelnotra.youngtunes.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.activity.HistoryActivity;
import com.pelnotra.youngtunes.ui.fragment.HistoryFragment;

import com.litesuits.orm.db.model.ConflictAlgorithm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The watch history screen (UIHelper -> HistoryActivity.startActivity) shows the stored play history by type. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreenTest {

    @Before
    public void setUp() {
        DbManager.get().deleteAll(HistoryItemBean.class);
    }

    private static void store(String movieId, int videofrom) {
        HistoryItemBean item = new HistoryItemBean();
        item.movieId = movieId;
        item.title = "title " + movieId;
        item.videofrom = videofrom;
        item.savedate = new Date();
        DbManager.get().insert(item, ConflictAlgorithm.Replace);
    }

    private static int count(HistoryActivity screen, int recyclerId) {
        RecyclerView list = screen.findViewById(recyclerId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Opens the screen and waits for its background read of the history store. */
    private static HistoryActivity open() throws InterruptedException {
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        for (int i = 0; i < 100 && count(screen, R.id.rv_aGY3) == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void historyIsSplitIntoMovieTvAndAnimeRows() throws Exception {
        store("m1", 0);
        store("t1", 2);
        store("a1", 3);
        store("a2", 3);

        HistoryActivity screen = open();

        assertEquals(1, count(screen, R.id.rv_aGY3));
        assertEquals(1, count(screen, R.id.rv_aGr2));
        assertEquals(2, count(screen, R.id.sp_aoJ4));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sp_apW1).getVisibility());
    }

    @Test
    public void confirmingTvDeleteRemovesItsRecordsAndHidesTheRow() throws Exception {
        store("m1", 0);
        store("t1", 2);
        HistoryActivity screen = open();

        screen.findViewById(R.id.sa_aNP4).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sa_aBp7).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, screen.findViewById(R.id.sp_apW1).getVisibility());
        List<String> left = new ArrayList<>();
        for (HistoryItemBean item : MovieDataManager.getInstance().getPlayHistory()) {
            left.add(item.movieId);
        }
        assertFalse(left.contains("t1"));
        assertTrue(left.contains("m1"));
    }

    @Test
    public void theMeTabsHistoryPageShowsTheWatchedTitleInItsHistoryAndRecentRows() throws Exception {
        store("m7", 0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HistoryFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sections = host.findViewById(R.id.ll_abA4);
        assertTrue(Screens.onScreen(sections));

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < sections.getAdapter().getItemCount(); i++) {
            sections.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            shown.addAll(Screens.texts(sections.getLayoutManager().findViewByPosition(i)));
        }
        assertEquals(2, Collections.frequency(shown, "title m7"));
    }
}
