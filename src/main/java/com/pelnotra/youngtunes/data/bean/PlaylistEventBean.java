/*
 * Carries one Playlist, read through getPlayList; nothing in this class sets it.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class PlaylistEventBean implements Serializable {
    private Playlist playList;

    public Playlist getPlayList() {
        return playList;
    }
}
