package com.pelnotra.youngtunes.util;

import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.Song;

import retrofit2.Call;

/**
 * The playlist helpers of {@link SongListUtil}, which callers also reach under this name; the
 * members below are the names these callers use for helpers SongListUtil holds under another.
 */
public class PlaylistUtils extends SongListUtil {

    /** The form fields a request sends, for the request report. */
    public static String describeCall(Call call) {
        return formBodyToString(call);
    }

    public static String joinSongIds(Song song, Playlist playlist) {
        return getSongIds(song, playlist);
    }

    public static String joinYoutubeIds(Song song, Playlist playlist) {
        return getYoutubeIds(song, playlist);
    }

    public static long parseDuration(String duration) {
        return getDurationSeconds(duration);
    }
}
