/*
 * Checks the watch history screens against records stored in the app's database. Each test starts
 * from empty history and download tables and adds records with store. open builds HistoryActivity
 * and polls until the first list has items, idling the main looper between tries. The me-tab test
 * waits through TestServer.await using texts, which scrolls each section into view before reading
 * it. The last test binds a poster adapter directly to check that a reused holder drops an earlier
 * item's episode label.
 */
package com.pelnotra.youngtunes.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.activity.HistoryActivity;
import com.pelnotra.youngtunes.ui.adapter.MovieListAdapter6;
import com.pelnotra.youngtunes.ui.fragment.HistoryFragment;

import com.litesuits.orm.db.model.ConflictAlgorithm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The watch history screen (UIHelper -> HistoryActivity.startActivity) shows the stored play history by type; the me
 * tab's history page shows it with the downloads. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreenTest {

    @Before
    public void setUp() {
        // Both tables are emptied before each test, so records saved by one test never change
        // another test's counts.
        DbManager.get().deleteAll(HistoryItemBean.class);
        DbManager.get().deleteAll(DownloadBean.class);
    }

    private static void store(String movieId, int videofrom) {
        HistoryItemBean item = new HistoryItemBean();
        item.movieId = movieId;
        item.title = "title " + movieId;
        // videofrom decides which list the item is shown in; the split test stores 0, 2 and 3 and
        // expects three separate lists.
        item.videofrom = videofrom;
        item.savedate = new Date();
        // With Replace, a clash on a unique column overwrites the stored row instead of failing.
        DbManager.get().insert(item, ConflictAlgorithm.Replace);
    }

    private static int count(HistoryActivity screen, int recyclerId) {
        RecyclerView list = screen.findViewById(recyclerId);
        // A list with no adapter yet counts as empty, so open can poll before the load attaches
        // one.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Opens the screen and waits for its background read of the history store. */
    private static HistoryActivity open() throws InterruptedException {
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Up to 100 rounds of 20 ms, about 2 seconds. Only the first list is polled, so every test
        // that uses open stores a record with videofrom 0 that lands in it.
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

        // The four records split as one with videofrom 0, one with 2 and two with 3, giving counts
        // of 1, 1 and 2.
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
        // The latest dialog is the confirmation opened by the click above; idling after its button
        // lets the posted hide of the row run.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sa_aBp7).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, screen.findViewById(R.id.sp_apW1).getVisibility());
        List<String> left = new ArrayList<>();
        // The records are read back through MovieDataManager rather than the screen, so the
        // deletion must reach the store and must keep the record of the other type.
        for (HistoryItemBean item : MovieDataManager.getInstance().getPlayHistory()) {
            left.add(item.movieId);
        }
        assertFalse(left.contains("t1"));
        assertTrue(left.contains("m1"));
    }

    @Test
    public void theMeTabsHistoryPageShowsTheWatchedAndDownloadedTitles() throws Exception {
        store("m7", 0);
        DownloadBean download = new DownloadBean();
        download.movie_id = "m8";
        download.title = "Harbour Live";
        download.type = 6;
        // Only the path is stored; no file is written there.
        download.local_address = new File(RuntimeEnvironment.getApplication().getFilesDir(), "movies/m8/index.m3u8").getPath();
        DbManager.get().save(download);
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = screen.get();
        // commitNow attaches the fragment at once, so its section list can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HistoryFragment()).commitNow();
        RecyclerView sections = host.findViewById(R.id.ll_abA4);
        // the downloads are read on a worker thread
        TestServer.await(() -> texts(sections).contains("Harbour Live"));

        List<String> shown = texts(sections);
        assertTrue(Screens.onScreen(sections));
        // A count of 2 depends on texts reading every section; a section that was never laid out
        // would be skipped and lower the count.
        assertEquals("the history and the recent rows", 2, Collections.frequency(shown, "title m7"));
        assertTrue(shown.contains("Harbour Live"));
        // The activity is taken through pause, stop and destroy so its fragment finishes its
        // lifecycle inside this test.
        screen.pause().stop().destroy();
    }

    /** The texts of every section, each scrolled into view. */
    private static List<String> texts(RecyclerView sections) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < sections.getAdapter().getItemCount(); i++) {
            // Scrolling and then idling lays out that position so findViewByPosition can find it;
            // a position still not laid out is skipped rather than failing the read.
            sections.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View section = sections.getLayoutManager().findViewByPosition(i);
            if (section != null) {
                shown.addAll(Screens.texts(section));
            }
        }
        return shown;
    }

    /** A recycled history poster keeps no episode label of the last series for a series with update flag "1". */
    @Test
    public void aRecycledHistoryPosterShowsNoStaleEpisodeForAnUpdatedSeries() {
        HistoryItemBean watched = new HistoryItemBean();
        watched.title = "Salt and Cedar";
        watched.videofrom = 2;
        watched.sName = "S1";
        watched.eName = "E4:The Pier";
        HistoryItemBean updated = new HistoryItemBean();
        updated.title = "The Long Harbour";
        updated.videofrom = 2;
        updated.s_update = "1";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MovieListAdapter6 posters = new MovieListAdapter6(activity, "1");
        posters.setItems(Arrays.asList(watched, updated));
        RecyclerView.ViewHolder poster = posters.createViewHolder(new FrameLayout(activity), 0);
        // The first bind shows the watched series; from sName "S1" and eName "E4:The Pier" the
        // label is expected to read "S1 E4".
        posters.bindViewHolder(poster, 0);
        TextView episode = poster.itemView.findViewById(R.id.fl_asr9);
        assertEquals("S1 E4", episode.getText().toString());

        // Rebinding the same holder to the series with update flag "1" must clear that label to
        // empty text.
        posters.bindViewHolder(poster, 1);
        assertEquals("", episode.getText().toString());
    }
}
