/*
 * Runs the playback engine outside its real services. A bare HostService supplies the Context,
 * PlayerConstants and RadioPlayer are built on it directly, and each gets the intent from
 * ServiceIntents.getPlayIntent. startSongs calls setup, then handleIntent, then waits until the
 * first stream URL is set. The tests cover next (including the last item), play/pause, a song the
 * server lacks, and radio start and stop.
 */
package com.pelnotra.youngtunes.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.pelnotra.youngtunes.newplayer.player.PlayerConstants;
import com.pelnotra.youngtunes.newplayer.player.podcast.PodcastStreamItem;
import com.pelnotra.youngtunes.newplayer.player.radio.RadioPlayer;
import com.pelnotra.youngtunes.newplayer.playlist.PlayQueue;
import com.pelnotra.youngtunes.newplayer.playlist.RadioPlaylist;
import com.pelnotra.youngtunes.newplayer.playlist.SongPlaylist;
import com.pelnotra.youngtunes.newplayer.util.ServiceIntents;
import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.util.Arrays;
import java.util.Collections;

/**
 * The playback engine (PlayerConstants, and RadioPlayer over it) in a service, with queues handed over
 * the way the app hands them to its player services (ServiceIntents), streams looked up on the
 * replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private static ApiServer server;

    /** A bare service to host the engine, as PlayerService2 and RadioService do. */
    public static class HostService extends Service {
        /**
         * Nothing binds to this service, so onBind returns null; it only provides a created
         * Service as context.
         */
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    /**
     * The id doubles as the url; the server's stream is named after it.
     */
    private static StreamInfoItem song(String yid, String title) {
        StreamInfoItem item = new StreamInfoItem();
        item.id = yid;
        item.url = yid;
        item.name = title;
        return item;
    }

    /**
     * Each call creates a new service instance, so tests share no host.
     */
    private static Service host() {
        return Robolectric.buildService(HostService.class).create().get();
    }

    private static PlayerConstants startSongs(Service service) throws Exception {
        PlayQueue queue = new SongPlaylist(0, "", null,
                Arrays.asList(song("yt0001", "Love Story"), song("yt0002", "Summer Rain")), 0);
        // HostService is only the intent's target; the engine reads the queue from the intent
        // itself.
        Intent intent = ServiceIntents.getPlayIntent(service, HostService.class, queue);
        PlayerConstants player = new PlayerConstants(service) {
        };
        // setup runs before handleIntent, the order every test here uses.
        player.setup();
        player.handleIntent(intent);
        // Returns only once the first stream is resolved, so callers can assert on it at once.
        TestServer.await(() -> player.getStreamUrl() != null);
        return player;
    }

    @Test
    public void queueOfTwoSongsPlaysFirstThenNext() throws Exception {
        PlayerConstants player = startSongs(host());

        assertEquals("Love Story", player.getTitle());
        assertEquals(server.url() + "/media/yt0001.m4a", player.getStreamUrl());
        assertTrue(player.isPlaying());

        // The next stream loads asynchronously, so the test waits for yt0002.m4a.
        player.playNext();
        TestServer.await(() -> player.getStreamUrl().endsWith("yt0002.m4a"));
        assertEquals(1, player.getQueue().getIndex());
        assertEquals("Summer Rain", player.getTitle());
        assertEquals(server.url() + "/media/yt0002.m4a", player.getStreamUrl());

        // the last item: next stays (repeat off)
        player.playNext();
        // At the last item, with repeat off, next leaves the index at 1.
        assertEquals(1, player.getQueue().getIndex());
        player.destroy();
    }

    @Test
    public void playPauseToggles() throws Exception {
        PlayerConstants player = startSongs(host());

        // Each toggle switches both isPlaying and currentState at once, from PLAYING to PAUSED and
        // back.
        player.onPlayPause();
        assertFalse(player.isPlaying());
        assertEquals(PlayerConstants.STATE_PAUSED, player.currentState);
        player.onPlayPause();
        assertTrue(player.isPlaying());
        assertEquals(PlayerConstants.STATE_PLAYING, player.currentState);
        player.destroy();
    }

    @Test
    public void songMissingOnServerPlaysNothing() throws Exception {
        Service service = host();
        // "nope" has no stream on the server, so the lookup fails.
        PlayQueue queue = new SongPlaylist(0, "", null, Collections.singletonList(song("nope", "Nope")), 0);
        PlayerConstants player = new PlayerConstants(service) {
        };
        player.setup();
        player.handleIntent(ServiceIntents.getPlayIntent(service, HostService.class, queue));
        // Waiting for the engine to stop being busy covers the failed lookup; afterwards there is
        // no stream URL and nothing plays.
        TestServer.await(() -> !player.isBusy());

        assertNull(player.getStreamUrl());
        assertFalse(player.isPlaying());
        player.destroy();
    }

    @Test
    public void radioStartsAndStops() throws Exception {
        Service service = host();
        PodcastStreamItem station = new PodcastStreamItem();
        station.id = "station";
        station.name = "Radio One";
        // The station URL is used as the stream as given, as the getStreamUrl check shows.
        station.url = server.url() + "/media/station.mp3";
        PlayQueue queue = new RadioPlaylist(0, "", null, Collections.singletonList(station), 0);
        RadioPlayer radio = new RadioPlayer(service) {
        };
        // initialize runs before onStartIntent, just as setup runs before handleIntent for songs.
        radio.initialize();
        radio.onStartIntent(ServiceIntents.getPlayIntent(service, HostService.class, queue));
        TestServer.await(() -> RadioPlayer.playing);

        assertTrue(RadioPlayer.playing);
        assertEquals("Radio One", RadioPlayer.currentTrack.getTitle());
        assertEquals(station.url, radio.getStreamUrl());

        // After clearArtwork, the static playing flag is false and mediaPlayer is null.
        radio.clearArtwork();
        assertFalse(RadioPlayer.playing);
        assertNull(radio.mediaPlayer);
    }
}
