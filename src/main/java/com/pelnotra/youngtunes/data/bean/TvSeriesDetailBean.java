package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class TvSeriesDetailBean implements Serializable {
    public String data;
    public List<ModuleBean> data_3;
    public String mg;
    public String mt;
    public String mu;

    public static class MovieTVSeriesMyflixerDetailBean4 implements Serializable {
        public String id;
        public String title;
    }
}
