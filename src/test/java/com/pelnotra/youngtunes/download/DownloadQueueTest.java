/*
 * Runs DownloadQueue against the test server's media files and records each download's callbacks
 * in an Events listener. Each test starts a download by id, URL and target path, waits until a
 * state is reported, then compares the file's bytes with MediaFiles.content for the same name and
 * size. The resume test cancels the first run at its first progress, then expects a second run to
 * request the rest of the file starting from the length kept on disk.
 */
package com.pelnotra.youngtunes.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.downservice.DownloadQueue;
import com.pelnotra.youngtunes.downservice.Downloader;
import com.pelnotra.youngtunes.server.ApiServer;
import com.pelnotra.youngtunes.server.MediaFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** YouTube audio/video downloads: a served file lands in the app's storage; a stopped one resumes with a range request. */
@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {
    private static ApiServer server;

    @Before
    public void startServer() throws Exception {
        // The server is started before each test. The resume test reads this server's request log.
        server = TestServer.start();
    }

    @Test
    public void servedFileDownloadsWithProgressAndCompletion() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloads/yv0021.mp4");
        Events events = new Events(null);
        DownloadQueue.start("yv0021", server.url() + "/media/yv0021.mp4", file.getPath(), events);

        events.await();
        assertEquals(List.of(Downloader.STATE_SUCCESS), events.states);
        // The last progress report must equal the whole 120000-byte file.
        assertEquals(120000L, (long) events.loaded.get(events.loaded.size() - 1));
        assertArrayEquals(MediaFiles.content("yv0021.mp4", 120000), Files.readAllBytes(file.toPath()));
        // The queue is expected to have room again after success, because the listener cancels the
        // id on its state change.
        assertTrue(DownloadQueue.hasCapacity());
    }

    @Test
    public void stoppedDownloadResumesWithRangeRequest() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloads/m501.mp4");
        String url = server.url() + "/media/m501.mp4";
        Events first = new Events("m501");
        DownloadQueue.start("m501", url, file.getPath(), first);
        first.await();
        assertEquals(List.of(Downloader.STATE_STOPPED), first.states);
        // The bytes kept on disk after the stop set where the range starts. For example, 40000
        // bytes kept means the request must carry bytes=40000-.
        long kept = file.length();
        assertTrue(kept > 0 && kept < 300000);

        Events second = new Events(null);
        DownloadQueue.start("m501", url, file.getPath(), second);
        second.await();

        assertEquals(List.of(Downloader.STATE_SUCCESS), second.states);
        assertTrue(server.media().requests().contains("GET /media/m501.mp4 bytes=" + kept + "-"));
        assertArrayEquals(MediaFiles.content("m501.mp4", 300000), Files.readAllBytes(file.toPath()));
    }

    /** Records a download's events; stops it (as the service's "stop" does) at its first progress when asked. */
    private static class Events implements Downloader.DownloadListener {
        final List<Long> loaded = new CopyOnWriteArrayList<>();
        final List<Integer> states = new CopyOnWriteArrayList<>();
        /**
         * A null stopId means the download is never stopped. An id means that download is
         * cancelled on its first progress report.
         */
        private final String stopId;

        Events(String stopId) {
            this.stopId = stopId;
        }

        @Override
        public void onProgress(String id, long totalLength, long loadingLength, long step) {
            loaded.add(loadingLength);
            if (stopId != null && loaded.size() == 1) {
                DownloadQueue.cancel(stopId);
            }
        }

        @Override
        public void onStateChange(String id, int state, String errorInfo) {
            // The cancel runs before the state is recorded, so await cannot return before the
            // queue has been told to cancel.
            DownloadQueue.cancel(id);
            states.add(state);
        }

        /**
         * Polls every 10 ms for the first state and gives up after 10 seconds without failing. The
         * assertions that follow then report the missing state.
         */
        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (states.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        }
    }
}
