/*
 * Playlist detail response whose DataBean carries the playlist's name, cover, tag, creator,
 * favorite flag and song list.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.util.List;

public class PlaylistDetailBean {
    public int status;
    public String msg;
    public DataBean data;

    /**
     * DataBean is an inner, non-static class, so each instance holds a reference to an enclosing
     * PlaylistDetailBean.
     */
    public class DataBean {
        public String playlist_creator;
        public String playlist_tag;
        public String playlist_cover;
        public String playlist_name;
        public String playlist_desc;
        public int fav_flag;
        public List<SongInfoBean> songs_info;
        /**
         * Typed as a list of Object, so its items carry no declared type.
         */
        public List<Object> new_song;
    }
}
