/*
 * Flat movie item with mostly public string fields; only new_flag and ss_eps are private and read
 * through getters.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MovieItemBean implements Serializable {
    public String browser;
    public String data_type;
    public String desc;
    public String info_type_2;
    public String movieId;
    private String new_flag;
    public String postUrl;
    private String ss_eps;
    public String title;
    public String total;
    /**
     * An int, so it is 0 until assigned.
     */
    public int videofrom;

    public String getNew_flag() {
        return new_flag;
    }

    public String getSs_eps() {
        return ss_eps;
    }
}
