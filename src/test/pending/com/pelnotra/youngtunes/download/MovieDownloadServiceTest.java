package com.pelnotra.youngtunes.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.downservice.movieservice.DownloadTask;
import com.pelnotra.youngtunes.server.ApiServer;
import com.pelnotra.youngtunes.server.MediaFiles;
import com.pelnotra.youngtunes.util.StringResolver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Movie downloads through MovieDownloadService: a served file, and an M3U8 stream (link from the API,
 * then its segments), land in the app's storage with progress and completion recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieDownloadServiceTest {
    private final List<DownloadTask> finished = new CopyOnWriteArrayList<>();
    private ApiServer server;
    private Class<? extends Service> serviceClass;

    @Before
    public void setUp() throws Exception {
        serviceClass = com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService.class;
        server = MediaServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** The service posts each task's news; what 5 = downloaded. */
    @Subscribe
    public void onServiceMessage(Message message) {
        if (message.what == 5 && message.obj instanceof DownloadTask) {
            finished.add((DownloadTask) message.obj);
        }
    }

    @Test
    public void servedFileDownloadsIntoStorageWithProgressAndCompletion() throws Exception {
        DownloadTask task = add("501", "m501.mp4", server.url() + "/media/m501.mp4");

        await(() -> !finished.isEmpty());
        assertTrue("not finished; media requests: " + server.media().requests(), !finished.isEmpty());

        DownloadTask done = finished.get(0);
        assertEquals(300000L, done.totalSize);
        assertEquals(300000L, done.loadingLength);
        assertEquals(100, done.progress);
        assertArrayEquals(MediaFiles.content("m501.mp4", 300000), Files.readAllBytes(new File(task.getCashFilePath()).toPath()));
        DownloadBean row = row("501");
        assertEquals(8, row.downStatus);
        assertEquals(6, row.type);
    }

    @Test
    public void m3u8StreamDownloadsItsSegments() throws Exception {
        // the service fetches the movie's link from the API first: for 502 that is m502e1.m3u8 (3 segments of 16384 bytes)
        DownloadTask task = add("502", "m502e1.ts", server.url() + "/media/m502e1.m3u8");

        await(() -> finished.stream().anyMatch(t -> "502".equals(t.movieId)));

        assertEquals(8, row("502").downStatus);
        // the file holds the 3 segments in order (the API client may talk to another test's server, so the
        // segments are checked by their bytes rather than by this server's requests)
        ByteArrayOutputStream segments = new ByteArrayOutputStream();
        for (int i = 0; i < 3; i++) {
            segments.write(MediaFiles.content("m502e1/" + i + ".ts", 16384));
        }
        assertArrayEquals(segments.toByteArray(), Files.readAllBytes(new File(task.getCashFilePath()).toPath()));
    }

    /** A stored download row (as the app keeps one per movie), then ACTION_ADD_TASK to the service. */
    private DownloadTask add(String movieId, String name, String url) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadBean bean = new DownloadBean();
        bean.movie_id = movieId;
        bean.fileName = name;
        bean.downUrl = url;
        bean.downStatus = 1;
        DbManager.get().save(bean);

        DownloadTask task = new DownloadTask();
        task.movieId = movieId;
        task.name = name;
        task.url = url;
        task.path = new File(app.getFilesDir(), "movies").getPath();
        task.status = 1;
        new File(task.path).mkdirs();
        Intent intent = new Intent(app, serviceClass)
                .setAction((String) serviceClass.getField("ACTION_ADD_TASK").get(null))
                .putExtra(StringResolver.resolve("", ""), task);
        Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1);
        return task;
    }

    private static DownloadBean row(String movieId) {
        for (DownloadBean b : DbManager.get().query(DownloadBean.class)) {
            if (movieId.equals(b.movie_id)) {
                return b;
            }
        }
        throw new AssertionError("no row for " + movieId);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
