/*
 * Stored as a row of the PlaylistSong table, keyed by an id string the caller assigns, with title,
 * artist, address, duration, size, type, a YouTube id and a last-modified time. songId is filled
 * by either of two setters: one takes text, the other turns an int into its decimal text.
 */
package com.pelnotra.youngtunes.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;

@Table("PlaylistSong")
public class PlaylistSong implements Serializable {
    private String address;
    private String artistName;
    private long duration;
    private long filesize;
    /**
     * The ORM does not generate this key, so it must be set before the row is saved.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String id;
    public long lastModify;
    private String songId;
    public String title;
    private int type;
    public String youtubeId;

    public String getAddress() {
        return address;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getSongId() {
        return songId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public void setLastModify(long lastModify) {
        this.lastModify = lastModify;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    /** The id of the playlist the song belongs to, as stored (text). */
    public void setSongId(int playlistId) {
        // Stores 42 as "42". Both setSongId forms write the same field, so the last call wins.
        this.songId = String.valueOf(playlistId);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }
}
