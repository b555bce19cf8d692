/*
 * Carries config data as several strings, two lists typed List<Object> (img2, img3) and a nested
 * RsBean. Each field has a getter and none has a setter, so the bean is filled by direct field
 * assignment.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class ConfigDataBean implements Serializable {
    public String resolution;
    public String sword;
    public String img1;
    /**
     * Typed as List<Object>, so readers must cast each element; the list is null until assigned.
     */
    public List<Object> img2;
    public List<Object> img3;
    public String api1;
    public String dp;
    /**
     * Null until set, and getRs returns it as is, so getRs().getHLS() throws NullPointerException
     * when rs was never filled.
     */
    public RsBean rs;

    public String getResolution() {
        return resolution;
    }

    public String getSword() {
        return sword;
    }

    public String getImg1() {
        return img1;
    }

    public List<Object> getImg2() {
        return img2;
    }

    public List<Object> getImg3() {
        return img3;
    }

    public String getApi1() {
        return api1;
    }

    public String getDp() {
        return dp;
    }

    public RsBean getRs() {
        return rs;
    }

    /** Stream settings of the config (HLS: whether streams play as HLS). */
    public static class RsBean implements Serializable {
        /**
         * Stored as a String rather than a boolean, so its value is compared as text.
         */
        public String HLS;

        public String getHLS() {
            return HLS;
        }
    }
}
