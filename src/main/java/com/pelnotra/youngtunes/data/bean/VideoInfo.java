/*
 * Serializable video record shaped like Video, but it has a public isAudio flag and no type field.
 * Its setters store their arguments unchanged into private fields, with no checks.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    private boolean audio;
    private String fileName;
    /**
     * Kept apart from the private audio field; setAudio writes audio and does not touch this flag.
     */
    public boolean isAudio;
    private boolean isfree;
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
