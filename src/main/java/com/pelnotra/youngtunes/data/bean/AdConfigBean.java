/*
 * Serializable configuration tree: one DataBean of scalar settings plus two lists, data_5 and
 * data_2, each with a getter. Every field is public, so the getters and direct access see the same
 * value.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class AdConfigBean implements Serializable {
    /**
     * Its element type is the local DataBean5, which only extends UserInfoBean.DataBean5.
     */
    public List<DataBean5> data_5;
    public DataBean data;
    public List<DataBean2> data_2;

    public List<DataBean5> getData_5() {
        return data_5;
    }

    public DataBean getData() {
        return data;
    }

    public List<DataBean2> getData_2() {
        return data_2;
    }

    public static class DataBean implements Serializable {
        public String ecpm;
        public int brand_ad;
        public int xcd_availble;
        public com.pelnotra.youngtunes.data.bean.RegConfigBean playlist_reg;
        /**
         * Held as a long, unlike the int flags around it.
         */
        public long banner_ad_secs;
        public int mreward;
        public List<String> myd;
        /**
         * A list of string lists, so each entry is itself a sequence of strings.
         */
        public List<List<String>> whale_regular;
        public int cnts;
        public int cur_cnts;

        public int getCnts() {
            return cnts;
        }

        public int getCur_cnts() {
            return cur_cnts;
        }
    }

    /**
     * Unlike DataBean, this entry type has setters for text, color and type, so it can be edited
     * after it is filled; text15 and val have no setter.
     */
    public static class DataBean2 implements Serializable {
        public String text;
        public String color;
        public String type;
        public String text15;
        public String val;

        public String getText() {
            return text;
        }

        public String getColor() {
            return color;
        }

        public String getVal() {
            return val;
        }

        public String getType() {
            return type;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Adds nothing: every field and method comes from UserInfoBean.DataBean5.
     */
    public static class DataBean5 extends UserInfoBean.DataBean5 {
    }
}
