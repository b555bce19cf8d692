/*
 * Holds a smaller set of download fields than DownloadBean: movie id, source, poster, file name,
 * title, type, status and address, all public. Only five fields have setters and none has a
 * getter, so reads go straight to the fields. videofrom, downPosterUrl and type are filled by
 * direct assignment.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class DownloadFolderBean implements Serializable {
    public String movie_id;
    public int videofrom;
    public String downPosterUrl;
    public String fileName;
    public String title;
    public int type;
    public int downStatus;
    public String address;

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
