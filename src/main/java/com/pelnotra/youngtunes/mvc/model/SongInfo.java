/*
 * Serializable song with id, yid, and song, album and artist name strings.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class SongInfo implements Serializable {
    public String album_name;
    public String artist_name;
    public String id;
    public String song_name;
    public String yid;
}
