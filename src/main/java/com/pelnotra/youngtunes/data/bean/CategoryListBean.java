/*
 * Serializable reply wrapper whose Data holds three lists of HomeDataBean Movies20Bean items
 * (movies_info, tvshow_info and stars_info) and an int total.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class CategoryListBean implements Serializable {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        public List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> movies_info;
        public List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> tvshow_info;
        public List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> stars_info;
        /**
         * Held apart from the lists, and nothing here ties it to the sum of their sizes.
         */
        public int total;

        public List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> getMovies_info() {
            return movies_info;
        }

        public List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> getTvshow_info() {
            return tvshow_info;
        }

        public List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> getStars_info() {
            return stars_info;
        }

        public int getTotal() {
            return total;
        }
    }

    /**
     * A separate id and title pair, referenced by neither Data nor the outer class.
     */
    public static class Data3 implements Serializable {
        public String title;
        public String id;

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Adds nothing to MovieListBean.DataBeanX; it only gives that type a name under this class.
     */
    public static class DataBeanX extends MovieListBean.DataBeanX {

    }
}
