package com.shapps.mintubeapp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.pelnotra.youngtunes.base.App;

/**
 * The YouTube player service: told which video to play next (id, list, title, cover, artist),
 * it keeps that as the current video.
 */
public class PlayerService extends Service {
    public static final String EXTRA_VIDEO_ID = "com.shapps.mintubeapp.PlayerService.VIDEO_ID";
    public static final String EXTRA_PLAYLIST_ID = "com.shapps.mintubeapp.PlayerService.PLAYLIST_ID";
    public static final String EXTRA_TITLE = "com.shapps.mintubeapp.PlayerService.TITLE";
    public static final String EXTRA_COVER = "com.shapps.mintubeapp.PlayerService.COVER";
    public static final String EXTRA_ARTIST = "com.shapps.mintubeapp.PlayerService.ARTIST";

    public static String videoId;
    public static String playlistId;
    public static String title;
    public static String cover;
    public static String artist;

    /** Plays the video: starts the service with it. */
    public static void playVideo(String videoId, String playlistId, String title, String cover, String artist) {
        Context context = App.getInstance();
        Intent intent = new Intent(context, PlayerService.class);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        intent.putExtra(EXTRA_PLAYLIST_ID, playlistId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_COVER, cover);
        intent.putExtra(EXTRA_ARTIST, artist);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_VIDEO_ID)) {
            videoId = intent.getStringExtra(EXTRA_VIDEO_ID);
            playlistId = intent.getStringExtra(EXTRA_PLAYLIST_ID);
            title = intent.getStringExtra(EXTRA_TITLE);
            cover = intent.getStringExtra(EXTRA_COVER);
            artist = intent.getStringExtra(EXTRA_ARTIST);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
