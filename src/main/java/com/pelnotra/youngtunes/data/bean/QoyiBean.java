/*
 * Download record mixing public fields, written directly, with private fields that have setters
 * and no getters in this class.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class QoyiBean implements Serializable {
    public String downPosterUrl;
    private int downStatus;
    private String fileName;
    public String listTitle;
    private String list_id;
    public String local_address;
    private String title;
    private String tvId;
    public int type;
    private String videoType;
    public int videofrom;

    /**
     * Setters exist only for the private fields; public ones such as type and videofrom are
     * assigned directly and default to 0 or null.
     */
    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
}
