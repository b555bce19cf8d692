/*
 * Tests the menu that a station row of the radio list opens, under Robolectric. Before each test,
 * an adapter is given one station. A click on the row's ll_ahq7 view opens an ItemSelectDialog.
 * Each test then clicks one control of that dialog and checks either the stored collect state or
 * the intent that the activity was asked to start. The last test replaces the adapter's data under
 * a holder that is still attached, then taps that holder before a new layout.
 */
package com.pelnotra.youngtunes.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.data.bean.RadioBean;
import com.pelnotra.youngtunes.newplayer.player.radio.RadioPlayerActivity;
import com.pelnotra.youngtunes.ui.adapter.RadioAdapter3;
import com.pelnotra.youngtunes.ui.popwindow.ItemSelectDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The station menu of the country radio list (RadioAdapter3's ItemSelectDialog): collect, play, share. */
@RunWith(RobolectricTestRunner.class)
public class StationMenuTest {

    private Activity activity;
    private RecyclerView.ViewHolder row;
    private RadioBean station;

    @Before
    public void listWithOneStation() {
        // A plain Activity, driven through its lifecycle, hosts the adapter. The first row's
        // holder is obtained through DeleteConfirmDialogTest.firstRow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        station = new RadioBean();
        station.id = "st-9";
        station.radio_name = "Coast FM";
        station.genres = "pop";
        station.description = "hits by the sea";
        List<RadioBean> stations = new ArrayList<>();
        stations.add(station);
        RadioAdapter3 adapter = new RadioAdapter3(activity);
        adapter.setData(stations);
        row = DeleteConfirmDialogTest.firstRow(activity, adapter);
        // Clears any starts recorded during setup, so getNextStartedActivity in a test returns
        // only what the menu starts afterwards.
        shadowOf(activity).clearNextStartedActivities();
    }

    /**
     * Fails the test unless the click shows an ItemSelectDialog. Each call takes the latest
     * dialog, so a second call after a dismiss reads a newly opened one.
     */
    private Dialog openMenu() {
        row.itemView.findViewById(R.id.ll_ahq7).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ItemSelectDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void collectIsRememberedForTheStation() {
        Dialog dialog = openMenu();
        CheckBox collect = dialog.findViewById(R.id.item_select_collect);
        assertFalse(collect.isChecked());

        collect.performClick();
        // Dismissing before reopening means the second openMenu reads a new dialog. Its checked
        // box then shows that the collect state was kept for the station and not only in the old
        // view.
        dialog.dismiss();

        assertTrue(ItemSelectDialog.isCollected(activity, station));
        assertTrue(((CheckBox) openMenu().findViewById(R.id.item_select_collect)).isChecked());
    }

    @Test
    public void playOpensTheRadioPlayerAndCloses() {
        Dialog dialog = openMenu();

        dialog.findViewById(R.id.item_select_play).performClick();

        assertFalse(dialog.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RadioPlayerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void shareSendsTheStationText() {
        Dialog dialog = openMenu();

        dialog.findViewById(R.id.item_select_share).performClick();

        assertFalse(dialog.isShowing());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent under EXTRA_INTENT, which is how
        // Intent.createChooser builds it.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Coast FM"));
    }

    @Test
    public void aTapWhileTheListIsReplacedOpensNoStationByItsOldPlace() {
        RecyclerView list = (RecyclerView) row.itemView.getParent();
        RadioAdapter3 adapter = (RadioAdapter3) list.getAdapter();
        RadioBean other = new RadioBean();
        other.id = "st-10";
        other.radio_name = "Valley Talk";
        List<RadioBean> two = new ArrayList<>();
        two.add(other);
        two.add(station);
        // Two stations, with the original now second, so after layout, adapter position 1 has a
        // holder for it.
        adapter.setData(two);
        adapter.notifyDataSetChanged();
        Screens.layout(list, 1080, 1920);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);

        // the list is reloaded with one station; the row is tapped before the list lays out again
        List<RadioBean> one = new ArrayList<>();
        one.add(other);
        adapter.setData(one);
        adapter.notifyDataSetChanged();
        // The holder laid out for position 1 is clicked after the data has shrunk to one item, so
        // nothing it opens may rely on its old position.
        second.itemView.performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
