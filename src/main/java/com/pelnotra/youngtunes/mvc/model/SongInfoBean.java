/*
 * Song entry that carries both youtube_id and yid; its id is a long, unlike the string id in
 * PlaylistTrackBean.
 */
package com.pelnotra.youngtunes.mvc.model;

public class SongInfoBean {
    public String expandStr;

    public String youtube_id;
    public String song_name;
    public String album_name;
    public String artist_name;
    public long length;
    public int id_auto_increment;
    public long id;
    public int order;
    public String uid;
    public String yid;
}
