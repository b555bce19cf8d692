package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

/** A page of a movie list: its movies are in data.movies_info. */
public class PlaylistMoviesBean implements Serializable {
    private int status;
    private MovieListBean.DataBeanX.DataBean data;

    public int getStatus() {
        return status;
    }

    public MovieListBean.DataBeanX.DataBean getData() {
        return data;
    }
}
