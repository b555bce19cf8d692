/*
 * Home screen section with display and see-all settings and a list of HomeCardBean cards; it
 * inherits viewType from ViewTypeBean.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.util.List;

public class HomeModuleBean extends ViewTypeBean {

    public String seeall_value;
    public String module_key;
    public int order;
    public String name;
    public String display_type;
    public String playlist_key;
    public String data_type;
    public String secname;
    public String open_mode_value;
    public String open_mode;
    public String seeall;

    /**
     * Stays null until assigned; getData returns it as it is.
     */
    public List<HomeCardBean> data;

    public String info_type;

    /**
     * Only getters are declared, so fields are set by direct assignment.
     */
    public List<HomeCardBean> getData() {
        return data;
    }

    public String getModule_key() {
        return module_key;
    }

    public String getPlaylist_key() {
        return playlist_key;
    }

    public String getInfo_type() {
        return info_type;
    }

    public String getData_type() {
        return data_type;
    }

    public String getName() {
        return name;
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

    public String getDisplay_type() {
        return display_type;
    }
}
