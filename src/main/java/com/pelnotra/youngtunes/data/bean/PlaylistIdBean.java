/*
 * Response holder with an int status and a data object whose only field is a playlist id string;
 * both are read through getters only.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class PlaylistIdBean implements Serializable {
    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean implements Serializable {
        private String playlist_id;

        public String getPlaylist_id() {
            return playlist_id;
        }
    }
}
