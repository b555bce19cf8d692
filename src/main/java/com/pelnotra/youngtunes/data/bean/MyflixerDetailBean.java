package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MyflixerDetailBean implements Serializable {

    public static class MovieTVSeriesMyflixerDetailBean4 implements Serializable {
        public String title;
    }
}
