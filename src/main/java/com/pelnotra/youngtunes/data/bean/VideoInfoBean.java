/*
 * Serializable record that joins public display strings and a list of ListItemBean entries with
 * the same setter-only private fields that Video carries.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class VideoInfoBean implements Serializable {
    public String glink;
    public String logo;
    public String text3;
    public String text6;
    public List<ListItemBean> mls;
    private boolean audio;
    private String fileName;
    private boolean isfree;
    /**
     * A String here, unlike the int videoFormat of Video and VideoInfo, so a value must be
     * converted when copying between them.
     */
    public String videoFormat;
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
