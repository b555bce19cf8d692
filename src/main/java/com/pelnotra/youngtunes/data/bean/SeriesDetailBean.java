package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

/** A TV series' detail: its data (title, cover, seasons), the lists under it (data_3) and the three guide lists. */
public class SeriesDetailBean implements Serializable {
    public int status;
    public DataBean data;
    public List<ModuleBean> data_3;
    public MovieInfoBean mg;
    public MovieInfoBean mt;
    public MovieInfoBean mu;

    public static class DataBean implements Serializable {
        public String id;
        public String title;
        public String cover;
        public List<MovieTVSeriesMyflixerDetailBean4> ssn_list;
        public GuideBean zhguide;
    }

    /** A season of the series. */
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
