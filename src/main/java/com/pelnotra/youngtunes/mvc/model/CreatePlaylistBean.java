/*
 * Serializable reply whose nested Data holds the playlist_id string of a created playlist.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class CreatePlaylistBean implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public String playlist_id;
    }
}
