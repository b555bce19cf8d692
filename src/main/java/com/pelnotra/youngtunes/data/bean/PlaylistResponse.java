/*
 * Response whose data holds a playlist's name, description and cover, plus two song lists:
 * song_list of PlaylistDataBean2 entries and songs_info of full Song objects.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class PlaylistResponse implements Serializable {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Public field with no getter, so callers read it directly.
         */
        public List<PlaylistDataBean2> song_list;
        public List<Song> songs_info;
        public String playlist_desc;
        public String playlist_cover;
        public String pl_name;

        public List<Song> getSongs_info() {
            return songs_info;
        }

        public String getPlaylist_desc() {
            return playlist_desc;
        }

        public String getPlaylist_cover() {
            return playlist_cover;
        }
    }

    /**
     * Holds two public strings, yid and ytitle, with no accessors.
     */
    public static class PlaylistDataBean2 implements Serializable {
        public String yid;
        public String ytitle;
    }
}
