/*
 * Wraps a filter page response in one DataBean. The DataBean holds page text (cover, total, desc
 * and browser) and two result pairs: mlist_filter with filter_minfo, and tlist_filter with
 * filter_tinfo. Each pair combines a ScreenResultBean.MovieOrTVScreenBean2 with a list of
 * MovieListBean Movies20Bean items. The getters return the stored references unchanged, so a part
 * that was never set comes back as null.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class FilterPageBean implements Serializable {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String cover;
        public String total;
        public String desc;
        public String browser;
        /**
         * The mlist_ and tlist_ fields use identical types, so code that handles one pair can take
         * the other; only the field names differ.
         */
        public ScreenResultBean.MovieOrTVScreenBean2 mlist_filter;
        public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> filter_minfo;
        public ScreenResultBean.MovieOrTVScreenBean2 tlist_filter;
        public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> filter_tinfo;

        public String getCover() {
            return cover;
        }

        public String getTotal() {
            return total;
        }

        public String getDesc() {
            return desc;
        }

        public String getBrowser() {
            return browser;
        }

        public ScreenResultBean.MovieOrTVScreenBean2 getMlist_filter() {
            return mlist_filter;
        }

        public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> getFilter_minfo() {
            return filter_minfo;
        }

        public ScreenResultBean.MovieOrTVScreenBean2 getTlist_filter() {
            return tlist_filter;
        }

        public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> getFilter_tinfo() {
            return filter_tinfo;
        }
    }
}
