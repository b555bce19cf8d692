/*
 * A mutable record of one local music file, with a greenDAO-style full constructor and
 * getter/setter pairs. Every field but defExtra comes in through the full constructor; defExtra is
 * transient and is set only through its setter.
 */
package com.pelnotra.youngtunes.localplayer;


/**
 * A music file found on the device, stored in greenDAO table LOCAL_MUSIC.
 * Written by hand in the shape greenDAO's generator gives (no annotation processor runs in this build).
 */
public class LocalMusic {

    /**
     * A boxed Long, so a row not yet given an id can hold null.
     */
    private Long id;
    private String name;
    private String localPath;
    private String artistName;
    private String albumName;
    private long duration;
    private long fileSize;
    private Long leaderId;
    private long lastModify;
    private String youtubeId;
    private int type;
    /**
     * Being transient keeps this out of Java serialization; the constructors never set it, so it
     * is null until setDefExtra is called.
     */
    private transient String defExtra;

    /**
     * Parameters follow field order. duration and fileSize are adjacent longs, so swapping them
     * compiles without warning; the same holds for the boxed id and leaderId.
     */
    public LocalMusic(Long id, String name, String localPath, String artistName, String albumName, long duration, long fileSize, Long leaderId, long lastModify, String youtubeId, int type) {
        this.id = id;
        this.name = name;
        this.localPath = localPath;
        this.artistName = artistName;
        this.albumName = albumName;
        this.duration = duration;
        this.fileSize = fileSize;
        this.leaderId = leaderId;
        this.lastModify = lastModify;
        this.youtubeId = youtubeId;
        this.type = type;
    }

    /**
     * Leaves every field at its default: null references and zero numbers, including type 0.
     */
    public LocalMusic() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getArtistName() {
        return this.artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getAlbumName() {
        return this.albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public Long getLeaderId() {
        return this.leaderId;
    }

    public void setLeaderId(Long leaderId) {
        this.leaderId = leaderId;
    }

    public long getLastModify() {
        return this.lastModify;
    }

    public void setLastModify(long lastModify) {
        this.lastModify = lastModify;
    }

    /** The online song's id with a three-character suffix (set by MusicMenuDialog); not stored. */
    public String getDefExtra() {
        return this.defExtra;
    }

    public void setDefExtra(String defExtra) {
        this.defExtra = defExtra;
    }

    public String getYoutubeId() {
        return this.youtubeId;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
