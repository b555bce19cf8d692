/*
 * Fetches one URL into a file in a single run, resuming where possible. If the file already has
 * bytes, it sends a Range header starting at the file length and appends when the server answers
 * 206; otherwise it writes the file from the start. Progress goes to the listener after each block
 * is written. Every exit path calls finish, which marks the task finished and reports a state with
 * an optional error text. stop only sets a volatile flag, which the copy loop checks before each
 * write.
 */
package com.pelnotra.youngtunes.downservice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One file download run by {@link DownloadQueue}: fetches a URL into a file; when part of the file is
 * already there it asks only for the rest (a range request) and appends.
 */
public class Downloader implements Runnable {
    public static final int STATE_SUCCESS = 0;
    public static final int STATE_STOPPED = 1;
    public static final int STATE_ERROR = 4;

    private final String id;
    private final String url;
    private final String path;
    private final DownloadListener listener;
    private volatile boolean stopped;
    private volatile boolean finished;

    public Downloader(String id, String url, String path, DownloadListener listener) {
        this.id = id;
        this.url = url;
        this.path = path;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    public boolean isFinished() {
        return finished;
    }

    /** Stops after the current block; the part written so far stays for a later resume. */
    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        try {
            download();
        } catch (IOException | RuntimeException e) {
            finish(STATE_ERROR, String.valueOf(e.getMessage()));
        }
    }

    private void download() throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // A 3000-byte partial file gives offset 3000, and the header value becomes bytes=3000-.
        long offset = file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (offset > 0) {
            request.header(HttpClientManager.HEADER_RANGE, HttpClientManager.rangeFrom(offset));
        }
        try (Response response = HttpClientManager.getClient().newCall(request.build()).execute()) {
            // A 416 answer to a ranged request means the range starts at or past the end, so the
            // existing file is reported as a success.
            if (response.code() == 416 && offset > 0) {
                finish(STATE_SUCCESS, null);
                return;
            }
            if (!response.isSuccessful()) {
                finish(STATE_ERROR, String.valueOf(response.code()));
                return;
            }
            // Only a 206 answer continues the file; any other success code resends the whole body,
            // so counting restarts at 0 and the file is overwritten.
            boolean append = response.code() == 206;
            long loaded = append ? offset : 0;
            ResponseBody body = response.body();
            // contentLength counts only the bytes still to come: with offset 3000 and a 7000-byte
            // body, total is 10000. When OkHttp does not know the length, it returns -1.
            long total = loaded + body.contentLength();
            byte[] buf = new byte[8192];
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    // The flag is checked before each write, so a stop leaves the file ending on a
                    // whole block already written.
                    if (stopped) {
                        finish(STATE_STOPPED, null);
                        return;
                    }
                    out.write(buf, 0, n);
                    loaded += n;
                    if (listener != null) {
                        listener.onProgress(id, total, loaded, n);
                    }
                }
            }
        }
        // Reached when the stream ends; the flag is read again because stop may be called after
        // the last block.
        finish(stopped ? STATE_STOPPED : STATE_SUCCESS, null);
    }

    private void finish(int state, String error) {
        finished = true;
        if (listener != null) {
            listener.onStateChange(id, state, error);
        }
    }

    public interface DownloadListener {
        void onProgress(String id, long totalLength, long loadingLength, long step);

        void onStateChange(String id, int state, String errorInfo);
    }
}
