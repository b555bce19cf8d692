/*
 * Robolectric tests for two prompts in MusicPlayerActivity. Setup starts the TestServer, empties
 * the download table and turns app notifications off, the state in which a back press is expected
 * to show the exit prompt. openPlayer plays a one-song playlist through
 * UIHelper.playPlaylistDirect and captures the service and activity intents it queued. It builds
 * PlayerService2 once per test and registers its binder so the player's bind reaches it, then
 * launches the player screen. Tests click prompt controls and check the player's finishing state,
 * the started intents or the download table.
 */
package com.pelnotra.youngtunes.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.newplayer.player.MusicPlayerActivity;
import com.pelnotra.youngtunes.newplayer.player.PlayerService2;
import com.pelnotra.youngtunes.newplayer.player.PlayerServiceBinder;
import com.pelnotra.youngtunes.ui.dialogs.ExitConfirmDialog;
import com.pelnotra.youngtunes.ui.dialogs.OptionDialog;
import com.pelnotra.youngtunes.util.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The music player's prompts: the exit prompt (shown on back while notifications are off) with "don't ask again",
 * and the one-time prompt that offers to download the playing song.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerDialogsTest {

    /**
     * Set by the first openPlayer in a test and destroyed after it; stays null in a test that
     * never opens the player.
     */
    private ServiceController<PlayerService2> service;

    @Before
    public void serverUpNotificationsOffAndNoDownloads() throws Exception {
        TestServer.start();
        DbManager.get().deleteAll(DownloadBean.class);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Turned off for every test, since both the exit prompt assertions and back-press handling
        // depend on this state.
        shadowOf(manager).setNotificationsEnabled(false);
    }

    @After
    public void stopServiceAndClearDownloads() {
        if (service != null) {
            service.destroy();
        }
        DbManager.get().deleteAll(DownloadBean.class);
    }

    /** Opens the player the way the song lists do (UIHelper.playPlaylistDirect). */
    private MusicPlayerActivity openPlayer() {
        Playlist playlist = new Playlist();
        playlist.name = "Mix";
        playlist.songs = new ArrayList<>();
        playlist.songs.add(new Song("Love Story", "", "", "", "yt0001"));
        playlist.playingIndex = 0;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // This call must queue both a service start and the player screen on the host; the two are
        // read back below.
        UIHelper.playPlaylistDirect(host, playlist, 0, false, 0, 0, 0, "");
        Intent serviceIntent = shadowOf(host).getNextStartedService();
        Intent screen = shadowOf(host).getNextStartedActivity();
        // Only the first call builds the service; a later openPlayer in the same test reuses it
        // instead of creating a second instance.
        if (service == null) {
            service = Robolectric.buildService(PlayerService2.class, serviceIntent);
            // startCommand with flags 0 and start id 1 delivers the captured intent, so the
            // service has the playlist before any client binds.
            service.create().startCommand(0, 1);
            Intent bind = new Intent(RuntimeEnvironment.getApplication(), PlayerService2.class);
            PlayerServiceBinder binder = (PlayerServiceBinder) service.get().onBind(bind);
            // Registering the binder for this intent makes the player's bindService connect to the
            // instance built above.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName(RuntimeEnvironment.getApplication(), PlayerService2.class), binder);
        }
        MusicPlayerActivity activity = Robolectric.buildActivity(MusicPlayerActivity.class, screen).setup().get();
        // Drains work posted during the player's setup, including service connection callbacks,
        // before the test acts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Dialog backShowsThePrompt(MusicPlayerActivity player) {
        player.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitConfirmDialog);
        assertTrue(dialog.isShowing());
        // The prompt must hold the player open; only its buttons decide whether it finishes.
        assertFalse(player.isFinishing());
        return dialog;
    }

    @Test
    public void leavingWithDontAskAgainClosesThePlayerAndIsNotAskedNextTime() {
        MusicPlayerActivity player = openPlayer();
        Dialog dialog = backShowsThePrompt(player);

        // Ticks the don't-ask-again control before the leave button, so the choice is in place
        // when the player closes.
        dialog.findViewById(R.id.ll_aEz7).performClick();
        dialog.findViewById(R.id.btn_apb5).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(player.isFinishing());

        // A second player opened in the same test must finish straight away on back, with no
        // dialog.
        MusicPlayerActivity again = openPlayer();
        again.onBackPressed();
        assertTrue("no prompt once the user said don't ask again", again.isFinishing());
    }

    @Test
    public void confirmOpensTheNotificationSettingsAndStays() {
        MusicPlayerActivity player = openPlayer();
        // Drops intents from setup so the next started activity is the one the confirm button
        // launched.
        shadowOf(player).clearNextStartedActivities();
        Dialog dialog = backShowsThePrompt(player);

        dialog.findViewById(R.id.sa_aBp7).performClick();

        assertFalse(dialog.isShowing());
        assertFalse(player.isFinishing());
        Intent opened = shadowOf(player).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.getAction());
    }

    /** The prompt shows when the player window gets the focus, once. */
    private static Dialog focusShowsTheDownloadPrompt(MusicPlayerActivity player) {
        player.onWindowFocusChanged(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OptionDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The song is queued on a worker thread; waits up to five seconds for its row. */
    private static boolean queued(String youtubeId) throws InterruptedException {
        // 100 tries of 50 ms each give the five-second limit; each pass idles the main looper so
        // callbacks posted by the worker can run.
        for (int i = 0; i < 100 && !stored(youtubeId); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a row stored during the last sleep still counts.
        return stored(youtubeId);
    }

    private static boolean stored(String youtubeId) {
        // Scans every download row; a match on any one is enough.
        for (DownloadBean row : DbManager.get().query(DownloadBean.class)) {
            if (youtubeId.equals(row.getYoutubeId())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void acceptingTheDownloadPromptQueuesTheSongAndItIsShownOnce() throws InterruptedException {
        MusicPlayerActivity player = openPlayer();
        Dialog dialog = focusShowsTheDownloadPrompt(player);

        dialog.findViewById(R.id.sp_ano0).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(queued("yt0001"));
        // Accepting must make this player view visible; only its visibility is checked.
        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_agi2).getVisibility());

        player.onWindowFocusChanged(true);
        // A second focus gain must not create a new dialog, so the latest dialog is still the same
        // instance.
        assertSame("shown once", dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void closingTheDownloadPromptQueuesNothing() {
        MusicPlayerActivity player = openPlayer();
        Dialog dialog = focusShowsTheDownloadPrompt(player);

        dialog.findViewById(R.id.sa_ahx0).performClick();

        assertFalse(dialog.isShowing());
        // Checked at once with no waiting, so it shows only that nothing was stored by the time
        // the click returned.
        assertFalse(stored("yt0001"));
    }
}
