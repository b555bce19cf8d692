/*
 * Playlist track entry; playlist_id and id are strings here, length is a long and order an int
 * defaulting to 0.
 */
package com.pelnotra.youngtunes.mvc.model;

public class PlaylistTrackBean {
    public String playlist_id;
    public String youtube_id;
    public String song_name;
    public String album_name;
    public String artist_name;
    public long length;
    public int id_auto_increment;
    public String id;
    public String uid;
    public int order;
    public String expandStr;
}
