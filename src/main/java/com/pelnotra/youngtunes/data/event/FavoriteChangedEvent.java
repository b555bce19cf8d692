/*
 * Immutable holder of one Song, fixed at construction.
 */
package com.pelnotra.youngtunes.data.event;

import com.pelnotra.youngtunes.data.bean.Song;

public class FavoriteChangedEvent {
    public final Song song;

    public FavoriteChangedEvent(Song song) {
        this.song = song;
    }
}
