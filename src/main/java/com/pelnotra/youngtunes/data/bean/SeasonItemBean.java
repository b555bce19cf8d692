package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

/** A season in the season row of a series page, and whether it is the one playing. */
public class SeasonItemBean implements Serializable {
    public boolean isPlaying;
    public SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4 num;
}
