/*
 * Four playlist kinds. No constant assigns its type field, so getType returns 0 for each of them.
 */
package com.pelnotra.youngtunes.data.bean;

public enum PlaylistType {
    CREATE_PLAYLISTS, FAV_PLAYLISTS, FAVORITESONG, FAV_SONGS;
    private int type;

    public int getType() {
        return type;
    }
}
