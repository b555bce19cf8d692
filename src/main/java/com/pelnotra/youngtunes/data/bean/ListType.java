/*
 * Two constants, FAVORITESONG and FAV_PLAYLISTS, with ordinals 0 and 1 in that order.
 */
package com.pelnotra.youngtunes.data.bean;

public enum ListType {
    FAVORITESONG,
    FAV_PLAYLISTS
}
