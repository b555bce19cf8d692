/*
 * Tests the music player screen as the song lists open it through UIHelper.playPlaylistDirect.
 * That call starts PlayerService2 and then MusicPlayerActivity, and the test replays both intents
 * by hand. It starts the service, takes its engine (PlayerConstants) from the binder, and
 * registers that binder for binds. It then opens the activity and waits for the first stream.
 * Clicking next must move both the engine's queue and the title on screen to the second song.
 */
package com.pelnotra.youngtunes.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.newplayer.player.MusicPlayerActivity;
import com.pelnotra.youngtunes.newplayer.player.PlayerConstants;
import com.pelnotra.youngtunes.newplayer.player.PlayerService2;
import com.pelnotra.youngtunes.newplayer.player.PlayerServiceBinder;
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

import java.util.ArrayList;

/** The music player screen, opened the way the song lists open it (UIHelper.playPlaylistDirect). */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest {

    private static ApiServer server;

    @Before
    public void startServer() throws Exception {
        // The server starts before each test, so the songs' stream lookups have something to
        // answer them.
        server = TestServer.start();
    }

    @Test
    public void queueShowsItsSongAndNextMovesOn() throws Exception {
        // Two songs with ids yt0001 and yt0002 on a queue positioned at index 0.
        Playlist playlist = new Playlist();
        playlist.name = "Mix";
        playlist.songs = new ArrayList<>();
        playlist.songs.add(new Song("Love Story", "", "", "", "yt0001"));
        playlist.songs.add(new Song("Summer Rain", "", "", "", "yt0002"));
        playlist.playingIndex = 0;

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The call queues up both a service start and an activity start; they are read back in
        // that order below.
        UIHelper.playPlaylistDirect(host, playlist, 0, false, 0, 0, 0, "");

        Intent serviceIntent = shadowOf(host).getNextStartedService();
        assertNotNull("the player service is started", serviceIntent);
        assertEquals(PlayerService2.class.getName(), serviceIntent.getComponent().getClassName());
        Intent screen = shadowOf(host).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), screen.getComponent().getClassName());

        // The service is built with the intent playPlaylistDirect produced, so it receives the
        // queue.
        ServiceController<PlayerService2> service = Robolectric.buildService(PlayerService2.class, serviceIntent);
        service.create().startCommand(0, 1);
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), PlayerService2.class);
        // The binder gives the running engine, which the test polls directly.
        PlayerServiceBinder binder = (PlayerServiceBinder) service.get().onBind(bind);
        PlayerConstants player = binder.getPlayerInstance();
        // Routes the activity's bind to this same binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(RuntimeEnvironment.getApplication(), PlayerService2.class), binder);

        MusicPlayerActivity activity = Robolectric.buildActivity(MusicPlayerActivity.class, screen).setup().get();
        // The stream URL is resolved asynchronously from the server; idling afterwards lets the
        // screen show the result.
        TestServer.await(() -> player.getStreamUrl() != null);
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = activity.findViewById(R.id.player_title);
        assertEquals("Love Story", title.getText().toString());
        assertTrue(player.isPlaying());

        // Next moves to index 1 once yt0002's stream (ending "yt0002.m4a") has loaded, and the
        // title follows.
        activity.findViewById(R.id.player_next).performClick();
        TestServer.await(() -> player.getStreamUrl().endsWith("yt0002.m4a"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, player.getQueue().getIndex());
        assertEquals("Summer Rain", title.getText().toString());
        // Destroying the service releases the player before the next test.
        service.destroy();
    }
}
