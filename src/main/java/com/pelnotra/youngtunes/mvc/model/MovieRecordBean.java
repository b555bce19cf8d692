/*
 * Serializable song record: an int auto-increment id, youtube_id, song, album and artist names,
 * and an order string.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class MovieRecordBean implements Serializable {
    public int id_auto_increment;
    public String youtube_id;
    public String song_name;
    public String album_name;
    public String artist_name;
    public String order;
}
