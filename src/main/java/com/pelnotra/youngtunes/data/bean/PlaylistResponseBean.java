/*
 * Carries a playlist response: a status and message behind accessors, and public data holding a
 * playlist list and a song list. Each playlist implements Comparable on its type alone. Sorting a
 * list of playlists with Collections.sort puts type 2 first, then type 0, then type 1. Because
 * that sort is stable, playlists of equal type keep their incoming order.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class PlaylistResponseBean implements Serializable {

    private int status;
    private String msg;
    public DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{
        private List<PlaylistsBean> playlists;
        /** The songs of a YouTube playlist page read by the server. */
        public List<PlaylistDataBean2> song_list;

        public List<PlaylistsBean> getPlaylists() {
            return playlists;
        }

        public void setPlaylists(List<PlaylistsBean> playlists) {
            this.playlists = playlists;
        }

        /**
         * Only type takes part in the comparison; name, cover, song count and id never affect
         * order. For example, types [1, 2, 0, 2] sort to [2, 2, 0, 1].
         */
        public static class PlaylistsBean implements Serializable, Comparable<PlaylistsBean> {

            private String cover;
            private int type;
            private int songs_cnts;
            private String name;
            private String recognition;
            private String playlist_id;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getSongs_cnts() {
                return songs_cnts;
            }

            public void setSongs_cnts(int songs_cnts) {
                this.songs_cnts = songs_cnts;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRecognition() {
                return recognition;
            }

            public void setRecognition(String recognition) {
                this.recognition = recognition;
            }

            public String getPlaylist_id() {
                return playlist_id;
            }

            public void setPlaylist_id(String playlist_id) {
                this.playlist_id = playlist_id;
            }

            // Orders type 2 first, then type 0, then type 1
            @Override
            public int compareTo(PlaylistsBean other) {
                // Branches are checked in order, and the first match decides. Two equal types
                // reach the last branch and compare as 0. Any type other than 0, 1 or 2 sorts
                // after type 2 and compares equal to both 0 and 1. For example, this=3 against
                // other=0 matches no earlier branch and returns 0.
                if (this.getType() == 2 && other.getType() != 2) {
                    return -1;  // this在前
                } else if (this.getType() != 2 && other.getType() == 2) {
                    return 1;  // other在前
                } else if (this.getType() == 1 && other.getType() == 0) {
                    return 1;  // other在前
                } else if (this.getType() == 0 && other.getType() == 1) {
                    return -1;  // this在前
                } else {
                    return 0;
                }
            }
        }
    }

    /** A song of a YouTube playlist: its title and id. */
    public static class PlaylistDataBean2 implements Serializable {
        public String ytitle;
        public String yid;
    }
}
