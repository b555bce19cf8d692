/*
 * Serializable wrapper whose DataBean holds four lists: cast_movie and cast_tvshow of
 * HomeMovieBean Movies20Bean items, and cast_movie_20 and cast_tvshow_20 of HomeModuleBean items.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class CastWorksBean implements Serializable {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * This pair uses HomeMovieBean's Movies20Bean while the _20 pair below uses
         * HomeModuleBean, so lists from the two pairs are not interchangeable.
         */
        public List<HomeMovieBean.DataBeanX.DataBean.Movies20Bean> cast_movie;
        public List<HomeMovieBean.DataBeanX.DataBean.Movies20Bean> cast_tvshow;
        /**
         * Fully qualified because HomeModuleBean is in the mvc.model package, not this one.
         */
        public List<com.pelnotra.youngtunes.mvc.model.HomeModuleBean> cast_movie_20;
        public List<com.pelnotra.youngtunes.mvc.model.HomeModuleBean> cast_tvshow_20;

        public List<com.pelnotra.youngtunes.mvc.model.HomeModuleBean> getCast_movie_20() {
            return cast_movie_20;
        }

        public List<com.pelnotra.youngtunes.mvc.model.HomeModuleBean> getCast_tvshow_20() {
            return cast_tvshow_20;
        }

        public List<HomeMovieBean.DataBeanX.DataBean.Movies20Bean> getCast_movie() {
            return cast_movie;
        }

        public List<HomeMovieBean.DataBeanX.DataBean.Movies20Bean> getCast_tvshow() {
            return cast_tvshow;
        }
    }
}
