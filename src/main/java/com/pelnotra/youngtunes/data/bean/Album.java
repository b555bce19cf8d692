/*
 * Serializable album summary with a song count, a cover and a last-modified long; all three have
 * setters, and only the count has a getter.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class Album implements Serializable {
    public int songNumber;
    public String cover;
    public long lastModify;

    public int getSongNumber() {
        return songNumber;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLastModify(long lastModify) {
        this.lastModify = lastModify;
    }

    public void setSongNumber(int songNumber) {
        this.songNumber = songNumber;
    }
}
