/*
 * Tests PlayerService2 and RadioService the way the app starts them, with queues packed by
 * ServiceIntents.getPlayIntent and streams looked up on the test server. startSongs starts
 * PlayerService2 with a two-song queue. It gets the engine (PlayerConstants) through the binder
 * and waits until the first stream URL is known. The song tests use it to check next, play/pause
 * and the foreground notification's channel. The radio test starts RadioService, then stops it
 * with a broadcast.
 */
package com.pelnotra.youngtunes.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pelnotra.youngtunes.newplayer.player.PlayerConstants;
import com.pelnotra.youngtunes.newplayer.player.PlayerService2;
import com.pelnotra.youngtunes.newplayer.player.PlayerServiceBinder;
import com.pelnotra.youngtunes.newplayer.player.podcast.PodcastStreamItem;
import com.pelnotra.youngtunes.newplayer.player.radio.RadioPlayer;
import com.pelnotra.youngtunes.newplayer.playlist.RadioPlaylist;
import com.pelnotra.youngtunes.newplayer.player.radio.RadioService;
import com.pelnotra.youngtunes.newplayer.playlist.PlayQueue;
import com.pelnotra.youngtunes.newplayer.playlist.SongPlaylist;
import com.pelnotra.youngtunes.newplayer.util.ServiceIntents;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.util.Arrays;
import java.util.Collections;

/**
 * Each test builds its own service controller and destroys it at the end, except the radio test,
 * which stops its service through the broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {

    private static ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    /**
     * The YouTube id is used as both the id and the url; the server names the stream after the id,
     * as in "/media/yt0001.m4a".
     */
    private static StreamInfoItem song(String yid, String title) {
        StreamInfoItem item = new StreamInfoItem();
        item.id = yid;
        item.url = yid;
        item.name = title;
        return item;
    }

    /** PlayerService2 started the way UIHelper starts it, with a queue of two of the server's songs. */
    private PlayerConstants startSongs(ServiceController<PlayerService2> controller) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The queue starts on its first item, which is why the first title is "Love Story".
        PlayQueue queue = new SongPlaylist(0, "", null,
                Arrays.asList(song("yt0001", "Love Story"), song("yt0002", "Summer Rain")), 0);
        Intent intent = ServiceIntents.getPlayIntent(context, PlayerService2.class, queue);
        // The intent is attached before create, so the service reads the queue on startCommand
        // (flags 0, start id 1).
        controller.withIntent(intent).create().startCommand(0, 1);
        PlayerConstants player = ((PlayerServiceBinder) controller.get().onBind(intent)).getPlayerInstance();
        // Stream lookup is asynchronous; callers may read getStreamUrl only after this wait.
        TestServer.await(() -> player.getStreamUrl() != null);
        return player;
    }

    @Test
    public void queueOfTwoSongsPlaysFirstThenNext() throws Exception {
        ServiceController<PlayerService2> controller = Robolectric.buildService(PlayerService2.class);
        PlayerConstants player = startSongs(controller);

        assertEquals("Love Story", player.getTitle());
        // The stream URL is the server's base URL plus "/media/" plus the id plus ".m4a".
        assertEquals(server.url() + "/media/yt0001.m4a", player.getStreamUrl());
        assertTrue(player.isPlaying());

        // playNext resolves the next stream asynchronously, so the test waits for the URL to end
        // with yt0002.m4a before checking the index and title.
        player.playNext();
        TestServer.await(() -> player.getStreamUrl().endsWith("yt0002.m4a"));
        assertEquals(1, player.getQueue().getIndex());
        assertEquals("Summer Rain", player.getTitle());
        assertEquals(server.url() + "/media/yt0002.m4a", player.getStreamUrl());
        controller.destroy();
    }

    @Test
    public void songNotificationIsOnTheServiceChannel() throws Exception {
        ServiceController<PlayerService2> controller = Robolectric.buildService(PlayerService2.class);
        startSongs(controller);
        // The service's last startForeground notification; its channel id must name a channel that
        // exists in the NotificationManager.
        Notification shown = shadowOf(controller.get()).getLastForegroundNotification();
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull("the playing song's notification uses a channel the service created",
                manager.getNotificationChannel(shown.getChannelId()));
        controller.destroy();
    }

    @Test
    public void playPauseTogglesPlayback() throws Exception {
        ServiceController<PlayerService2> controller = Robolectric.buildService(PlayerService2.class);
        PlayerConstants player = startSongs(controller);

        // Play/pause changes state synchronously: the test asserts right after each call without
        // waiting.
        player.onPlayPause();
        assertFalse(player.isPlaying());
        assertEquals(PlayerConstants.STATE_PAUSED, player.currentState);
        player.onPlayPause();
        assertTrue(player.isPlaying());
        controller.destroy();
    }

    @Test
    public void radioStartsAndStops() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The station's URL points straight at the test server; RadioPlaylist packs the station as
        // a one-item queue.
        PodcastStreamItem station = new PodcastStreamItem();
        station.id = "station";
        station.name = "Radio One";
        station.url = server.url() + "/media/station.mp3";
        PlayQueue queue = new RadioPlaylist(0, "", null, Collections.singletonList(station), 0);
        Intent intent = ServiceIntents.getPlayIntent(context, RadioService.class, queue);
        ServiceController<RadioService> controller = Robolectric.buildService(RadioService.class, intent);
        controller.create().startCommand(0, 1);
        // RadioPlayer.playing and currentTrack are static, read here without a binder.
        TestServer.await(() -> RadioPlayer.playing);
        assertTrue(RadioPlayer.playing);
        assertEquals("Radio One", RadioPlayer.currentTrack.getTitle());

        // The stop arrives as an app-wide broadcast; idling the main looper delivers it.
        context.sendBroadcast(new Intent(RadioService.ACTION_STOP));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(RadioPlayer.playing);
        // Stopping must end playback and make the service stop itself.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
