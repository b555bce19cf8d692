/*
 * Serializable video record whose private fields are written only through setters, while type and
 * videoFormat are public and assigned directly. Each setter stores its argument unchanged and runs
 * no checks, so a null file name or YouTube id is kept as given.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class Video implements Serializable {
    private boolean audio;
    private String fileName;
    private boolean isfree;
    public int type;
    public int videoFormat;
    private int videofrom;
    private String youtubeId;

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
