/*
 * Wraps the library M3U8DownloadTask so that, to DownloadManager2 and the listener, an m3u8
 * download looks like an HTTP one. start registers the task with DownloadManager2, points both the
 * save path and the temp dir at dirPath, and begins the download. The library callbacks cache
 * segment counts and forward progress. On success or error they unregister the task and report a
 * status, and stop unregisters and halts the library task.
 */
package com.pelnotra.youngtunes.downservice.movieservice;

import android.text.TextUtils;

import com.hdl.m3u8.M3U8DownloadTask;
import com.pelnotra.youngtunes.base.App;

import java.io.File;

import m3u8.M3u8DownloadListener;

public class M3u8DownloadTask {
    private String key;
    private String url;
    private String dirPath;
    private M3U8DownloadTask m3u8Task;
    private int totalSegments;
    private int completedSegments;
    private HttpDownloadTask.DownloadListener listener;

    private long downloadedBytes = 0;
    private File outputFile;
    private String cachedTag = null;
    private boolean finished = false;

    public M3u8DownloadTask(String key, String url, String dirPath, HttpDownloadTask.DownloadListener listener) {
        this.key = key;
        this.url = url;
        this.dirPath = dirPath;
        this.listener = listener;
        // The library task is created with the same key used for matching.
        m3u8Task = new M3U8DownloadTask(key);
    }

    /**
     * 通知下载中的任务状态
     */
    private void notifyError(int status, String errorinfo) {
        // Also used for success, with STATUS_SUCCESS and null info.
        if (listener != null) {
            listener.onStatus(key, status, errorinfo);
        }
    }

    /**
     * 通知进度
     */
    private void notifyProgress(long progress, long total, long increment) {
        if (listener != null) {
            listener.onProgress(key, progress, total, increment);
        }
    }

    /**
     * A null or empty mKey never matches; key must be non-null, or equals throws.
     */
    public boolean matchesKey(String mKey) {
        if (!TextUtils.isEmpty(mKey)) {
            return key.equals(mKey);
        }
        return false;
    }

    public void start() {
        // Registered before the download begins, so canStart and hasActiveTasks count it at once.
        DownloadManager2.addM3u8Task(this);
        m3u8Task.setSaveFilePath(dirPath);
        m3u8Task.setTempDir(dirPath);
        m3u8Task.download(App.getContext(), url, new M3u8DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSegmentProgress(long progress, int current, int total) {
                // onProgress sends the counts cached here.
                completedSegments = current;
                totalSegments = total;
            }

            @Override
            public void onProgress(long cl) {
                // Progress arriving after stop is dropped because the library task is no longer
                // running.
                if (!m3u8Task.isRunning()) {
                    return;
                }
                // The order is total, completed, bytes; for example, 40 segments with 12 done
                // sends 40, 12, cl.
                notifyProgress(totalSegments, completedSegments, cl);
            }

            @Override
            public void onError(Throwable errorMsg) {
                // Unregistering first leaves the slot free by the time the listener sees the
                // status.
                DownloadManager2.removeM3u8Task(M3u8DownloadTask.this);
                notifyError(HttpDownloadTask.STATUS_ERROR, errorMsg.getMessage());
            }

            @Override
            public void onSuccess() {
                DownloadManager2.removeM3u8Task(M3u8DownloadTask.this);
                notifyError(HttpDownloadTask.STATUS_SUCCESS, null);
            }
        });
    }

    public void stop() {
        // Reports no status to the listener; pauseTask refreshes the list and queue itself.
        if (m3u8Task != null) {
            DownloadManager2.removeM3u8Task(this);
            m3u8Task.stop();
        }
    }
}
