/*
 * Describes one local file by absolute path, file name, a musicId string and an int nId, each with
 * a getter and setter. The setters store values exactly as given, so null or empty paths pass
 * through unchanged.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class LocalSongBean implements Serializable {
    public String absPath;
    public String fileName;
    public String musicId;
    /**
     * nId is an int, so it reads 0 until set.
     */
    public int nId;

    public String getAbsPath() {
        return absPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMusicId() {
        return musicId;
    }

    public int getnId() {
        return nId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setAbsPath(String absPath) {
        this.absPath = absPath;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setnId(int nId) {
        this.nId = nId;
    }
}
