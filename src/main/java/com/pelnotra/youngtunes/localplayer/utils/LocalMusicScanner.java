/*
 * Queries the media store's external audio table for music rows, newest modified first. Each row
 * whose file still exists on disk becomes an unsaved LocalMusic. The three other public methods
 * return this same scan.
 */
package com.pelnotra.youngtunes.localplayer.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.pelnotra.youngtunes.localplayer.LocalMusic;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the music files the device's media store knows of, as {@link LocalMusic} rows not yet
 * stored (no id, no folder).
 */
public final class LocalMusicScanner {

    /**
     * This order fixes the cursor indexes that scanMusic reads: 0 title, 1 path, 2 artist, 3
     * album, 4 duration, 5 size, 6 modified time.
     */
    private static final String[] COLUMNS = {
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_MODIFIED,
    };

    private LocalMusicScanner() {
    }

    public static List<LocalMusic> scanMusic(Context context) {
        List<LocalMusic> musics = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Keeps only rows whose IS_MUSIC flag is not 0. The query may return null, which the
            // loop condition turns into an empty list.
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS,
                    MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"},
                    MediaStore.Audio.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Rows with a null path, or whose file is gone since indexing, are skipped. Every
                // returned entry therefore points at a file that existed during the scan.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                LocalMusic music = new LocalMusic();
                music.setName(cursor.getString(0));
                music.setLocalPath(path);
                music.setArtistName(cursor.getString(2));
                music.setAlbumName(cursor.getString(3));
                music.setDuration(cursor.getLong(4));
                music.setFileSize(cursor.getLong(5));
                // DATE_MODIFIED is in seconds and this turns it into milliseconds, so 1500 becomes
                // 1500000.
                music.setLastModify(cursor.getLong(6) * 1000L);
                musics.add(music);
            }
        } catch (SecurityException e) {
            // No permission to read the media store: nothing is listed.
        } finally {
            // The cursor is closed in finally, so it is released whether the loop ends normally,
            // the permission check throws, or another exception propagates.
            if (cursor != null) {
                cursor.close();
            }
        }
        return musics;
    }

    /** The same scan, under the names other callers use. */
    public static List<LocalMusic> scan(Context context) {
        return scanMusic(context);
    }

    public static List<LocalMusic> getLocalMusic(Context context) {
        return scanMusic(context);
    }

    public static List<LocalMusic> queryLocalMusic(Context context) {
        return scanMusic(context);
    }
}
