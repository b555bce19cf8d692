/*
 * Carries one Playlist passed to the constructor; the no-argument form leaves it null.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class PlaylistCreatedEvent implements Serializable {
    private Playlist playlist;

    public PlaylistCreatedEvent() {
    }

    public PlaylistCreatedEvent(Playlist playlist) {
        this.playlist = playlist;
    }
}
