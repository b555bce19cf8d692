/*
 * Wraps a status, a message and data holding two lists: related entries of SearchMovieDetailBean2,
 * and entries of a type nested in SearchAllBean.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class SearchMovieDetailBean implements Serializable {

    public int status;
    public String msg;
    public SearchMovieDetailBean1 data;


    public class SearchMovieDetailBean1 {
        public List<SearchMovieDetailBean2> mtt_list_related;
        public List<SearchAllBean.SearceAllSearchMovieDetail> mtt_list;

    }

    public class SearchMovieDetailBean2 {
        public String m_type_2;
        public String title;
        public String new_flag;
        public String rate;
        public String cover;
        public String eps_cnts;
        public String pub_date;
        public String ss_eps;
        /**
         * The only int field here. Every other value, rate and counts included, is a String and
         * needs parsing before numeric use.
         */
        public int data_type;
        public String id;

    }


}
