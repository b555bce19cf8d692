/*
 * Read-only holder of an option's id, title, cover, type and link strings, a PlaylistBean2 as
 * cldata and a list of TrackBean entries as mtv.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class PriceOptionBean implements Serializable {
    private String cid;
    private PlaylistBean2 cldata;
    private String cover;
    private String gtype;
    private String klink;
    private List<TrackBean> mtv;
    private String title;

    public String getCid() {
        return cid;
    }

    public PlaylistBean2 getCldata() {
        return cldata;
    }

    public String getCover() {
        return cover;
    }

    public String getKlink() {
        return klink;
    }

    public String getGtype() {
        return gtype;
    }

    /**
     * Returns the stored list itself, or null when none was set.
     */
    public List<TrackBean> getMtv() {
        return mtv;
    }

    public String getTitle() {
        return title;
    }
}
