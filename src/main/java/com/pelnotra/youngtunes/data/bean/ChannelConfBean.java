/*
 * Serializable reply with private fields read only through getters: a data list of MovieListBean
 * Movies20Bean items, a conf list and a bgcover string. There are no setters or constructor, so
 * these fields can only be filled by reflection or left null.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class ChannelConfBean implements Serializable {
    private ArrayList<MovieListBean.DataBeanX.DataBean.Movies20Bean> data;
    private List<ConfBean> conf;
    private String bgcover;

    public ArrayList<MovieListBean.DataBeanX.DataBean.Movies20Bean> getData() {
        return data;
    }

    public List<ConfBean> getConf() {
        return conf;
    }

    public String getBgcover() {
        return bgcover;
    }

    public static class ConfBean implements Serializable {
        private String id;
        private String title;
        /**
         * An ArrayList of SubBean, whose title and sid are public, unlike the private fields of
         * ConfBean and the outer class.
         */
        private ArrayList<SubBean> sub;

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }

        public ArrayList<SubBean> getSub() {
            return sub;
        }

        public static class SubBean implements Serializable {
            public String title;
            public String sid;

            public String getTitle() {
                return title;
            }

            public String getSid() {
                return sid;
            }
        }
    }
}
