/*
 * Resumable single-file HTTP download run on DownloadManager2's executor. startResolve first posts
 * to the URL. A success reports STATUS_REDIRECT with the response text and downloads nothing,
 * while a failure queues the task. doDownload measures the local file and requests bytes from that
 * offset, then writeResponse streams the body to disk in 2048-byte chunks, reporting progress and
 * stopping early once pause() sets the flag. Some IOException messages send the task through
 * resolveRedirect, which again either reports a redirect or retries doDownload.
 */
package com.pelnotra.youngtunes.downservice.movieservice;

import com.pelnotra.youngtunes.downservice.HttpClientManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.util.StringResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpDownloadTask implements Callable<String> {
    /**
     * Status codes passed to DownloadListener.onStatus; M3u8DownloadTask and DownloadManager2
     * reuse them.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_PAUSED = 1;
    public static final int STATUS_REDIRECT = 2;
    public static final int STATUS_PENDING = 3;
    public static final int STATUS_ERROR = 4;
    private String url;
    private final String key;
    private String filePath;
    private DownloadListener listener;
    private String etag = null;
    private File file;
    /**
     * Set by pause() and polled once per chunk in writeResponse; nothing resets it, so a paused
     * task object does not resume.
     */
    private boolean paused = false;

    public HttpDownloadTask(String key, String url, String filePath, DownloadListener listener) {
        this.url = url;
        this.key = key;
        this.filePath = filePath;
        this.listener = listener;
    }

    private void writeResponse(Call call, long toLength) throws IOException {
        Response response = call.execute();
        ResponseBody body = response.body();
        Headers headers = response.headers();
        String eTag = headers.get(StringResolver.resolve("", ""));
        InputStream in = body.byteStream();
        //获取长度
        long length = toLength == 0 ? body.contentLength() : body.contentLength() + toLength;
        // 已有部分时追加写入，否则覆盖
        FileOutputStream out;
        // Appends only when the response header, looked up by a resolved name, contains the local
        // length as text; otherwise the file is truncated and rewritten from the start.
        if (eTag != null && eTag.contains(Long.toString(toLength))) {
            out = new FileOutputStream(file, true);
        } else {
            out = new FileOutputStream(file, false);
        }

        byte[] buf = new byte[2048];
        int temp;
        while ((temp = in.read(buf)) != -1) {
            // Checked after each read, so the chunk just read is not written, and the next run
            // asks again from the file's length.
            if (this.paused) {
                notifyStatus(STATUS_PAUSED, null);
                return;
            }
            out.write(buf, 0, temp);
            // Progress is the file's size on disk, so it includes bytes from earlier runs.
            notifyProgress(length, file.length(), temp);
        }
        out.flush();
        out.close();
        in.close();
    }

    private long getLocalFileLength() {
        // Also sets the file field that writeResponse writes to, so this must run before it.
        file = new File(filePath);
        return file.exists() ? file.length() : 0L;
    }

    private void notifyStatus(int status, String errorinfo) {
        if (listener != null) {
            listener.onStatus(key, status, errorinfo);
        }
    }

    private void notifyProgress(long length, long progress, long increment) {
        if (listener != null) {
            listener.onProgress(key, length, progress, increment);
        }
    }

    private Request buildRequest(long len) {
        Request.Builder builder = new Request.Builder();
        builder.addHeader(StringResolver.resolve("", ""),
                StringResolver.resolve("", ""));
        // A positive local length adds a range header built from it so the server sends only the
        // remainder; zero sends a fixed resolved value in that header.
        if (len > 0) {
            String range = "" + len + "";
            return builder.url(url)
                    .header(StringResolver.resolve("", ""), range)
                    .build();
        } else {
            return builder.url(url)
                    .header(StringResolver.resolve("", ""),
                            StringResolver.resolve("", ""))
                    .build();
        }
    }

    private void doDownload() {
        long len = getLocalFileLength();
        Request request = buildRequest(len);
        Call call = HttpClientManager.getClient().newCall(request);
        String tip;
        try {
            writeResponse(call, len);
            // Removed on a normal return too, including after a pause, which frees the slot for
            // canStart.
            DownloadManager2.removeTask(this);
            // A pause also returns normally, so success is sent only when the task was not paused.
            if (!paused) {
                notifyStatus(STATUS_SUCCESS, null);
            }
        } catch (IOException e) {
            tip = e.getMessage();
            // A message matching any of the five resolved markers triggers resolveRedirect; any
            // other error removes the task and reports STATUS_ERROR.
            if (tip.contains(StringResolver.resolve("", ""))) {
                resolveRedirect();
            } else if (tip.contains(StringResolver.resolve("", ""))) {
                resolveRedirect();
            } else if (tip.equals(StringResolver.resolve("", ""))) {
                resolveRedirect();
            } else if (tip.contains(StringResolver.resolve("", ""))) {
                resolveRedirect();
            } else if (tip.contains(StringResolver.resolve("", ""))) {
                resolveRedirect();
            } else {
                DownloadManager2.removeTask(this);
                notifyStatus(STATUS_ERROR, e.getMessage());
            }
        }
    }

    private void resolveRedirect() {
        // Success reports a redirect with the response text; failure calls doDownload again
        // directly from the callback.
        ApiRequests.postAsyncStringSimple(url, new ResultCallback() {
            @Override
            public void onSuccess(int code, String json) {
                notifyStatus(STATUS_REDIRECT, json);
            }

            @Override
            public void onFailure(int code, String message) {
                doDownload();
            }
        });
    }

    @Override
    public String call() throws Exception {
        doDownload();
        return null;
    }

    public boolean matchesKey(String mKey) {
        // A null on either side never matches.
        if (mKey != null && key != null && key.equals(mKey)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void startResolve() {
        ApiRequests.postAsyncStringCallback(url, new ResultCallback() {
            @Override
            public void onSuccess(int code, String json) {
                notifyStatus(STATUS_REDIRECT, json);
            }

            @Override
            public void onFailure(int code, String message) {
                // Queues this task only when the probe fails; a successful probe is reported as a
                // redirect instead.
                DownloadManager2.startTask(HttpDownloadTask.this);
            }
        });
    }

    public void pause() {
        paused = true;
    }

    /**
     * HttpDownloadTask passes (length, file size, increment) and M3u8DownloadTask passes (total
     * segments, completed segments, bytes), so the meaning of the first two numbers depends on the
     * sender.
     */
    public interface DownloadListener {
        void onStatus(String key, int status, String info);

        void onProgress(String key, long progress, long total, long increment);
    }
}
