/*
 * Runs the local music flows against a media store of three small files in two temporary folders.
 * setUp installs those files in FakeMediaStore and empties the local music, playlist and join
 * tables. scanFromMePage grants storage access, opens the scan screen as the Me page does, waits
 * for its list fragment and checks that three songs were stored. The tests go from there, or from
 * UIHelper.openMusicTabs, into a folder's songs, the permission-gated tabs or the local playlist,
 * and check the player intent and the MusicRepository.playQueue left behind.
 */
package com.pelnotra.youngtunes.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.Screens;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.FolderBean;
import com.pelnotra.youngtunes.localplayer.db.GreenDaoManager;
import com.pelnotra.youngtunes.newplayer.player.MusicPlayerActivity;
import com.pelnotra.youngtunes.ui.activity.FolderSongsActivity;
import com.pelnotra.youngtunes.ui.activity.FragmentHostActivity;
import com.pelnotra.youngtunes.ui.activity.LocalPlaylistActivity;
import com.pelnotra.youngtunes.ui.activity.ScanActivity;
import com.pelnotra.youngtunes.ui.fragment.LocalMusicFragment;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.UIHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Local music: the scan, the local music tabs, a folder's songs and the local playlist, as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicTest {

    /**
     * Both media permissions are always granted, denied and reported together; the check of the
     * requested permission below looks only at the first entry.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() throws Exception {
        File tunes = tmp.newFolder("Tunes");
        File other = tmp.newFolder("Other");
        // Two songs sit in Tunes and one in Other, so a folder view should list 2 while a full
        // scan stores 3.
        FakeMediaStore.install(song(tunes, "Morning Tide.mp3"), song(tunes, "Night Drive.mp3"), song(other, "Far Away.mp3"));
        // The tables are emptied on every run, so the count of three stored songs cannot be
        // inflated by songs from an earlier test.
        GreenDaoManager.getInstance().getLocalMusicDao().deleteAll();
        GreenDaoManager.getInstance().getPlaylistDao().deleteAll();
        GreenDaoManager.getInstance().getJoinDao().deleteAll();
        app = RuntimeEnvironment.getApplication();
    }

    private static File song(File folder, String name) throws Exception {
        File song = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(song)) {
            // Each file gets ten bytes starting with an ID3 tag header, enough to be non-empty
            // with an mp3-like start but holding no audio.
            out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
        }
        return song;
    }

    /** The Me page's scan button: the scan stores the songs, then the list shows them. */
    private Fragment scanFromMePage() throws Exception {
        // Access is granted before the scan screen is built.
        shadowOf(app).grantPermissions(STORAGE);
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        ScanActivity.start(me, "2");
        FragmentActivity scan = (FragmentActivity) Screens.open(shadowOf(me).getNextStartedActivity());
        TestServer.await(() -> scan.getSupportFragmentManager().findFragmentById(R.id.ll_ahS6) != null);
        // 3 counts every file in the store across both folders, each stored once.
        assertEquals(3, GreenDaoManager.getInstance().getLocalMusicDao().loadAll().size());
        return scan.getSupportFragmentManager().findFragmentById(R.id.ll_ahS6);
    }

    @Test
    public void scannedFolderOpensItsSongsWhichPlay() throws Exception {
        // the folder rows' call (their view can't be shown: its mode and its folder list share one hidden pref key)
        LocalMusicFragment list = (LocalMusicFragment) scanFromMePage();
        FolderBean tunes = new FolderBean();
        tunes.setFolderName("Tunes");
        tunes.setFolderPath(tmp.getRoot() + "/Tunes");
        tunes.setSongCount(2);
        // The path is built from the temporary root, so it matches the folder that holds the two
        // Tunes files.
        list.onItemClick(0, tunes);

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FolderSongsActivity.class.getName(), opened.getComponent().getClassName());
        FragmentActivity folder = (FragmentActivity) Screens.open(opened);
        RecyclerView songs = folder.getSupportFragmentManager().findFragmentById(R.id.folder_songs_container)
                .getView().findViewById(R.id.sa_aPG4);
        TestServer.await(() -> songs.getAdapter().getItemCount() == 2);
        assertEquals("the folder's two songs, not the other folder's", 2, songs.getAdapter().getItemCount());
        // A tall layout creates both rows as attached children; row searches only attached
        // children.
        Screens.layout(songs, 1000, 20000);
        row(songs, "Morning Tide").findViewById(R.id.ll_aeX7).performClick();

        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The queue holds just the folder's two songs, and its current song is the tapped one,
        // named with its file extension.
        assertEquals(2, MusicRepository.playQueue.songs.size());
        assertEquals("Morning Tide.mp3", MusicRepository.playQueue.getCurrentSong().getSong_name());
        Activity screen = Screens.open(player);
        assertTrue("the player screen sets up its menu", screen.findViewById(R.id.sa_aHs3).hasOnClickListeners());
    }

    @Test
    public void localMusicTabsWaitForTheStoragePermission() throws Exception {
        Activity search = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.openMusicTabs(search);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(FragmentHostActivity.class.getName(), opened.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<FragmentHostActivity> controller =
                Robolectric.buildActivity(FragmentHostActivity.class, opened).setup();
        FragmentHostActivity host = controller.get();
        // Request code 2 is the one the permission results below are returned with.
        assertEquals(2, shadowOf(host).getLastRequestedPermission().requestCode);

        // refused: the tabs stay empty and nothing is kept
        host.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(0, ((TabLayout) host.findViewById(R.id.btn_aSx1)).getTabCount());
        // The refusal leaves READ_PERMISSION_GRANTED false; the grant that follows is checked
        // under STORAGE_PERMISSION_GRANTED.
        assertFalse(PrefsHelper.getBoolean(host, PrefKeys.READ_PERMISSION_GRANTED, false));

        shadowOf(app).grantPermissions(STORAGE);
        host.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(PrefsHelper.getBoolean(host, PrefKeys.STORAGE_PERMISSION_GRANTED, false));
        // fresh install: the grant scans the device, then the page is built again and its songs tab lists the files
        TestServer.await(() -> controller.get() != host);
        FragmentActivity again = controller.get();
        assertEquals(3, ((TabLayout) again.findViewById(R.id.btn_aSx1)).getTabCount());
        // The first fragment holds the tabs, and its second child fragment is the songs page.
        Fragment tabs = again.getSupportFragmentManager().getFragments().get(0);
        RecyclerView songs = tabs.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.sa_aPG4);
        // All three stored files are listed, from both folders.
        TestServer.await(() -> songs.getAdapter().getItemCount() == 3);
        Screens.layout(songs, 1000, 20000);
        // row throws if no attached row shows the text, so this line is itself the check.
        row(songs, "Night Drive");
        // the Me page's scan afterwards finds the same files: each is stored once
        scanFromMePage();
    }

    @Test
    public void songsTabListsTheSongsOnceItsOwnPromptIsGranted() throws Exception {
        scanFromMePage();
        // granted on an earlier run, since taken back in the system settings
        PrefsHelper.putBoolean(app, PrefKeys.STORAGE_PERMISSION_GRANTED, true);
        shadowOf(app).denyPermissions(STORAGE);
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.openMusicTabs(me);
        org.robolectric.android.controller.ActivityController<FragmentHostActivity> controller =
                Robolectric.buildActivity(FragmentHostActivity.class, shadowOf(me).getNextStartedActivity()).setup();
        FragmentHostActivity host = controller.get();
        // The denial from the system prompt leaves the songs page showing its own permission view
        // instead of the list.
        host.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        View page = host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(1).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_akJ6).getVisibility());

        // the page's own button asks again; granted there, the page lists the songs on return
        page.findViewById(R.id.iv_aOB2).performClick();
        // The page's button triggers a new permission request, whose first entry is the audio
        // permission.
        assertEquals(Manifest.permission.READ_MEDIA_AUDIO, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(STORAGE);
        // Pausing and resuming through the controller runs the page's resume path, where it checks
        // access again and loads the songs.
        controller.pause().resume();
        RecyclerView songs = page.findViewById(R.id.sa_aPG4);
        // The adapter can still be null before the songs load, so the wait tests for it first.
        TestServer.await(() -> songs.getAdapter() != null && songs.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, page.findViewById(R.id.btn_akJ6).getVisibility());
        assertEquals(3, songs.getAdapter().getItemCount());
    }

    @Test
    public void localPlaylistListsAndPlaysItsSongs() throws Exception {
        scanFromMePage().getView().findViewById(R.id.rl_aLE1).performClick();
        // The playlist screen may start after a posted step, so the wait peeks for it before
        // taking it off the shadow.
        TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LocalPlaylistActivity.class.getName(), opened.getComponent().getClassName());
        Activity playlist = Screens.open(opened);
        RecyclerView songs = playlist.findViewById(R.id.fl_aNX6);
        TestServer.await(() -> songs.getAdapter().getItemCount() == 3);
        assertEquals(3, songs.getAdapter().getItemCount());

        // nothing ticked: adding to a playlist is refused
        playlist.findViewById(R.id.fl_atG5).performClick();
        // The refusal toast is matched on its literal text.
        assertEquals("109", ShadowToast.getTextOfLatestToast());

        // This button starts the player with every listed song queued, three here.
        playlist.findViewById(R.id.btn_aIt5).performClick();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(3, MusicRepository.playQueue.songs.size());
    }

    private static View row(RecyclerView list, String text) {
        // Matching is by substring, so "Morning Tide" finds the row showing "Morning Tide.mp3";
        // the first matching child is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String shown : Screens.texts(list.getChildAt(i))) {
                if (shown.contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        // The failure message lists every text the list shows, to make a missing row easy to see.
        throw new AssertionError("no row " + text + " in " + Screens.texts(list));
    }
}
