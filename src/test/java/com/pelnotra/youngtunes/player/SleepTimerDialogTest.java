/*
 * Drives the sleep timer through Robolectric from two entry points and checks what the chosen
 * hours and minutes leave in PrefsHelper under KEY_SLEEP_TIMER_REMAINING, counted in seconds. Both
 * tests open a time picker and then call pick, which finds the dialog's NumberPicker wheels by
 * walking its view tree and confirms the choice. The player-menu test starts PlayerService2
 * through UIHelper by hand. It registers the service's binder so a bindService call for that
 * intent is answered with the same binder the test holds. It also swaps RxJava's io scheduler for
 * a TestScheduler, so the countdown moves only when the test advances that clock.
 */
package com.pelnotra.youngtunes.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.newplayer.player.MusicPlayerActivity;
import com.pelnotra.youngtunes.newplayer.player.PlayerConstants;
import com.pelnotra.youngtunes.newplayer.player.PlayerService2;
import com.pelnotra.youngtunes.newplayer.player.PlayerServiceBinder;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.server.ApiServer;
import com.pelnotra.youngtunes.ui.activity.SleepTimerActivity;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.UIHelper;
import com.shapps.mintubeapp.utils.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The sleep timer: the time chosen in the player's menu or on the sleep-timer screen stops playback when it is up. */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerDialogTest {

    private static ApiServer server;

    /**
     * Runs before each test, so TestServer.start has been called before any screen or service
     * makes a request.
     */
    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    /** Sets hours and minutes on the shown picker and confirms. */
    static void pick(int hours, int minutes) {
        // Takes the most recently shown AlertDialog, so the caller must open the picker just
        // before calling pick; opening another dialog first would make pick work on the wrong one.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels are collected in depth-first layout order, so index 0 is the first picker and
        // index 1 the second; fewer than two pickers makes get(1) throw IndexOutOfBoundsException.
        pickers(shadowOf(picker).getView(), wheels);
        wheels.get(0).setValue(hours);
        wheels.get(1).setValue(minutes);
        // The positive button applies the choice, and idling the main looper afterwards runs
        // anything the click posted before the caller asserts.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Recursively adds every NumberPicker under view to out; a picker's own children are not
     * searched, and views that are neither a picker nor a group are skipped.
     */
    private static void pickers(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void playerMenuSleepTimeStopsPlayback() throws Exception {
        // A TestScheduler only moves when advanceTimeBy is called, which lets the test step
        // through a one-minute timer without waiting.
        TestScheduler clock = new TestScheduler();
        // The finally block resets RxJavaPlugins even when an assertion fails, so the replaced io
        // scheduler does not leak into later tests.
        try {
            Playlist playlist = new Playlist();
            playlist.songs = new ArrayList<>();
            playlist.songs.add(new Song("Love Story", "", "", "", "yt0001"));
            playlist.songs.add(new Song("Summer Rain", "", "", "", "yt0002"));
            // playingIndex 0 matches the start position 0 passed to playPlaylistDirect below.
            playlist.playingIndex = 0;
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // Under Robolectric the start request is only recorded, so the next lines take the
            // recorded intent and build the service themselves.
            UIHelper.playPlaylistDirect(host, playlist, 0, false, 0, 0, 0, "");
            Intent serviceIntent = shadowOf(host).getNextStartedService();
            ServiceController<PlayerService2> service = Robolectric.buildService(PlayerService2.class, serviceIntent);
            // create followed by startCommand (flags 0, startId 1) replays what the system would
            // do for that recorded intent.
            service.create().startCommand(0, 1);
            Intent bind = new Intent(RuntimeEnvironment.getApplication(), PlayerService2.class);
            PlayerServiceBinder binder = (PlayerServiceBinder) service.get().onBind(bind);
            PlayerConstants player = binder.getPlayerInstance();
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName(RuntimeEnvironment.getApplication(), PlayerService2.class), binder);
            MusicPlayerActivity screen = Robolectric.buildActivity(MusicPlayerActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            // Waits until the player has a stream URL from the test server; only then is playback
            // checked.
            com.pelnotra.youngtunes.api.TestServer.await(() -> player.getStreamUrl() != null);
            assertTrue(player.isPlaying());

            // the player's menu, then its sleep row
            screen.findViewById(R.id.sa_aHs3).performClick();
            android.app.Dialog menu = ShadowDialog.getLatestDialog();
            menu.findViewById(R.id.rl_aRl5).performClick();
            pick(0, 0);
            assertEquals("no time chosen: nothing is set", 0,
                    PrefsHelper.getLong(screen, AppConstants.KEY_SLEEP_TIMER_REMAINING, 0));

            menu.findViewById(R.id.rl_aRl5).performClick();
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> clock); // the service counts seconds on this clock
            // The handler is installed before this confirmation, so the countdown it starts is
            // scheduled on clock instead of a real io thread.
            pick(0, 1);
            // 0 hours and 1 minute are stored as 0 × 3600 + 1 × 60 = 60 seconds.
            assertEquals(60, PrefsHelper.getLong(screen, AppConstants.KEY_SLEEP_TIMER_REMAINING, 0));
            // After 30 of the 60 seconds the timer has not fired; idling the looper delivers any
            // work the tick posted to the main thread.
            clock.advanceTimeBy(30, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(player.isPlaying());
            // The second 30 seconds bring the elapsed time to 60, the stored total, so the timer
            // fires here.
            clock.advanceTimeBy(30, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse("playback stops when the time is up", player.isPlaying());
            service.destroy();
        } finally {
            // Restores RxJava's default schedulers.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void sleepTimerScreenOffersTheTimeChoice() {
        List<Object> events = new ArrayList<>();
        // Collects every object posted on the EventBus during the test, so the test can check
        // whether the start event was sent.
        EventBus.getInstance().toObservable().subscribe(events::add);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.openSleepTimer(host);
        // openSleepTimer only records the started activity; its intent is checked here and then
        // used to build the screen.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SleepTimerActivity.class.getName(), opened.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(SleepTimerActivity.class, opened).setup().get();

        pick(0, 0);
        assertFalse(events.contains("TIME_SLEEP_TIME_START"));
        assertEquals(0, PrefsHelper.getLong(screen, AppConstants.KEY_SLEEP_TIMER_REMAINING, 0));

        // A second screen is built from the same intent, so a fresh picker is shown for the next
        // choice.
        screen = Robolectric.buildActivity(SleepTimerActivity.class, opened).setup().get();
        pick(1, 30);
        // 1 hour 30 minutes is 3600 + 30 × 60 = 5400 seconds.
        assertEquals(3600L + 30 * 60, PrefsHelper.getLong(screen, AppConstants.KEY_SLEEP_TIMER_REMAINING, 0));
        // The non-zero choice posts the start event, and it is the latest event received.
        assertEquals("TIME_SLEEP_TIME_START", events.get(events.size() - 1));
    }
}
