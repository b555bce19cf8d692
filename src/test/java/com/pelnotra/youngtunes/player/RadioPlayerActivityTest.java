/*
 * Tests the radio screen as station lists open it through UIHelper.playRadio. playStation replays
 * the service start and the activity start that call produces. It routes binds to the
 * controller-built RadioService and waits until the static RadioPlayer.playing flag turns true.
 * The tests then check the title and pause, a sleep timer that stops playback, and the channel of
 * the foreground notification. Each test destroys the service through the shared field.
 */
package com.pelnotra.youngtunes.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.RadioBean;
import com.pelnotra.youngtunes.newplayer.player.radio.RadioPlayer;
import com.pelnotra.youngtunes.newplayer.player.radio.RadioPlayerActivity;
import com.pelnotra.youngtunes.newplayer.player.radio.RadioService;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.server.ApiServer;
import com.pelnotra.youngtunes.util.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** The radio screen, opened the way the station lists open it (UIHelper.playRadio). */
@RunWith(RobolectricTestRunner.class)
public class RadioPlayerActivityTest {

    private static ApiServer server;
    /**
     * Set by playStation and kept so each test can destroy the service it started.
     */
    private ServiceController<RadioService> service;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    /** Plays a station as a station list's row does and opens the radio screen on the running service. */
    private RadioPlayerActivity playStation() throws Exception {
        RadioBean station = new RadioBean();
        station.id = "station";
        station.radio_name = "Radio One";
        // A single stream URL on the test server, in a mutable list.
        station.stream = new ArrayList<>(Collections.singletonList(server.url() + "/media/station.mp3"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The call queues a service start and then an activity start; both are read back below in
        // that order.
        UIHelper.playRadio(host, station, "", 0, 0, 116, 4);

        Intent serviceIntent = shadowOf(host).getNextStartedService();
        assertNotNull("the radio service is started", serviceIntent);
        assertEquals(RadioService.class.getName(), serviceIntent.getComponent().getClassName());
        Intent screen = shadowOf(host).getNextStartedActivity();
        assertEquals(RadioPlayerActivity.class.getName(), screen.getComponent().getClassName());

        // The service gets the intent playRadio built, so it plays the station before the activity
        // opens.
        service = Robolectric.buildService(RadioService.class, serviceIntent);
        service.create().startCommand(0, 1);
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), RadioService.class);
        // Binds from the activity receive this instance's binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(RuntimeEnvironment.getApplication(), RadioService.class),
                service.get().onBind(bind));

        RadioPlayerActivity activity = Robolectric.buildActivity(RadioPlayerActivity.class, screen).setup().get();
        // Playback starts asynchronously; idling afterwards lets the screen update.
        TestServer.await(() -> RadioPlayer.playing);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RadioPlayer.playing);
        return activity;
    }

    @Test
    public void stationPlaysOnTheRadioScreenAndPauses() throws Exception {
        RadioPlayerActivity activity = playStation();
        TextView title = activity.findViewById(R.id.player_title);
        // The screen's title is the station's radio_name.
        assertEquals("Radio One", title.getText().toString());

        // Play/pause on the screen pauses the static player once the main looper runs the click's
        // work.
        activity.findViewById(R.id.player_play_pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(RadioPlayer.playing);
        service.destroy();
    }

    @Test
    public void sleepTimeStopsTheRadio() throws Exception {
        RadioPlayerActivity activity = playStation();
        activity.findViewById(R.id.player_sleep).performClick();
        // The picker choice is made through SleepTimerDialogTest's helper.
        SleepTimerDialogTest.pick(0, 1);
        // Idling 50 s and then 10 more brackets the timer's end: still playing at 50 s, stopped by
        // 60 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertTrue(RadioPlayer.playing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse("the radio stops when the chosen minute is up", RadioPlayer.playing);
        service.destroy();
    }

    @Test
    public void stationNotificationIsOnTheServiceChannel() throws Exception {
        playStation();
        // The service's last foreground notification must use a channel that exists in the
        // NotificationManager.
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull("the playing station's notification uses a channel the service created",
                manager.getNotificationChannel(shown.getChannelId()));
        service.destroy();
    }
}
