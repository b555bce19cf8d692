/*
 * Immutable holder of one Song, which getSong returns exactly as it was passed in.
 */
package com.pelnotra.youngtunes.data.event;

import com.pelnotra.youngtunes.data.bean.Song;

public class PlaySongEvent {
    private final Song song;

    public PlaySongEvent(Song song) {
        this.song = song;
    }

    public Song getSong() {
        return song;
    }
}
