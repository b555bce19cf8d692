/*
 * Serializable three-level shape: ArtistBean holds a DataBean, which holds one BestMatchBean with
 * a playlist id, an artist name and a playlist cover. Callers reach the match through
 * getData().getBest_match(). No field has an initial value, so either step yields null until it is
 * set.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class ArtistBean implements Serializable {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public BestMatchBean best_match;

        public BestMatchBean getBest_match() {
            return best_match;
        }

        public static class BestMatchBean implements Serializable {
            public String playlist_id;
            public String artist_name;
            public String playlist_cover;

            public String getPlaylist_id() {
                return playlist_id;
            }

            public String getArtist_name() {
                return artist_name;
            }

            public String getPlaylist_cover() {
                return playlist_cover;
            }
        }
    }
}
