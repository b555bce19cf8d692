/*
 * Serializable playlist sync record; playlistType is an int and songs_cnts a String.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class PlaylistSyncInfo implements Serializable {
    public String name;
    public int playlistType;
    public String playlist_id;
    public String songs_cnts;
    public String uid;
}
