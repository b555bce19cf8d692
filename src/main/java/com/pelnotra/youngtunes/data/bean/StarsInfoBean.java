package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

/** A page of stars: each star is a movie card (id, star_name, cover) with its movies in s_mlist. */
public class StarsInfoBean implements Serializable {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<MovieListBean.DataBeanX.DataBean.Movies20Bean> stars_info;

        public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> getStars_info() {
            return stars_info;
        }
    }
}
