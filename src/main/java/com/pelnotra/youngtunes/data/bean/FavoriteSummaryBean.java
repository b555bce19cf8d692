/*
 * Stores a summary of five categories in the "favoritesummarybean" table: fav_song_pl,
 * own_create_pl, fav_playlist, fav_ytb_playlist and fav_ytb_channel. Each category is a pair of an
 * int field and a String field with the suffix _info. Every field has a plain setter with no
 * validation. Callers fill the pairs one field at a time, and nothing ties an int to its info
 * text. Setting one half of a pair leaves the other half unchanged.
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

@Table("favoritesummarybean")
public class FavoriteSummaryBean implements Serializable {
    /**
     * The int fields start at 0 and the String fields at null, so an unfilled category reads as 0
     * with no info.
     */
    public int fav_song_pl;
    public String fav_song_pl_info;
    public int own_create_pl;
    public String own_create_pl_info;
    public int fav_playlist;
    public String fav_playlist_info;
    public int fav_ytb_playlist;
    public String fav_ytb_playlist_info;
    public int fav_ytb_channel;
    public String fav_ytb_channel_info;

    public void setFav_song_pl(int fav_song_pl) {
        this.fav_song_pl = fav_song_pl;
    }

    public void setFav_song_pl_info(String fav_song_pl_info) {
        this.fav_song_pl_info = fav_song_pl_info;
    }

    public void setOwn_create_pl(int own_create_pl) {
        this.own_create_pl = own_create_pl;
    }

    public void setOwn_create_pl_info(String own_create_pl_info) {
        this.own_create_pl_info = own_create_pl_info;
    }

    public void setFav_playlist(int fav_playlist) {
        this.fav_playlist = fav_playlist;
    }

    public void setFav_playlist_info(String fav_playlist_info) {
        this.fav_playlist_info = fav_playlist_info;
    }

    public void setFav_ytb_playlist(int fav_ytb_playlist) {
        this.fav_ytb_playlist = fav_ytb_playlist;
    }

    public void setFav_ytb_playlist_info(String fav_ytb_playlist_info) {
        this.fav_ytb_playlist_info = fav_ytb_playlist_info;
    }

    public void setFav_ytb_channel(int fav_ytb_channel) {
        this.fav_ytb_channel = fav_ytb_channel;
    }

    public void setFav_ytb_channel_info(String fav_ytb_channel_info) {
        this.fav_ytb_channel_info = fav_ytb_channel_info;
    }
}
