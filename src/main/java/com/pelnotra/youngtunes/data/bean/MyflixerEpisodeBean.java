package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MyflixerEpisodeBean implements Serializable {

    public static class MovieTVSeriesMyflixerDetailEPSBeanNew3 implements Serializable {
        public String eps_num;
    }
}
