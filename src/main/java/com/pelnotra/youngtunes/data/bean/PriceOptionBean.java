package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class PriceOptionBean implements Serializable {
    private String cid;
    private String cldata;
    private String cover;
    private String gtype;
    private String mtv;
    private String title;

    public String getCid() {
        return cid;
    }

    public String getCldata() {
        return cldata;
    }

    public String getCover() {
        return cover;
    }

    public String getGtype() {
        return gtype;
    }

    public String getMtv() {
        return mtv;
    }

    public String getTitle() {
        return title;
    }
}
