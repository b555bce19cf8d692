/*
 * Holds a status code and a data object whose playlists list holds name and id pairs. Each pair
 * orders itself by id through compareTo, so a sort of that list uses the id rule below.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

/** A user's playlists as the server lists them (status, data.playlists). */
public class PlaylistListBean implements Serializable {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<PlaylistsBean> playlists;

        public List<PlaylistsBean> getPlaylists() {
            return playlists;
        }

        /** Ordered by id: the user's first playlist (his favourites) comes first. */
        public static class PlaylistsBean implements Serializable, Comparable<PlaylistsBean> {
            private String name;
            private String playlist_id;

            public String getName() {
                return name;
            }

            public String getPlaylist_id() {
                return playlist_id;
            }

            @Override
            public int compareTo(PlaylistsBean other) {
                // A null id counts as an empty string, so it sorts before every other id.
                String a = playlist_id == null ? "" : playlist_id;
                String b = other.playlist_id == null ? "" : other.playlist_id;
                // Shorter ids come first, so numeric ids sort by value: "9" comes before "10",
                // where plain string order would put "10" first.
                if (a.length() != b.length()) {
                    return a.length() - b.length();
                }
                // Ids of equal length compare character by character: "123" comes before "130".
                return a.compareTo(b);
            }
        }
    }
}
