/*
 * Serializable folder entry. Its check flag, folderName and songCount are written through setters
 * only, and folderPath is the one field with both a setter and a getter. Every setter stores its
 * value as given, with no checks.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class ZcorBean implements Serializable {
    private boolean check;
    private String folderName;
    private String folderPath;
    /**
     * A primitive int, so an entry whose count was never set reads as 0.
     */
    private int songCount;

    public String getFolderPath() {
        return folderPath;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }
}
