/*
 * Tests EditDownloadedSongsActivity with two tests, both built on openWithOneSong. That helper
 * stores one finished audio DownloadBean backed by a 3-byte file, opens the screen, waits for the
 * expandable list's three groups and lays out group 1 expanded. One test checks the song's row,
 * presses fl_atG5 and accepts the prompt, then polls the database and the adapter until the song
 * is gone from both. The other presses the group's btn_acJ3 and reads the child's icon state. The
 * listed and stored helpers search the adapter's children and the stored rows by YouTube id.
 */
package com.pelnotra.youngtunes.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.data.DataLayer;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.ui.activity.EditDownloadedSongsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/** The downloaded-songs edit screen lists finished downloads by kind; a checked song is deleted after the prompt and leaves the list. */
@RunWith(RobolectricTestRunner.class)
public class EditDownloadedSongsTest {

    /** Opens the screen with one finished song download and lays out its songs group (1) expanded. */
    private static EditDownloadedSongsActivity openWithOneSong() throws Exception {
        DbManager.get().deleteAll(DownloadBean.class);
        DataLayer.drop(DataManager.class);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "songs/Love Story.mp3");
        file.getParentFile().mkdirs();
        // The file is written with 3 bytes, so the address saved on the row points at an existing
        // file.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        DownloadBean song = new DownloadBean();
        song.setYoutubeId("yt0001");
        song.setAudio(true);
        song.setFileName("Love Story.mp3");
        song.setAddress(file.getPath());
        // downStatus 8 and type 6 are the values the download tests check for on rows whose
        // download has completed.
        song.downStatus = 8;
        song.type = 6;
        DbManager.get().save(song);

        EditDownloadedSongsActivity activity = Robolectric.buildActivity(EditDownloadedSongsActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.fl_aQJ8);
        // The test polls until all three groups exist before reading group 1's child count.
        TestServer.await(() -> list.getExpandableListAdapter().getGroupCount() == 3);
        // groups: videos, songs, other; the song is the one child of the second
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(1));

        list.expandGroup(1);
        // Laying out at 1080x1920 after the expand turns the child into a real view at flat
        // position 2.
        Screens.layout(list, 1080, 1920);
        return activity;
    }

    @Test
    public void checkedSongIsDeletedAfterConfirming() throws Exception {
        EditDownloadedSongsActivity activity = openWithOneSong();
        ExpandableListView list = activity.findViewById(R.id.fl_aQJ8);
        // flat rows: group 0, group 1, its child, group 2
        View row = list.getChildAt(2);
        // Clicking ll_acZ2 checks the song's row. fl_atG5 then opens the delete prompt.
        row.findViewById(R.id.ll_acZ2).performClick();
        activity.findViewById(R.id.fl_atG5).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The test then waits until the song is absent from both the stored rows and the list
        // before asserting either.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestServer.await(() -> !stored("yt0001") && !listed(list, "yt0001"));
        assertTrue(!stored("yt0001"));
        assertTrue(!listed(list, "yt0001"));
    }

    /** Selecting a whole group redraws the list: its songs show the checked icon (272), not the unchecked one (352). */
    @Test
    public void songsOfASelectedGroupShowTheCheckedIcon() throws Exception {
        EditDownloadedSongsActivity activity = openWithOneSong();
        ExpandableListView list = activity.findViewById(R.id.fl_aQJ8);
        // flat rows: group 0, group 1, its child, group 2
        list.getChildAt(1).findViewById(R.id.btn_acJ3).performClick();
        // A second layout rebinds the rows, so the child's view shows the group selection.
        Screens.layout(list, 1080, 1920);

        View box = list.getChildAt(2).findViewById(R.id.ll_acZ2);
        assertTrue(box.isSelected());
        // iconIndex is read by reflection from the view's field.
        assertEquals(272, (int) ReflectionHelpers.getField(box, "iconIndex"));
    }

    private static boolean listed(ExpandableListView list, String youtubeId) {
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Each child is cast to DownloadBean, so the adapter must hold those beans.
                if (youtubeId.equals(((DownloadBean) adapter.getChild(g, c)).getYoutubeId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean stored(String youtubeId) {
        // The rows are queried on every call, so a polling wait sees deletions as they land.
        for (DownloadBean b : DbManager.get().query(DownloadBean.class)) {
            if (youtubeId.equals(b.getYoutubeId())) {
                return true;
            }
        }
        return false;
    }
}
