package com.pelnotra.youngtunes.data.event;

import com.pelnotra.youngtunes.data.bean.MovieListBean;

/** A movie was picked in a list; movies of other bean types leave {@link #movie} null. */
public class MovieClickEvent {
    public final MovieListBean.DataBeanX.DataBean.Movies20Bean movie;

    public MovieClickEvent(Object movie) {
        this.movie = movie instanceof MovieListBean.DataBeanX.DataBean.Movies20Bean
                ? (MovieListBean.DataBeanX.DataBean.Movies20Bean) movie : null;
    }
}
