package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MovieDetailBean implements Serializable {
    public int status;
    public MovieDetailDataBean data;
    public String msg;

    /**
     * Non-static inner class; serializing an episode entry also serializes the enclosing
     * MovieDetailBean.
     */
    public class MovieTVSeriesDetailBean2 implements Serializable{
        public String id;
        public String title;
        public String rq;
        public String api_url;
        public HashMap<String, String> tt_123_params;
        public String order;
        public boolean isPlaying;

    }

    /**
     * Its status is a string inside data, separate from the int status of the outer bean.
     */
    public class MovieDetailDataBean implements Serializable {

        public String id;
        public String pub_date;
        public String title;
        public String m_type;
        public String lang;
        public String length;
        public String tags;
        public String country;
        public String storyline;
        public String description;
        public String director;
        public String writer;
        public String stars;
        public String rate;
        public String eps_cnts;
        public String status;
        public String views;
        public String cover;
        public List<MovieTVSeriesDetailBean2> serie_info;

    }
}
