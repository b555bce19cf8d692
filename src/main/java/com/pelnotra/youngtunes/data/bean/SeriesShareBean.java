package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

/** The download sizes of a series episode: hd and sd, each a link and its size. */
public class SeriesShareBean implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public MovieHomeBean.MovieDetailBean3 hd;
        public MovieHomeBean.MovieDetailBean3 sd;
    }
}
