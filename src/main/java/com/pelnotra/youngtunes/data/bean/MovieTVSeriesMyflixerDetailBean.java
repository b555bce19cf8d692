package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MovieTVSeriesMyflixerDetailBean implements Serializable {

    public static class MovieTVSeriesMyflixerDetailEPSBeanNew3 implements Serializable {
    }
}
