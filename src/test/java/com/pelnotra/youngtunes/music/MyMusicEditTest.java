/*
 * Tests the saved-songs edit page end to end against the test server. setUp starts the server,
 * signs in as user u1 and stores two songs locally, and openEditPage opens the page inside
 * HostActivity and waits until its list shows both. Each test then clicks the page's views in the
 * order a user would and checks three things: the list's row count, the local table and the
 * server's record. The second test clears the user after loading, so only the delete request
 * fails.
 */
package com.pelnotra.youngtunes.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.mvc.model.VideoBean;
import com.pelnotra.youngtunes.server.ApiServer;
import com.pelnotra.youngtunes.ui.activity.HostActivity;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.ui.fragment.MyMusicFragment;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import db.LocalPlaylistHelper;

/** The edit page of the saved songs (opened by MyMusicFragment): it lists them; deleting tells the server and drops the rows. */
@RunWith(RobolectricTestRunner.class)
public class MyMusicEditTest {

    /**
     * Kept in a field so a test can read back what the server recorded for u1 after a delete.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Both preferences hold "u1", the same uid set on every row from song(), so the page loads
        // exactly the two rows inserted below.
        PrefsHelper.putString(app, AppConstants.currentUidKey, "u1");
        PrefsHelper.putString(app, AppConstants.PREF_VIDEO_LIST, "u1");
        // Exactly two rows: openEditPage asserts a count of 2, so adding a row here breaks every
        // test.
        LocalPlaylistHelper.insert(song("yt-one", "First song"));
        LocalPlaylistHelper.insert(song("yt-two", "Second song"));
    }

    /**
     * Builds a row for user u1 with type "music" and an empty path; only ytbid and title differ
     * between the two songs.
     */
    private static VideoBean song(String ytbid, String title) {
        VideoBean video = new VideoBean();
        video.uid = "u1";
        video.ytbid = ytbid;
        video.title = title;
        video.video_type = "music";
        video.path = "";
        return video;
    }

    /** Opens the page the way MyMusicFragment does and waits for the saved songs. */
    private static Fragment openEditPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class);
        // Position 0 is the extra MyMusicFragment sets when it opens this page.
        intent.putExtra(MyMusicFragment.EXTRA_POSITION, 0);
        Activity screen = Screens.open(intent);
        // The page is the fragment hosted in fl_hub_container; its view must exist before the list
        // is looked up.
        Fragment page = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.fl_hub_container);
        RecyclerView list = page.getView().findViewById(R.id.sa_aLR2);
        // The list fills asynchronously, so wait for 2 rows; the assertion after it repeats the
        // check so a wrong count fails with the actual number.
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        return page;
    }

    @Test
    public void selectAllAndDeleteRemovesTheSongs() throws Exception {
        Fragment page = openEditPage();
        RecyclerView list = page.getView().findViewById(R.id.sa_aLR2);

        // ll_aiT7 is clicked before sp_aoX7; the last test shows that without it no confirmation
        // dialog appears.
        page.getView().findViewById(R.id.ll_aiT7).performClick();
        page.getView().findViewById(R.id.sp_aoX7).performClick();
        // The newest dialog is the confirmation; its positive button sends the delete.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The rows disappear only after the server answers, hence the wait before checking the
        // list and the local table.
        TestServer.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(LocalPlaylistHelper.query("u1").isEmpty());
        // The server's synced content for u1 must mention the first deleted id, showing the delete
        // reached the server and not just the local table.
        assertTrue(server.store().syncedContent("u1").toString().contains("yt-one"));
    }

    @Test
    public void deleteRefusedByTheServerClosesTheLoadingDialog() throws Exception {
        Fragment page = openEditPage();
        RecyclerView list = page.getView().findViewById(R.id.sa_aLR2);
        // signed out: the server refuses a history without a user
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), AppConstants.currentUidKey, "");

        // The uid was cleared after the page loaded, so loading worked and only the delete request
        // is refused.
        page.getView().findViewById(R.id.ll_aiT7).performClick();
        page.getView().findViewById(R.id.sp_aoX7).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The refusal shows up as a "fail" toast, which the test waits for.
        TestServer.await(() -> "fail".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("fail", ShadowToast.getTextOfLatestToast());
        // After the confirmation, the newest dialog is the loading dialog, and it must be
        // dismissed on failure too.
        assertFalse("the loading dialog closes", ((LoadingDialog2) ShadowDialog.getLatestDialog()).isShowing());
        // A refused delete leaves both rows in the list.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void deleteWithNothingSelectedKeepsTheSongs() throws Exception {
        Fragment page = openEditPage();
        // sp_aoX7 is clicked with no ll_aiT7 click before it.
        page.getView().findViewById(R.id.sp_aoX7).performClick();

        // No dialog has appeared in this test, so the newest dialog is null; a toast is shown
        // instead and both local rows remain.
        assertNull("no confirmation without a selection", ShadowDialog.getLatestDialog());
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(2, LocalPlaylistHelper.query("u1").size());
    }
}
