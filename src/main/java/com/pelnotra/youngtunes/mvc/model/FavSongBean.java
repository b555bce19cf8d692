/*
 * Serializable favourite song: artist name, song name and youtube_id, all strings.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class FavSongBean implements Serializable {
    public String artist_name;
    public String song_name;
    public String youtube_id;
}
