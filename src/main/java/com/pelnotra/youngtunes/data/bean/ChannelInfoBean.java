/*
 * Serializable holder with four public fields and six private strings that are exposed only
 * through getters. With no setters, the private strings can only be filled by code that writes
 * fields directly, such as a reflection-based deserializer; otherwise they stay null.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class ChannelInfoBean implements Serializable {
    public String wbtn1;
    public String glink;
    public List<String> tbn;
    public PlaylistBean2 cldata;
    private String t1;
    private String t2;
    private String icon;
    private String n;
    private String klink;
    private String apk;

    public String getT1() {
        return t1;
    }

    public String getT2() {
        return t2;
    }

    public String getIcon() {
        return icon;
    }

    public String getN() {
        return n;
    }

    public String getKlink() {
        return klink;
    }

    public String getApk() {
        return apk;
    }
}
