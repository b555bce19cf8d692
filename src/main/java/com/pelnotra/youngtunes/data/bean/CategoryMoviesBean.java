/*
 * Serializable reply with a data list of MovieListBean Movies20Bean items and a conf list of
 * groups. Each ConfBean has an id, a title and SubBean options, and each option has an sid and a
 * title.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class CategoryMoviesBean implements Serializable {
    /**
     * Declared as ArrayList rather than List, so the getter hands back the concrete type.
     */
    public ArrayList<MovieListBean.DataBeanX.DataBean.Movies20Bean> data;
    public List<CategoryMoviesBean.ConfBean> conf;

    public ArrayList<MovieListBean.DataBeanX.DataBean.Movies20Bean> getData() {
        return data;
    }

    public List<CategoryMoviesBean.ConfBean> getConf() {
        return conf;
    }

    public static class ConfBean implements Serializable {
        public String id;
        public String title;
        /**
         * Second level of the tree: a group's sub list holds its SubBean entries.
         */
        public List<CategoryMoviesBean.ConfBean.SubBean> sub;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<CategoryMoviesBean.ConfBean.SubBean> getSub() {
            return sub;
        }

        public static class SubBean implements Serializable {
            public String sid;
            public String title;

            public String getSid() {
                return sid;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
