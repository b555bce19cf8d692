/*
 * Checks the row menu of a playlist on the library page. One playlist is stored and
 * MusicLibraryFragment is hosted in a bare FragmentActivity. The test waits for its ListView to
 * show that single row, taps the row's menu view, and reads the menu item ids from the latest
 * popup window. It then picks the first item and expects an InputDialog2 that already holds the
 * playlist's name.
 */
package com.pelnotra.youngtunes.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.bean.PlaylistEntity;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.ui.dialogs.InputDialog2;
import com.pelnotra.youngtunes.ui.fragment.MusicLibraryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The me page's playlists (MusicLibraryFragment): a row's menu offers rename and delete, and rename asks for the new name. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistRowMenuTest {

    @Test
    public void renameFromTheRowMenuAsksForTheNewName() throws Exception {
        // Clearing first makes a row count of 1 mean exactly the playlist inserted here.
        DbManager.getOrm().deleteAll(PlaylistEntity.class);
        PlaylistEntity trip = new PlaylistEntity();
        trip.name = "Road Trip";
        DbManager.getOrm().insert(trip);
        // setup() takes the activity through create, start and resume, so the fragment can be
        // added to a live host.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = screen.get();
        // commitNow attaches the fragment synchronously, so its views can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MusicLibraryFragment()).commitNow();

        ListView rows = host.findViewById(R.id.iv_aLo0);
        TestServer.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertTrue(Screens.onScreen(rows.getChildAt(0)));
        rows.getChildAt(0).findViewById(R.id.sp_aGt5).performClick();

        // The menu opens as a popup whose content is a ListView, and its adapter items are
        // MenuItems.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<Integer> items = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            items.add(((MenuItem) menu.getAdapter().getItem(i)).getItemId());
        }
        // The order is fixed: rename (iv_age5) comes first and delete (rv_akY8) second.
        assertEquals(Arrays.asList(R.id.iv_age5, R.id.rv_akY8), items);
        // Position 0 is iv_age5, the rename item.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);

        Dialog rename = ShadowDialog.getLatestDialog();
        assertTrue(rename instanceof InputDialog2);
        assertTrue(rename.isShowing());
        // The rename field is prefilled with the playlist's current name.
        assertEquals("Road Trip", ((EditText) rename.findViewById(R.id.fl_atI1)).getText().toString());
        // The activity is finished through its lifecycle so that the fragment stops along with it.
        screen.pause().stop().destroy();
    }
}
