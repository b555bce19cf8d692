package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class PlaylistListBean implements Serializable {

    public static class DataBean implements Serializable {

        public static class PlaylistsBean implements Serializable {
            private String name;
            private String playlist_id;

            public String getName() {
                return name;
            }

            public String getPlaylist_id() {
                return playlist_id;
            }
        }
    }
}
