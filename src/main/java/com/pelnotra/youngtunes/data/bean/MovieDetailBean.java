/*
 * Carries a movie detail response on top of what ModuleListBean adds: a status and message, three
 * MovieInfoBean slots, the detail data and two more ModuleBean lists. The detail data keeps nearly
 * all its values as Strings, including counts such as eps_cnts, views, like and unlike. It also
 * nests a list of entries with their own request details, HD and SD variants, a sidebar
 * VideoInfoBean and the cast.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MovieDetailBean extends ModuleListBean implements Serializable {
    public int status;
    public MovieInfoBean mt;
    public MovieInfoBean mu;
    public MovieInfoBean mg;
    public MovieDetailDataBean data;
    public List<ModuleBean> data_2;
    public List<ModuleBean> data_3;
    public String msg;

    /**
     * Inner, non-static class, so each instance holds a reference to an enclosing MovieDetailBean.
     * Serializing an instance therefore also serializes that enclosing bean. tt_123_params maps
     * string keys to string values.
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
     * Also an inner class tied to a MovieDetailBean. hd and sd share the
     * MovieHomeBean.MovieDetailBean3 type, and casts holds the static star entries declared below.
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
        public String source_link;
        public List<MovieTVSeriesDetailBean2> serie_info;
        public String quality;
        public String board;
        public String board_id_1;
        public String board_id_2;
        public String cflink;
        public String end;
        public String k1;
        public String like;
        public String unlike;
        public String lock;
        public String play_lock;
        public String logout;
        public String ua;
        public MovieHomeBean.MovieDetailBean3 hd;
        public MovieHomeBean.MovieDetailBean3 sd;
        public VideoInfoBean sidebar;
        public List<MovieTVSeriesMyflixerDetailBean3> casts;

    }

    /** One of the cast (a star) on a movie's detail page. */
    public static class MovieTVSeriesMyflixerDetailBean3 implements Serializable {
        public String id;
        public String star_name;
        public String cover;
    }
}
