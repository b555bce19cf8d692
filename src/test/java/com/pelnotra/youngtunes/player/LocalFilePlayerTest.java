/*
 * Tests that a local file opened with PlayerActivity.launch plays in MusicPlayerService. The test
 * writes a small file, registers media info for it with the shadow MediaPlayer, and checks that
 * launch starts PlayerActivity. It builds the service itself and routes binds to that instance. It
 * then builds the activity from the launch intent and delivers the service start the activity
 * asked for. Finally, it checks the service's static fields playing, currentPath and currentTitle.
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

import com.pelnotra.youngtunes.ui.player.MusicPlayerService;
import com.pelnotra.youngtunes.ui.player.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/** A local file opened in the local player (PlayerActivity.launch) plays in MusicPlayerService. */
@RunWith(RobolectricTestRunner.class)
public class LocalFilePlayerTest {

    @Test
    public void localFilePlaysInTheService() throws Exception {
        // The file only has to exist at its path; its three bytes are never decoded, because the
        // shadow player uses the info registered below.
        File song = new File(RuntimeEnvironment.getApplication().getFilesDir(), "song.mp3");
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Registers this path with the shadow MediaPlayer as 60000 ms long with a 0 ms preparation
        // delay, so preparing it succeeds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerActivity.launch(host, song.getAbsolutePath(), "My Song");
        Intent screen = shadowOf(host).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), screen.getComponent().getClassName());

        // playing is static and outlives a test, so it is cleared first; the final assertTrue then
        // proves that this run set it.
        MusicPlayerService.playing = false;
        ServiceController<MusicPlayerService> service = Robolectric.buildService(MusicPlayerService.class).create();
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), MusicPlayerService.class);
        // Binds made with an intent equal to this one receive this instance's binder, so the
        // activity talks to the controller-built service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(RuntimeEnvironment.getApplication(), MusicPlayerService.class),
                service.get().onBind(bind));

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, screen).setup().get();
        // The activity's own start request is captured rather than run; the test delivers it
        // below.
        Intent serviceIntent = shadowOf(player).getNextStartedService();
        assertNotNull("the local player starts its service", serviceIntent);
        assertEquals(MusicPlayerService.class.getName(), serviceIntent.getComponent().getClassName());

        // startCommand takes flags 0 and start id 1; idling the main looper then runs the work the
        // service posted.
        service.withIntent(serviceIntent).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(MusicPlayerService.playing);
        // The path and title given to launch reach the service unchanged.
        assertEquals(song.getAbsolutePath(), MusicPlayerService.currentPath);
        assertEquals("My Song", MusicPlayerService.currentTitle);
        service.destroy();
    }
}
