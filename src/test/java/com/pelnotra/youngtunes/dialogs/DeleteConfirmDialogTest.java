/*
 * Tests the DeleteConfirmDialog that DownloadMovieAdapter opens for a row, against the
 * HistoryItemBean store. Before each test the store is emptied and one title, m-77, is saved
 * through MovieDataManager. The adapter is then filled from getHistoryItems and placed in a
 * laid-out list. After each test the store is emptied again. Confirming with sp_aoX7 must close
 * the sheet and remove both the adapter row and the stored title; cancelling must keep both.
 */
package com.pelnotra.youngtunes.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.adapter.DownloadMovieAdapter;
import com.pelnotra.youngtunes.ui.dialogs.DeleteConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The delete sheet of the "my movies" grid (MovieListFragment's DownloadMovieAdapter): delete drops the title. */
@RunWith(RobolectricTestRunner.class)
public class DeleteConfirmDialogTest {

    /**
     * Set up before each test: the tests check the adapter's item count, and row is the first
     * holder, whose rl_aKC7 view opens the sheet.
     */
    private DownloadMovieAdapter adapter;
    private RecyclerView.ViewHolder row;

    @Before
    public void gridWithOneTitle() {
        // Emptied first so that the single saved title is the only item and the count checks hold.
        DbManager.get().deleteAll(HistoryItemBean.class);
        HistoryItemBean movie = new HistoryItemBean();
        movie.movieId = "m-77";
        movie.title = "Harbour Lights";
        MovieDataManager.getInstance().saveHistoryItem(movie, false, false);
        assertTrue(MovieDataManager.getInstance().containsHistoryItem("m-77"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new DownloadMovieAdapter(activity);
        // The adapter gets a new ArrayList holding the stored items, so removing a row changes
        // only this list.
        List<HistoryItemBean> items = new ArrayList<>(MovieDataManager.getInstance().getHistoryItems());
        adapter.setData(items);
        row = firstRow(activity, adapter);
    }

    /** The store is process-wide: leave no rows for the next test class. */
    @After
    public void clearTheStore() {
        DbManager.get().deleteAll(HistoryItemBean.class);
    }

    private Dialog openSheet() {
        // The click does not return the sheet, so it is taken from ShadowDialog.getLatestDialog
        // and checked to be a showing DeleteConfirmDialog.
        row.itemView.findViewById(R.id.rl_aKC7).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeleteConfirmDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void deleteRemovesTheRowAndTheStoredTitle() {
        Dialog dialog = openSheet();

        dialog.findViewById(R.id.sp_aoX7).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(0, adapter.getItemCount());
        assertFalse(MovieDataManager.getInstance().containsHistoryItem("m-77"));
    }

    @Test
    public void cancellingKeepsTheTitle() {
        Dialog dialog = openSheet();

        // A cancel instead of a button click: both the adapter row and the stored title must stay.
        dialog.cancel();

        assertEquals(1, adapter.getItemCount());
        assertTrue(MovieDataManager.getInstance().containsHistoryItem("m-77"));
    }

    /** The adapter in a laid-out list on the activity, as its screen shows it; the first row. */
    static RecyclerView.ViewHolder firstRow(Activity activity, RecyclerView.Adapter<?> adapter) {
        // Laying the list out at 1080 by 1920 after setContentView is what creates the view
        // holders; without it findViewHolderForAdapterPosition(0) would return null.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        Screens.layout(list, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0);
    }
}
