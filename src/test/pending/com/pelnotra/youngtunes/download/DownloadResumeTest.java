package com.pelnotra.youngtunes.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelnotra.youngtunes.downservice.movieservice.HttpDownloadTask;
import com.pelnotra.youngtunes.server.ApiServer;
import com.pelnotra.youngtunes.server.MediaFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A stopped movie download (part of the file on disk) resumes with a range request and completes the file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadResumeTest {

    @Test
    public void stoppedDownloadResumesWithARangeRequest() throws Exception {
        ApiServer server = MediaServer.start();
        byte[] whole = MediaFiles.content("m501.mp4", 300000);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "m501.mp4.download");
        Files.write(file.toPath(), Arrays.copyOf(whole, 100000));
        List<Integer> statuses = new CopyOnWriteArrayList<>();

        new HttpDownloadTask("501", server.url() + "/media/m501.mp4", file.getPath(),
                new HttpDownloadTask.DownloadListener() {
                    @Override
                    public void onStatus(String key, int status, String info) {
                        statuses.add(status);
                    }

                    @Override
                    public void onProgress(String key, long progress, long total, long increment) {
                    }
                }).call();

        assertTrue(server.media().requests().toString(),
                server.media().requests().contains("GET /media/m501.mp4 bytes=100000-"));
        assertEquals(Arrays.asList(HttpDownloadTask.STATUS_SUCCESS), statuses);
        assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
    }
}
