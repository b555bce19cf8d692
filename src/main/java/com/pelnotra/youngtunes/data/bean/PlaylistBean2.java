/*
 * Read-only holder of sixteen fields, fifteen strings and one untyped list. It has no setters or
 * constructor, so the values are set from outside, and each getter returns its field unchanged,
 * with null for any value never set.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class PlaylistBean2 implements Serializable {
    private String cbtn;
    private String desc;
    private String ebtn;
    private String glink;
    private String ibtn;
    /**
     * Elements are typed as Object, so callers must check or cast each entry themselves.
     */
    private List<Object> list;
    private String logo;
    private String maskc;
    private String maski;
    private String maskt;
    private String name;
    private String text;
    private String title;
    private String title1;
    private String title2;
    private String type;

    public String getCbtn() {
        return cbtn;
    }

    public String getDesc() {
        return desc;
    }

    public String getEbtn() {
        return ebtn;
    }

    public String getGlink() {
        return glink;
    }

    public String getIbtn() {
        return ibtn;
    }

    /**
     * Returns the list itself, not a copy, so changes made by a caller show in this object.
     */
    public List<Object> getList() {
        return list;
    }

    public String getLogo() {
        return logo;
    }

    public String getMaskc() {
        return maskc;
    }

    public String getMaski() {
        return maski;
    }

    public String getMaskt() {
        return maskt;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public String getType() {
        return type;
    }
}
