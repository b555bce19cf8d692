/*
 * Response holder whose data carries two MovieDetailBean3 entries, hd and sd, a status string and
 * a long value k5.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class PlayLinkResponse implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public MovieHomeBean.MovieDetailBean3 hd;
        public MovieHomeBean.MovieDetailBean3 sd;
        public String status;
        public long k5;
    }
}
