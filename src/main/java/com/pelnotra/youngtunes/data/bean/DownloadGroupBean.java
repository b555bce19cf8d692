/*
 * Groups a list of DownloadBean records under a name, with setters and getters for both.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class DownloadGroupBean implements Serializable {
    public String name;
    public List<DownloadBean> dvbList;

    public void setName(String name) {
        this.name = name;
    }

    public void setDvbList(List<DownloadBean> dvbList) {
        this.dvbList = dvbList;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the dvbList field under a different name. It hands back the same list setDvbList
     * stored, without copying, so edits show through both.
     */
    public List<DownloadBean> getSongList() {
        return dvbList;
    }
}
