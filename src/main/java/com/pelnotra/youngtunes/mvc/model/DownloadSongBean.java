/*
 * Song item with public metadata fields plus download state kept in private fields that only its
 * getters and setters reach.
 */
package com.pelnotra.youngtunes.mvc.model;

public class DownloadSongBean {
    public String song_name;
    public String artist_name;
    public String album_name;
    public int length;
    public int id;
    public int order;
    public String yid;
    public boolean isFavoutite;
    public boolean isDown;


    //下载相关的
    private int progress = 0;
    /**
     * Download status, type and total size start at zero, as does progress above; nothing here
     * checks their ranges or keeps them consistent with each other.
     */
    private int downStatus;
    private int downType;
    private long totalSize;


    /**
     * Explicit no-argument constructor that sets nothing, so every field keeps its default.
     */
    public DownloadSongBean() {
    }


    public int getDownStatus() {
        return downStatus;
    }

    public int getDownType() {
        return downType;
    }

    public int getProgress() {
        return progress;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
