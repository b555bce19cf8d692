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

    /** Whether the activity is shown in landscape. */
    public static boolean isLandscape(android.app.Activity activity) {
        return activity.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Downloads a YouTube video stream through the song/video download service. */
    public void downloadVideo(Context context, String title, String youtubeId,
                              org.schabi.newpipe.extractor.stream.VideoStream stream, int streamType, int type) {
        addStreamTask(context, title, youtubeId, stream, false, type);
    }

    /** Downloads a YouTube audio stream through the song/video download service. */
    public void downloadAudio(Context context, String title, String youtubeId,
                              org.schabi.newpipe.extractor.stream.AudioStream stream, int type) {
        addStreamTask(context, title, youtubeId, stream, true, type);
    }

    /** Downloads an audio file from its url (the stream's id is the YouTube id). */
    public void downloadAudioFromUrl(Context context, String title, String name, String url,
                                     org.schabi.newpipe.extractor.stream.AudioStream stream) {
        addStreamTask(context, title, stream.getId(), stream, url, true, 0);
    }

    /**
     * Hands the stream to DownloadTaskService; the task's id is the YouTube id followed by the
     * three-letter suffix of its format, the file goes to the app's download folder.
     */
    private void addStreamTask(Context context, String title, String youtubeId,
                               org.schabi.newpipe.extractor.stream.Stream stream, boolean audio, int type) {
        addStreamTask(context, title, youtubeId, stream, stream == null ? null : stream.getContent(), audio, type);
    }

    private void addStreamTask(Context context, String title, String youtubeId,
                               org.schabi.newpipe.extractor.stream.Stream stream, String url, boolean audio, int type) {
        if (stream == null || url == null) {
            return;
        }
        String suffix = stream.getFormat() == null ? org.schabi.newpipe.extractor.MediaFormat.MPEG_4.getSuffix()
                : stream.getFormat().getSuffix();
        com.pelnotra.youngtunes.downservice.DownloadTask task = new com.pelnotra.youngtunes.downservice.DownloadTask();
        task.name = title;
        task.url = url;
        task.isAudio = audio;
        task.type = type;
        task.youtubeId = youtubeId + suffix;
        task.videoType = suffix;
        task.path = StoragePaths.getAppDownloadDir(context) + "/";
        Intent intent = new Intent(context, com.pelnotra.youngtunes.downservice.DownloadTaskService.class);
        intent.setAction(com.pelnotra.youngtunes.downservice.DownloadTaskService.ACTION_ADD_TASK);
        // the key DownloadTaskService reads the task under
        intent.putExtra(StringDecoder.decode("", ""), task);
        context.startService(intent);
    }
}
