/*
 * Holds one Song reference, fixed by the constructor and read through a public final field.
 */
package com.pelnotra.youngtunes.data.event;

import com.pelnotra.youngtunes.data.bean.Song;

public class SongChangedEvent {
    public final Song song;

    public SongChangedEvent(Song song) {
        this.song = song;
    }
}
