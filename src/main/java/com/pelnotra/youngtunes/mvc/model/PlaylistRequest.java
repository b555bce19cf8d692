/*
 * Serializable playlist request in which every field, counts and type included, is a String.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class PlaylistRequest implements Serializable {
    public String name;
    public String playlistType;
    public String playlist_id;
    public String songs_cnts;
    public String uid;
}
