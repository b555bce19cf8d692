/*
 * Screen result: data wraps a filter group and two lists of search movie details, and the filter
 * group holds five FilterItemBean lists.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieOrTVScreenBean implements Serializable {
    public MovieOrTVScreenBean.MovieOrTVScreenBean1 data;

    /**
     * Static nested, so each level is built and serialized on its own; each list is null until
     * set.
     */
    public static class MovieOrTVScreenBean1 implements Serializable {
        public MovieOrTVScreenBean.MovieOrTVScreenBean2 filter;
        public List<SearchMovieBean.SearchMovieDetailBean2> minfo;
        public List<SearchMovieBean.SearchMovieDetailBean2> mtt_list;
    }

    public static class MovieOrTVScreenBean2 implements Serializable {
        public List<FilterItemBean> country;
        public List<FilterItemBean> genre;
        public List<FilterItemBean> orderby;
        public List<FilterItemBean> pub;
        public List<FilterItemBean> type;
    }
}
