/*
 * Follows one song download from start to finish under Robolectric. The stored row is handed to
 * VideoDownloadManager. The test waits until a service start is recorded, checks that it targets
 * DownloadTaskService with a task carrying the same id, then replays that intent on a service it
 * builds itself. It waits for the row's downStatus to reach 8 and compares the file at the task's
 * cache path with MediaFiles.content for yt0001.m4a of 80000 bytes.
 */
package com.pelnotra.youngtunes.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.DataLayer;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.downservice.DownloadTask;
import com.pelnotra.youngtunes.downservice.DownloadTaskService;
import com.pelnotra.youngtunes.server.MediaFiles;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.VideoDownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.schabi.newpipe.extractor.MediaFormat;

import java.io.File;
import java.nio.file.Files;

/**
 * A YouTube song download: VideoDownloadManager queues the stored row, asks the server for the song's
 * streams, hands the audio stream to DownloadTaskService, which downloads it into the app's download
 * folder and marks the row done.
 */
@RunWith(RobolectricTestRunner.class)
public class SongDownloadTest {

    @Test
    public void queuedSongDownloadsThroughTheServiceIntoStorage() throws Exception {
        DbManager.get().deleteAll(DownloadBean.class);
        DataLayer.drop(VideoDownloadManager.class);
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // a download row's id is the YouTube id followed by its format's suffix (as DeviceUtil names tasks)
        String rowId = "yt0001" + MediaFormat.MP3.getSuffix();
        DownloadBean song = new DownloadBean();
        song.setYoutubeId(rowId);
        song.setAudio(true);
        song.fileName = "Love Story";
        song.videoFormat = 0;

        // The start that follows addVideo is recorded only after a delay. peekNextStartedService
        // leaves the intent in place, so getNextStartedService can still take it below.
        assertTrue(VideoDownloadManager.getInstance().addVideo(song, app));
        TestServer.await(() -> shadowOf(app).peekNextStartedService() != null, 15000);
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull("the download service was not started", start);
        assertEquals(DownloadTaskService.class.getName(), start.getComponent().getClassName());
        // The task is read back as a Serializable under the key that StringDecoder gives, and it
        // must carry the full id the row was stored with.
        DownloadTask task = (DownloadTask) start.getSerializableExtra(StringDecoder.decode("", ""));
        assertEquals(rowId, task.youtubeId);

        // Robolectric only records the start request, so the service runs only once it is built
        // and started here.
        Robolectric.buildService(DownloadTaskService.class, start).create().startCommand(0, 1);
        TestServer.await(() -> row(rowId).downStatus == 8, 15000);

        DownloadBean row = row(rowId);
        assertEquals(8, row.downStatus);
        assertEquals(6, row.type);
        File file = new File(task.getCashFilePath());
        // The downloaded file must sit under the parent of the app's external files directory.
        assertTrue(file.getPath(), file.getPath().startsWith(app.getExternalFilesDir(null).getParent()));
        assertArrayEquals(MediaFiles.content("yt0001.m4a", 80000), Files.readAllBytes(file.toPath()));
    }

    /**
     * Matches on the full stored id, including the format suffix, and throws AssertionError when
     * no row has that id.
     */
    private static DownloadBean row(String youtubeId) {
        for (DownloadBean b : DbManager.get().query(DownloadBean.class)) {
            if (youtubeId.equals(b.getYoutubeId())) {
                return b;
            }
        }
        throw new AssertionError("no row for " + youtubeId);
    }
}
