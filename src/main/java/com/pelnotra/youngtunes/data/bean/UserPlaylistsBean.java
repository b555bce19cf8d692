/*
 * Holds data as a plain string together with an int status. The nested PlaylistsBean, with name
 * and playlist_id, is not the type of data, so reading playlists out of data needs a separate
 * parse of that string.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class UserPlaylistsBean implements Serializable {
    private String data;
    private int status;

    public String getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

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
