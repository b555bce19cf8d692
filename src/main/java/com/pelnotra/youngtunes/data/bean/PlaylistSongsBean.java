/*
 * Wraps a status, a message and playlist data holding cover strings, a playlist name and a list of
 * songs.
 */
package com.pelnotra.youngtunes.data.bean;

import java.util.List;

public class PlaylistSongsBean {

    public int status;
    public String msg;
    public PlaylistDataBean data;

    public static class PlaylistDataBean {

        public String cover;
        public String playlist_cover;
        public String playlist_name;
        public List<SongInfoBean> songs_info;
    }

    public static class SongInfoBean {

        public int id;
        public String yid;
        public String song_name;
        /**
         * playStatus and selectStatus default to false, and nothing in this class ever sets them.
         */
        public boolean playStatus;
        public boolean selectStatus;

    }
}
