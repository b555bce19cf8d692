package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class PlaylistBean implements Serializable {

    public int status;
    public PlaylistDataBean data;
    public String msg;
    /** Set when the bean is a search's best-matching playlist. */
    public String artist_name;
    public int playlist_id;
    public String playlist_cover;

    public String getArtist_name() {
        return artist_name;
    }

    public int getPlaylist_id() {
        return playlist_id;
    }

    public String getPlaylist_cover() {
        return playlist_cover;
    }

    /**
     * Non-static inner classes, so serializing one also serializes its enclosing PlaylistBean.
     */
    public class PlaylistDataBean implements Serializable {

        public String pl_name;
        public List<SongItemBean> song_list;
        public String playlist_name;
        /** Cover url template: "##" stands for a song's YouTube id. */
        public String cover;
        public List<SongBean> songs_info;
    }

    /** A song of a playlist page, with its state in the page's list. */
    public static class SongBean implements Serializable {
        public String yid;
        public String song_name;
        public String artist_name;
        public boolean selectStatus;
        public boolean playStatus;
    }

     public class SongItemBean implements Serializable {

        public String yid;
        public String ytitle;
    }
}
