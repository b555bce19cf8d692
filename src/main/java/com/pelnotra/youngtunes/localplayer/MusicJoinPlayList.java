package com.pelnotra.youngtunes.localplayer;


/**
 * Join row between a local playlist and a local music file (table MUSIC_JOIN_PLAY_LIST).
 * Written by hand in the shape greenDAO's generator gives (no annotation processor runs in this build).
 */
public class MusicJoinPlayList {

    private Long id;
    private Long playylistId;
    private Long musicId;

    public MusicJoinPlayList(Long id, Long playylistId, Long musicId) {
        this.id = id;
        this.playylistId = playylistId;
        this.musicId = musicId;
    }

    public MusicJoinPlayList() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPlayylistId() {
        return this.playylistId;
    }

    public void setPlayylistId(Long playylistId) {
        this.playylistId = playylistId;
    }

    public Long getMusicId() {
        return this.musicId;
    }

    public void setMusicId(Long musicId) {
        this.musicId = musicId;
    }

}
