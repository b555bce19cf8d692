package com.pelnotra.youngtunes.downservice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the YouTube audio/video downloads ({@link Downloader}), one at a time, keyed by id. */
public class DownloadQueue {
    public static final int MAX_RUNNING = 1;
    public static final List<Downloader> tasks = new CopyOnWriteArrayList<>();
    private static ExecutorService executor;

    public static synchronized void start(String id, String url, String path, Downloader.DownloadListener listener) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(MAX_RUNNING);
        }
        Downloader downloader = new Downloader(id, url, path, listener);
        tasks.add(downloader);
        executor.submit(downloader);
    }

    /** True when nothing with this id is queued and there is room for one more download. */
    public static boolean canStart(String id) {
        return find(id) == null && hasCapacity();
    }

    public static boolean hasCapacity() {
        int running = 0;
        for (Downloader d : tasks) {
            if (!d.isFinished()) {
                running++;
            }
        }
        return running < MAX_RUNNING;
    }

    public static boolean isRunning(String id) {
        Downloader d = find(id);
        return d != null && !d.isFinished();
    }

    /** Stops the download with this id (if any) and drops it from the queue. */
    public static void cancel(String id) {
        Downloader d = find(id);
        if (d != null) {
            d.stop();
            tasks.remove(d);
        }
    }

    private static Downloader find(String id) {
        if (id == null) {
            return null;
        }
        for (Downloader d : tasks) {
            if (id.equals(d.getId())) {
                return d;
            }
        }
        return null;
    }
}
