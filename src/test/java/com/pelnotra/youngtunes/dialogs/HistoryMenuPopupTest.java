/*
 * Robolectric tests for the more menu on a single history row. Setup stores one title through
 * MovieDataManager, builds a HistoryAdapter from the stored items and binds row 0 by hand, so no
 * RecyclerView layout pass is involved. Each test opens the popup through openMenu, clicks one
 * control and then checks both the adapter's count and the store. A delete that removed the row
 * from only one of the two therefore fails.
 */
package com.pelnotra.youngtunes.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.ui.adapter.HistoryAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The home history row's more menu (ContentAdapter's HistoryAdapter, a DropdownPopup): delete drops the title. */
@RunWith(RobolectricTestRunner.class)
public class HistoryMenuPopupTest {

    private HistoryAdapter adapter;
    private RecyclerView.ViewHolder row;

    @Before
    public void rowWithOneTitle() {
        // Clearing rows left by other classes first means the adapter sees only the title saved
        // below, at position 0.
        DbManager.get().deleteAll(HistoryItemBean.class);
        HistoryItemBean movie = new HistoryItemBean();
        movie.movieId = "m-31";
        movie.title = "Quiet Harbour";
        MovieDataManager.getInstance().saveHistoryItem(movie, false, false);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new HistoryAdapter(activity);
        adapter.setItems(new ArrayList<>(MovieDataManager.getInstance().getHistoryItems()));
        // A bare FrameLayout serves as parent and view type 0 is passed; the bind that follows
        // fills the row from the single stored item.
        row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
    }

    private PopupWindow openMenu() {
        // Clicking the row's menu control creates the popup, so the latest popup window recorded
        // for the application is the one it opened.
        row.itemView.findViewById(R.id.rl_aKC7).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup's header must name the bound title, which ties the popup to this row.
        assertEquals("Quiet Harbour",
                ((TextView) popup.getContentView().findViewById(R.id.rv_adk9)).getText().toString());
        return popup;
    }

    /** The store is process-wide: leave no rows for the next test class. */
    @After
    public void clearTheStore() {
        DbManager.get().deleteAll(HistoryItemBean.class);
    }

    @Test
    public void deleteDropsTheTitleFromTheRowAndTheStore() {
        PopupWindow popup = openMenu();

        popup.getContentView().findViewById(R.id.iv_aCl5).performClick();

        assertFalse(popup.isShowing());
        // Zero items shows the adapter dropped the row itself; the store check after it covers the
        // saved copy.
        assertEquals(0, adapter.getItemCount());
        assertFalse(MovieDataManager.getInstance().containsHistoryItem("m-31"));
    }

    @Test
    public void closeKeepsTheTitle() {
        PopupWindow popup = openMenu();

        popup.getContentView().findViewById(R.id.ll_and4).performClick();

        assertFalse(popup.isShowing());
        assertEquals(1, adapter.getItemCount());
        assertTrue(MovieDataManager.getInstance().containsHistoryItem("m-31"));
    }
}
