/*
 * Stores one song as a LiteOrm row in table Song and also serves as a list item for
 * BaseRecyclerViewAdapterHelper adapters through MultiItemEntity. The caller assigns the id
 * primary key (AssignType.BY_MYSELF), so it must be set through setId or the public field before
 * saving. downStatus, downType, progress and totalSize are private with getters only, so they get
 * values only through reflection-based filling.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;
import java.util.Date;

@Table("Song")
public class Song implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
    public String album_name;
    public String artist_name;
    private int downStatus;
    private int downType;
    private String duration;
    public boolean favorite;
    /**
     * With BY_MYSELF, LiteOrm takes this value as given, so two songs with the same id share one
     * primary key and cannot be separate rows.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String id;
    public String order;
    private int progress;
    public String song_name;
    private long totalSize;
    public int type;
    /**
     * Both dates are java.util.Date, which is Serializable, so the whole Song can still be
     * serialized.
     */
    public Date updatedAt;
    public Date updatedfavouriteAt;
    private String views;
    public String youtube_id;

    public Song() {
    }

    /**
     * Sets only the five text fields and leaves id null, so a song built this way needs setId
     * before it can be stored under its key.
     */
    public Song(String song_name, String album_name, String order, String artist_name, String youtube_id) {
        this.song_name = song_name;
        this.album_name = album_name;
        this.order = order;
        this.artist_name = artist_name;
        this.youtube_id = youtube_id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public int getDownType() {
        return downType;
    }

    public String getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    /**
     * Every Song reports view type 0, so a multi-type adapter renders all songs with the layout
     * registered for type 0.
     */
    public int getItemType() {
        return 0;
    }

    public int getProgress() {
        return progress;
    }

    public String getSong_name() {
        return song_name;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getType() {
        return type;
    }

    public String getViews() {
        return views;
    }

    public String getYoutube_id() {
        return youtube_id;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public void setYoutube_id(String youtube_id) {
        this.youtube_id = youtube_id;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
