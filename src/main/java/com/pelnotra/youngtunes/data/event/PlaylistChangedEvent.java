package com.pelnotra.youngtunes.data.event;

/** A playlist changed (null when listeners should reload all of them). */
public class PlaylistChangedEvent {
    public final Object playlist;

    public PlaylistChangedEvent() {
        this(null);
    }

    public PlaylistChangedEvent(Object playlist) {
        this.playlist = playlist;
    }
}
