/*
 * Builds new Playlist objects for the favorite playlist and the default playlist. The two differ
 * only in the favorite flag and in the name, which each takes from its matching constant; the
 * context argument is not read.
 */
package com.pelnotra.youngtunes.util;

import android.content.Context;

import com.pelnotra.youngtunes.data.bean.Playlist;

public class PlaylistFactory {

    /**
     * Both names are resolved once, when the class loads, and every playlist built here shares
     * them.
     */
    public static final String defaultPlaylistName = StringResolver.resolve("", "");
    public static final String favoritePlaylistName = StringResolver.resolve("", "");

    public static Playlist createFavoritePlaylist(final Context context) {
        Playlist favoritePlaylist = new Playlist();
        favoritePlaylist.favorite = true;
        favoritePlaylist.name = favoritePlaylistName;
        return favoritePlaylist;
    }

    public static Playlist createDefaultPlaylist(final Context context) {
        Playlist defaultPlaylist = new Playlist();
        defaultPlaylist.favorite = false;
        defaultPlaylist.name = defaultPlaylistName;
        return defaultPlaylist;
    }
}
