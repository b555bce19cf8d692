package com.pelnotra.youngtunes.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.pelnotra.youngtunes.api.TestServer;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.downservice.movieservice.DownloadTask;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService;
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

/**
 * Movie downloads through MovieDownloadService: the service asks the API for the movie's stream link,
 * then fetches the M3U8 playlist's segments into the app's storage and records the download as done.
 * (The action names and the playlist suffix are hidden lookups, blank here, so every download takes the
 * M3U8 path; the plain HTTP path with its range header can't run here.)
 */
@RunWith(RobolectricTestRunner.class)
public class MovieDownloadServiceTest {
    private final List<Message> messages = new CopyOnWriteArrayList<>();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        DbManager.get().deleteAll(DownloadBean.class);
        server = TestServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** The service posts each task's news as a Message: what 6 = started, 5 = downloaded. */
    @Subscribe
    public void onServiceMessage(Message message) {
        if (message.obj instanceof DownloadTask) {
            Message copy = new Message();
            copy.what = message.what;
            copy.obj = message.obj;
            messages.add(copy);
        }
    }

    @Test
    public void m3u8StreamDownloadsItsSegmentsIntoStorage() throws Exception {
        // for movie 502 the API's link is m502e1.m3u8: 3 segments of 16384 bytes
        DownloadTask task = add("502", "m502e1.ts", server.url() + "/media/m502.m3u8");

        TestServer.await(() -> finished("502") != null, 15000);

        DownloadTask done = finished("502");
        assertTrue("not finished: " + server.media().requests(), done != null);
        assertTrue(hasMessage(6, "502"));
        assertEquals(100, done.progress);
        ByteArrayOutputStream segments = new ByteArrayOutputStream();
        for (int i = 0; i < 3; i++) {
            segments.write(MediaFiles.content("m502e1/" + i + ".ts", 16384));
        }
        assertArrayEquals(segments.toByteArray(), Files.readAllBytes(new File(done.getCashFilePath()).toPath()));
        DownloadBean row = row("502");
        assertEquals(8, row.downStatus);
        assertEquals(6, row.type);
    }

    /** A stored download row (as the app keeps one per movie), then the add action to the service. */
    private DownloadTask add(String movieId, String name, String url) {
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
        Intent intent = new Intent(app, MovieDownloadService.class)
                .setAction(MovieDownloadService.ACTION_ADD_TASK)
                .putExtra(StringResolver.resolve("", ""), task);
        Robolectric.buildService(MovieDownloadService.class, intent).create().startCommand(0, 1);
        return task;
    }

    private DownloadTask finished(String movieId) {
        for (Message m : messages) {
            if (m.what == 5 && movieId.equals(((DownloadTask) m.obj).movieId)) {
                return (DownloadTask) m.obj;
            }
        }
        return null;
    }

    private boolean hasMessage(int what, String movieId) {
        for (Message m : messages) {
            if (m.what == what && movieId.equals(((DownloadTask) m.obj).movieId)) {
                return true;
            }
        }
        return false;
    }

    private static DownloadBean row(String movieId) {
        for (DownloadBean b : DbManager.get().query(DownloadBean.class)) {
            if (movieId.equals(b.movie_id)) {
                return b;
            }
        }
        throw new AssertionError("no row for " + movieId);
    }
}
