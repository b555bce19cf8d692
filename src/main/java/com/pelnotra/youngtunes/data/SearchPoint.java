/*
 * Per-search-word record of user actions: flags for whether something happened today, counters for
 * how many times, and a set of album ids. The counters move by one step only; the Add methods
 * increment, and the decrement methods stop at zero, so they never take a counter below zero.
 * DataHolder creates and caches one instance per word.
 */
package com.pelnotra.youngtunes.data;

import java.util.HashMap;
import java.util.Map;

public class SearchPoint {

    private int type;
    private String word;

    // 已经存在搜索词上报
    private int if_down_music; // 当天是否下载过
    private int down_music_num;// 下载音乐次数

    private int like_music_num; //  喜欢的音乐次数
    private int if_like_music; //  今天有没有喜欢的音乐

    private int if_share_music; // 今天有没有分享
    private int share_music_num; // 分享次数

    private int if_playlist_music; // 今天有没有加入歌单
    private int playlist_music_num; // 加入歌单次数
    /**
     * Uses the album id as both key and value, so it acts as a set of distinct ids.
     */
    private Map<String, String> playlistMusicMap = new HashMap<>();

    private int if_next_music; // 今天有无下首 1/0
    private int next_music_num; // 下一首次数

    public SearchPoint() {
    }

    public int getDown_music_num() {
        return down_music_num;
    }

    public int getIf_down_music() {
        return if_down_music;
    }

    public int getIf_like_music() {
        return if_like_music;
    }

    public int getIf_next_music() {
        return if_next_music;
    }

    public int getIf_playlist_music() {
        return if_playlist_music;
    }

    public int getIf_share_music() {
        return if_share_music;
    }

    public int getLike_music_num() {
        return like_music_num;
    }

    public int getNext_music_num() {
        return next_music_num;
    }

    /**
     * Counts distinct album ids, not playlist_music_num; adding "a", "a", "b" gives 2.
     */
    public int getPlay_music() {
        return playlistMusicMap.size();
    }

    public int getPlaylist_music_num() {
        return playlist_music_num;
    }

    public int getShare_music_num() {
        return share_music_num;
    }

    public int getType() {
        return type;
    }

    public String getWord() {
        return word;
    }

    /**
     * Has no upper bound, so incrementing past Integer.MAX_VALUE would wrap to a negative value.
     */
    public void setDown_music_numAdd() {
        down_music_num += 1;
    }

    /**
     * Stops at zero: a value of 1 becomes 0, and further calls leave it at 0.
     */
    public void setDown_music_numRemove() {
        if (down_music_num == 0)
            return;

        down_music_num -= 1;
    }

    public void setIf_down_music(int if_down_music) {
        this.if_down_music = if_down_music;
    }

    public void setIf_like_music(int if_like_music) {
        this.if_like_music = if_like_music;
    }

    public void setIf_next_music(int if_next_music) {
        this.if_next_music = if_next_music;
    }

    public void setIf_playlist_music(int if_playlist_music) {
        this.if_playlist_music = if_playlist_music;
    }

    public void setIf_share_music(int if_share_music) {
        this.if_share_music = if_share_music;
    }

    public void setLike_music_numAdd() {
        like_music_num += 1;
    }

    public void setLike_music_numRemove() {
        if (like_music_num == 0)
            return;
        like_music_num -= 1;
    }

    public void setNext_music_numAdd() {
        next_music_num += 1;
    }

    /**
     * The parameter is ignored, and each call subtracts exactly one unless the count is already
     * zero.
     */
    public void setNext_music_numRemove(int l) {
        if (next_music_num == 0)
            return;
        next_music_num -= 1;
    }

    public void setPlaylistMusicMap(String albumid) {
        playlistMusicMap.put(albumid, albumid);
    }

    /**
     * Resets getPlay_music to 0 but leaves playlist_music_num unchanged.
     */
    public void clearPlaylistMusicMap() {
        playlistMusicMap.clear();
    }

    /**
     * Despite the setter name, it decrements by one with a floor of zero and ignores its argument.
     */
    public void setPlaylist_music_num(int l) {
        if (playlist_music_num == 0)
            return;
        playlist_music_num -= 1;
    }

    public void setPlaylist_music_numAdd() {
        playlist_music_num += 1;
    }

    /**
     * Likewise decrements by one, stops at zero, and ignores its argument.
     */
    public void setShare_music_num(int l) {
        if (share_music_num == 0)
            return;
        share_music_num -= 1;
    }

    public void setShare_music_numAdd() {
        share_music_num += 1;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWord(String word) {
        this.word = word;
    }

}
