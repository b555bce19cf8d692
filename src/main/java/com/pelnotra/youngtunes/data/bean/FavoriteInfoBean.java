/*
 * Groups three lists under the "favoriteinfobean" table name: favourite playlists by id, favourite
 * songs, and playlists the user created, each with its own song list. Each setter replaces a whole
 * list, so a caller builds a list completely before passing it in. Nothing merges the new list
 * with an earlier value.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

@Table("favoriteinfobean")
public class FavoriteInfoBean implements Serializable {
    public List<FavoriteInfoBean.FavPlaylistBean> fav_playlist;

    public void setFav_playlist(List<FavoriteInfoBean.FavPlaylistBean> fav_playlist) {
        this.fav_playlist = fav_playlist;
    }

    /**
     * Both list fields keep the reference they are given, so later changes to the caller's list
     * show up here too.
     */
    public List<FavoriteInfoBean.FavSongBean> fav_song_pl;
    public List<FavoriteInfoBean.OwnPlaylistBean> own_create_pl;

    public void setFav_song_pl(List<FavoriteInfoBean.FavSongBean> fav_song_pl) {
        this.fav_song_pl = fav_song_pl;
    }

    public void setOwn_create_pl(List<FavoriteInfoBean.OwnPlaylistBean> own_create_pl) {
        this.own_create_pl = own_create_pl;
    }

    /** A favourite song as sent to the server. */
    public static class FavSongBean implements Serializable {
        public String song_id;
        public String youtube_id;
        public String song_name;
        public String artist_name;
    }

    /** A playlist the user made, with its songs. */
    public static class OwnPlaylistBean implements Serializable {
        public String pl_name;
        public List<FavoriteInfoBean.FavSongBean> songs;
    }

    /**
     * Holds only a playlist id, and setPlaylist_id stores it unchanged.
     */
    public static class FavPlaylistBean implements Serializable {
        public String playlist_id;

        public void setPlaylist_id(String playlist_id) {
            this.playlist_id = playlist_id;
        }
    }
}
