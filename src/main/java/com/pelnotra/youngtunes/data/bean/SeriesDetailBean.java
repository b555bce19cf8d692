package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class SeriesDetailBean implements Serializable {
    public MovieListBean.DataBeanX.DataBean.Movies20Bean data;

    public static class MovieTVSeriesMyflixerDetailBean4 implements Serializable {
        public String id;
        public String title;
    }

    public static class MovieTVSeriesMyflixerDetailEPSBeanNew3 implements Serializable {
        public String eps_num;
        public boolean isPlaying;
        public int title;
    }
}
