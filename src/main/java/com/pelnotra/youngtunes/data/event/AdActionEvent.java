/*
 * Plain carrier for whatever a screen needs once an ad closes. The sender sets showType plus the
 * fields that screen reads, and the receiver reads them back through the matching getters. Nothing
 * is checked or given a default, so any field left unset stays null, zero or false. Each setter
 * stores the reference it is given, so lists, queues and playlists are shared with the sender
 * rather than copied.
 */
package com.pelnotra.youngtunes.data.event;

import android.content.Context;

import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.RadioBean;
import com.pelnotra.youngtunes.newplayer.playlist.PlayQueue;

import java.util.List;

/** What to open once an interstitial ad is done: {@link #getShowType()} says which screen, the rest its arguments. */
public class AdActionEvent {
    private int showType;
    private Context context;
    private Playlist playList;
    private int type;
    private RadioBean radio;
    private int source;
    /**
     * A second int source, independent of source; each has its own getter and setter.
     */
    private int source1;
    private int index;
    private int page_type;
    /**
     * The playlist id as a String, separate from the long playlistId below; setting one leaves the
     * other unchanged.
     */
    private String playlist_id;
    private long playlistId;
    /**
     * Spelled shuffed; its accessors are isShuffed and setShuffed.
     */
    private boolean shuffed;
    private String path;
    private PlayQueue playQueue;
    private String movieId;
    private String watch_id;
    private String season_id;
    private String title;
    private String tvTitle;
    private String cover;
    /**
     * A raw List, so element types are not checked; receivers must cast each element to whatever
     * type the sender put in.
     */
    private List beanlist;
    private String ttsource;
    private String id;
    private String imgs;
    private String name;
    private String mlistId;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Playlist getPlayList() {
        return playList;
    }

    public void setPlayList(Playlist playList) {
        this.playList = playList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RadioBean getRadio() {
        return radio;
    }

    public void setRadio(RadioBean radio) {
        this.radio = radio;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSource1() {
        return source1;
    }

    public void setSource1(int source1) {
        this.source1 = source1;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPage_type() {
        return page_type;
    }

    public void setPage_type(int page_type) {
        this.page_type = page_type;
    }

    public String getPlaylist_id() {
        return playlist_id;
    }

    public void setPlaylist_id(String playlist_id) {
        this.playlist_id = playlist_id;
    }

    public long getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(long playlistId) {
        this.playlistId = playlistId;
    }

    public boolean isShuffed() {
        return shuffed;
    }

    public void setShuffed(boolean shuffed) {
        this.shuffed = shuffed;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public PlayQueue getPlayQueue() {
        return playQueue;
    }

    public void setPlayQueue(PlayQueue playQueue) {
        this.playQueue = playQueue;
    }

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public String getWatch_id() {
        return watch_id;
    }

    public void setWatch_id(String watch_id) {
        this.watch_id = watch_id;
    }

    public String getSeason_id() {
        return season_id;
    }

    public void setSeason_id(String season_id) {
        this.season_id = season_id;
    }

    /**
     * Spelled gettitle with a lowercase t, as is settitle; no getTitle exists in this class.
     */
    public String gettitle() {
        return title;
    }

    public void settitle(String title) {
        this.title = title;
    }

    /**
     * Reads tvTitle, which only setTVtitle writes; it is a separate field from title.
     */
    public String getTVtitle() {
        return tvTitle;
    }

    public void setTVtitle(String tvTitle) {
        this.tvTitle = tvTitle;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List getBeanlist() {
        return beanlist;
    }

    public void setBeanlist(List beanlist) {
        this.beanlist = beanlist;
    }

    public String getTtsource() {
        return ttsource;
    }

    public void setTtsource(String ttsource) {
        this.ttsource = ttsource;
    }

    /**
     * Spelled getid with a lowercase i, and getimgs below is spelled the same way.
     */
    public String getid() {
        return id;
    }

    public String getimgs() {
        return imgs;
    }

    public String getName() {
        return name;
    }

    public String getMlistId() {
        return mlistId;
    }
}
