/*
 * Describes one home module: its name, keys, display settings and a list of Movies20Bean items,
 * with a getter for every field except info_type_2.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class ModuleBean implements Serializable {
    /**
     * The element type is the shared MovieListBean Movies20Bean; getData returns this same list
     * object, not a copy, so a caller's edits change the bean.
     */
    public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> data;
    public String data_type;
    public String display_type;
    public String info_type;
    /**
     * Public but without a getter, so it is read only by direct field access.
     */
    public String info_type_2;
    public String module_key;
    public String name;
    public String playlist_key;
    public String secname;
    public String seeall;
    public String seeall_value;

    public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> getData() {
        return data;
    }

    public String getData_type() {
        return data_type;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public String getInfo_type() {
        return info_type;
    }

    public String getModule_key() {
        return module_key;
    }

    public String getName() {
        return name;
    }

    public String getPlaylist_key() {
        return playlist_key;
    }

    public String getSecname() {
        return secname;
    }

    public String getSeeall() {
        return seeall;
    }

    public String getSeeall_value() {
        return seeall_value;
    }
}
