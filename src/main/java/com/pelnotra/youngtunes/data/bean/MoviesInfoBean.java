/*
 * Wraps a Data holding movies_info, a list of the shared Movies20Bean reached through
 * MoviesBean.DataBeanX.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class MoviesInfoBean implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * Public, and also returned as-is by getMovies_info; null until set.
         */
        public List<MoviesBean.DataBeanX.DataBean.Movies20Bean> movies_info;

        public List<MoviesBean.DataBeanX.DataBean.Movies20Bean> getMovies_info() {
            return movies_info;
        }
    }
}
