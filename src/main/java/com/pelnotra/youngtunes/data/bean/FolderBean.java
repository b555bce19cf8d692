/*
 * Describes one folder for display: a path, a folder name, an int song count, a check flag, a
 * second name field and a list of files. Setters exist for the path, the folder name, the count
 * and the check flag. The name and files fields are set only through their public fields. The
 * check flag is plain state that callers toggle with setCheck.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class FolderBean implements Serializable {
    public String folderPath;
    public String folderName;
    public int songCount;
    public boolean check;
    /**
     * name is separate from folderName, so setFolderName does not change what getName returns.
     */
    public String name;
    public List<Object> files;

    public String getFolderPath() {
        return folderPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getSongCount() {
        return songCount;
    }

    public boolean isCheck() {
        return check;
    }

    public String getName() {
        return name;
    }

    public List<Object> getFiles() {
        return files;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }
}
