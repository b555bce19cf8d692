/*
 * Groups four lists of small nested beans. dl_song and fav_song_pl entries carry s_id and
 * youtube_id, fav_playlist entries carry only playlist_id, and own_create_pl entries also carry
 * playlist_name. All ids are Strings. Neither the outer class nor the nested ones implement
 * Serializable, unlike most beans in this package.
 */
package com.pelnotra.youngtunes.data.bean;

import java.util.List;

public class UserLibraryBean {


    /**
     * Each list stays null until its setter runs or a mapper fills it; getters return the stored
     * list itself, not a copy.
     */
    private List<DlSongBean> dl_song;
    private List<FavPlaylistBean> fav_playlist;
    private List<FavSongPlBean> fav_song_pl;
    private List<OwnCreatePlBean> own_create_pl;

    public List<DlSongBean> getDl_song() {
        return dl_song;
    }

    public List<FavPlaylistBean> getFav_playlist() {
        return fav_playlist;
    }

    public List<FavSongPlBean> getFav_song_pl() {
        return fav_song_pl;
    }

    public List<OwnCreatePlBean> getOwn_create_pl() {
        return own_create_pl;
    }

    public void setDl_song(List<DlSongBean> dl_song) {
        this.dl_song = dl_song;
    }

    public void setFav_playlist(List<FavPlaylistBean> fav_playlist) {
        this.fav_playlist = fav_playlist;
    }

    public void setFav_song_pl(List<FavSongPlBean> fav_song_pl) {
        this.fav_song_pl = fav_song_pl;
    }

    public void setOwn_create_pl(List<OwnCreatePlBean> own_create_pl) {
        this.own_create_pl = own_create_pl;
    }

    /**
     * Same two fields as FavSongPlBean, yet a separate type, so the two cannot be mixed in one
     * typed list.
     */
    public static class DlSongBean {

        private String s_id;
        private String youtube_id;

        public String getS_id() {
            return s_id;
        }

        public String getYoutube_id() {
            return youtube_id;
        }

        public void setS_id(String s_id) {
            this.s_id = s_id;
        }

        public void setYoutube_id(String youtube_id) {
            this.youtube_id = youtube_id;
        }
    }

    /**
     * The only nested type that stores a name as well as an id.
     */
    public static class OwnCreatePlBean {

        private String playlist_id;
        private String playlist_name;

        public String getPlaylist_id() {
            return playlist_id;
        }

        public String getPlaylist_name() {
            return playlist_name;
        }

        public void setPlaylist_id(String playlist_id) {
            this.playlist_id = playlist_id;
        }

        public void setPlaylist_name(String playlist_name) {
            this.playlist_name = playlist_name;
        }
    }

    /**
     * Holds only playlist_id; unlike OwnCreatePlBean, no name is stored with it.
     */
    public static class FavPlaylistBean {

        private String playlist_id;

        public String getPlaylist_id() {
            return playlist_id;
        }

        public void setPlaylist_id(String playlist_id) {
            this.playlist_id = playlist_id;
        }
    }

    /**
     * Setters store values unchecked, so a null or empty youtube_id is kept as it is.
     */
    public static class FavSongPlBean {

        private String s_id;
        private String youtube_id;

        public String getS_id() {
            return s_id;
        }

        public String getYoutube_id() {
            return youtube_id;
        }

        public void setS_id(String s_id) {
            this.s_id = s_id;
        }

        public void setYoutube_id(String youtube_id) {
            this.youtube_id = youtube_id;
        }
    }
}
