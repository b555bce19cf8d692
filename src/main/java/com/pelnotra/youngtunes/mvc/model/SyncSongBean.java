/*
 * Serializable song to sync: youtube_id, song, album, artist names and order, all strings.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class SyncSongBean implements Serializable {
    public String album_name;
    public String artist_name;
    public String order;
    public String song_name;
    public String youtube_id;
}
