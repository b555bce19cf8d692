package com.pelnotra.youngtunes.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.pelnotra.youngtunes.downservice.movieservice.DownloadTask;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDownloadService;

/** Hands a movie or episode download link to {@link MovieDownloadService}. */
public class DeviceUtil {
    private static DeviceUtil instance;

    public static synchronized DeviceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUtil();
        }
        return instance;
    }

    /** Downloads a movie: {@code name + suffix} in the movies folder. */
    public void download(Context context, String name, String movieId, String suffix, String url) {
        addTask(context, name, movieId, suffix, url, 0);
    }

    /** Downloads an episode of a series. */
    public void startDownload(Context context, String name, String tvId, String suffix, String url) {
        addTask(context, name, tvId, suffix, url, 2);
    }

    private void addTask(Context context, String name, String id, String suffix, String url, int videoFrom) {
        DownloadTask task = new DownloadTask();
        task.name = name + suffix;
        task.movieId = id;
        task.url = url;
        task.videoFrom = videoFrom;
        task.status = 1;
        task.path = StoragePaths.getPreferredMoviesDir(context);
        Intent intent = new Intent(context, MovieDownloadService.class);
        intent.setAction(MovieDownloadService.ACTION_ADD_TASK);
        // the key MovieDownloadService reads the task under
        intent.putExtra(StringResolver.resolve("", ""), task);
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
