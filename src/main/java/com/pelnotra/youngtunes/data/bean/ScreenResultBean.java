/*
 * Filter-screen result: data holds the filter options, as FilterItemBean lists per dimension, and
 * the results, split into movie, TV show and star lists plus a total count and a minfo list of
 * search detail items.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class ScreenResultBean implements Serializable {
    public ScreenResultBean.MovieOrTVScreenBean1 data;

    public static class MovieOrTVScreenBean1 implements Serializable {
        public ScreenResultBean.MovieOrTVScreenBean2 filter;
        /**
         * Public, unlike the three private result lists, which only have getters.
         */
        public List<SearchMovieBean.SearchMovieDetailBean2> minfo;
        private List<FeedBean.DataBeanX.DataBean.Movies20Bean> movies_info;
        private List<FeedBean.DataBeanX.DataBean.Movies20Bean> stars_info;
        /**
         * Read from the response rather than computed from the lists, so nothing keeps it in step
         * with their sizes.
         */
        private int total;
        private List<FeedBean.DataBeanX.DataBean.Movies20Bean> tvshow_info;

        public List<FeedBean.DataBeanX.DataBean.Movies20Bean> getMovies_info() {
            return movies_info;
        }

        public List<FeedBean.DataBeanX.DataBean.Movies20Bean> getStars_info() {
            return stars_info;
        }

        public int getTotal() {
            return total;
        }

        public List<FeedBean.DataBeanX.DataBean.Movies20Bean> getTvshow_info() {
            return tvshow_info;
        }
    }

    public static class MovieOrTVScreenBean2 implements Serializable {
        public List<FilterItemBean> country;
        public List<FilterItemBean> genre;
        public List<FilterItemBean> hasShownPrompt;
        public List<FilterItemBean> orderby;
        public List<FilterItemBean> pub;
        public List<FilterItemBean> type;
    }
}
