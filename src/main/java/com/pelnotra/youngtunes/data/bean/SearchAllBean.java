package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class SearchAllBean implements Serializable {

    public static class SearceAllPlayListBean implements Serializable {
        private String cover;
        private String id;
        private String name;

        public String getCover() {
            return cover;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class SearceAllSearchMovieDetail implements Serializable {
        public String board;
        public String country;
        public String cover;
        public int data_type;
        public String dub;
        public List<SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> eps_list;
        public String gif;
        public String id;
        public int medit;
        public String new_flag;
        public String pub_date;
        public String quality;
        public String rate;
        public String ss_eps;
        public String ssn_id;
        public String stars;
        public String tags;
        public int title;
    }

    public static class SearceAllSearchYoutubeBean implements Serializable {
        public String artist_name;
        public String browser_count;
        public String cover;
        public String description;
        private int downStatus;
        private int downType;
        public String length_formated;
        private int progress;
        private long totalSize;
        public String youtube_id;

        public int getDownStatus() {
            return downStatus;
        }

        public int getDownType() {
            return downType;
        }

        public int getProgress() {
            return progress;
        }

        public long getTotalSize() {
            return totalSize;
        }
    }
}
