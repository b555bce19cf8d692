/*
 * Wraps a status, a message and one data object whose episode list holds ids, titles, episode
 * numbers and per-episode playing flags.
 */
package com.pelnotra.youngtunes.data.bean;

import com.pelnotra.youngtunes.mvc.model.HomeCardBean;

import java.io.Serializable;
import java.util.List;

public class EpisodeListBean implements Serializable {

    public int status;
    public String msg;

    public MovieTVSeriesMyflixerDetailEPSBeanNew2 data;

    public static class MovieTVSeriesMyflixerDetailEPSBeanNew2 implements Serializable {

        public List<MovieTVSeriesMyflixerDetailEPSBeanNew3> eps_list;
        public boolean isPlaying;
    }

    public static class MovieTVSeriesMyflixerDetailEPSBeanNew3 {

        public long id;
        public String title;
        public long eps_num;
        public HomeCardBean itemBean;
        /**
         * Defaults to false. Nothing here limits the playing mark to a single episode.
         */
        public boolean isPlaying;
    }
}
