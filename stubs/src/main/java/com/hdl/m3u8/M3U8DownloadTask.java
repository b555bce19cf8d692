// Stand-in for com.hdl.m3u8.M3U8DownloadTask (M3U8 downloader library, not served): reads the playlist, fetches its segments, joins them into one file.
package com.hdl.m3u8;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import m3u8.M3u8DownloadListener;

public class M3U8DownloadTask {
    private final String taskId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String saveFilePath;
    private String tempDir;
    private volatile boolean running;
    private Thread worker;

    public M3U8DownloadTask(String taskId) {
        this.taskId = taskId;
    }

    /** Where the joined file goes. */
    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    /** Where the segments are kept until they are joined (segments already there are not fetched again). */
    public void setTempDir(String tempDir) {
        this.tempDir = tempDir;
    }

    public boolean isRunning() {
        return running;
    }

    public void download(Context context, final String url, final M3u8DownloadListener listener) {
        if (running) {
            post(() -> listener.onError(new Throwable("Task running")));
            return;
        }
        running = true;
        post(listener::onStart);
        worker = new Thread(() -> {
            try {
                List<URL> segments = readPlaylist(new URL(url));
                File parts = new File((tempDir != null ? tempDir : saveFilePath) + "." + taskId + ".parts");
                parts.mkdirs();
                long loaded = 0;
                List<File> files = new ArrayList<>();
                for (int i = 0; i < segments.size(); i++) {
                    if (!running) {
                        return;
                    }
                    File part = new File(parts, i + ".ts");
                    if (!part.exists()) {
                        File partial = new File(parts, i + ".ts.part");
                        fetch(segments.get(i), partial);
                        partial.renameTo(part);
                    }
                    files.add(part);
                    loaded += part.length();
                    final long size = part.length();
                    final long total = loaded;
                    final int current = i + 1;
                    post(() -> {
                        listener.onSegmentProgress(size, current, segments.size());
                        listener.onProgress(total);
                    });
                }
                File out = new File(saveFilePath);
                if (out.getParentFile() != null) {
                    out.getParentFile().mkdirs();
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    for (File f : files) {
                        os.write(java.nio.file.Files.readAllBytes(f.toPath()));
                        f.delete();
                    }
                }
                parts.delete();
                // still running while the progress posted above is delivered
                post(() -> {
                    running = false;
                    listener.onSuccess();
                });
            } catch (IOException | RuntimeException e) {
                if (running) {
                    running = false;
                    post(() -> listener.onError(e));
                }
            }
        });
        worker.start();
    }

    public void stop() {
        running = false;
    }

    private void post(Runnable r) {
        handler.post(r);
    }

    private static List<URL> readPlaylist(URL url) throws IOException {
        String text = new String(read(url), StandardCharsets.UTF_8);
        List<URL> segments = new ArrayList<>();
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                segments.add(new URL(url, line));
            }
        }
        if (segments.isEmpty()) {
            throw new IOException("no segments in " + url);
        }
        return segments;
    }

    private static byte[] read(URL url) throws IOException {
        HttpURLConnection conn = open(url);
        try (InputStream in = conn.getInputStream()) {
            return in.readAllBytes();
        } finally {
            conn.disconnect();
        }
    }

    private static void fetch(URL url, File to) throws IOException {
        HttpURLConnection conn = open(url);
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(to)) {
            in.transferTo(out);
        } finally {
            conn.disconnect();
        }
    }

    private static HttpURLConnection open(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(60000);
        if (conn.getResponseCode() != 200) {
            int code = conn.getResponseCode();
            conn.disconnect();
            throw new IOException(String.valueOf(code));
        }
        return conn;
    }
}
