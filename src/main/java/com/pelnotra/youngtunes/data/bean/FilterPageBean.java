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
        public String mlist_filter;
        public List<HomeMoviesBean.DataBeanX.DataBean.Movies20Bean> filter_minfo;
        public String tlist_filter;
        public List<HomeMoviesBean.DataBeanX.DataBean.Movies20Bean> filter_tinfo;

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

        public String getMlist_filter() {
            return mlist_filter;
        }

        public List<HomeMoviesBean.DataBeanX.DataBean.Movies20Bean> getFilter_minfo() {
            return filter_minfo;
        }

        public String getTlist_filter() {
            return tlist_filter;
        }

        public List<HomeMoviesBean.DataBeanX.DataBean.Movies20Bean> getFilter_tinfo() {
            return filter_tinfo;
        }
    }
}
