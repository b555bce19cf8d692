package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class SearchMovieBean implements Serializable {
    public MovieOrTVScreenBean.MovieOrTVScreenBean1 data;

    public static class SearchMovieDetailBean2 implements Serializable {
        public String cover;
        public int data_type;
        public String id;
        public String m_type_2;
        public String new_flag;
        public String pub_date;
        public String quality;
        public String rate;
        public String ss_eps;
        public String title;
        /** Whether the movie stands in the recent list (set when its row is shown). */
        public boolean isCollection;
    }
}
