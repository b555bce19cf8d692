/*
 * Serializable video record that mixes public fields, read and written directly, with private ones
 * reached only through the shown accessors. Address, title and youtubeId have getters. The audio,
 * isfree, fileName and videofrom fields are set through setters, and each setter stores its value
 * unchanged.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class VideoBean implements Serializable {
    private String address;
    private boolean audio;
    public String cover;
    private String fileName;
    public String id;
    /**
     * A separate field from the private audio: setAudio writes audio and leaves this public flag
     * unchanged.
     */
    public boolean isAudio;
    private boolean isfree;
    public String name;
    /** How many times it was played, as the server words it. */
    public String play_cnts;
    private String title;
    public int videoFormat;
    private int videofrom;
    private String youtubeId;

    public String getAddress() {
        return address;
    }

    public String getTitle() {
        return title;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setIsfree(boolean isfree) {
        this.isfree = isfree;
    }

    public void setVideofrom(int videofrom) {
        this.videofrom = videofrom;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }
}
