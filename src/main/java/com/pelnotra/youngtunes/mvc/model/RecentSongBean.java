/*
 * One recently played song entry with uid, youtube_id, names and an auto-increment id.
 */
package com.pelnotra.youngtunes.mvc.model;

public class RecentSongBean {
    public String uid;
    public String youtube_id;
    public String song_name;
    public String artist_name;
    public int id_auto_increment;
}
