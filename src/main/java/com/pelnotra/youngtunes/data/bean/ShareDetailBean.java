/*
 * Wraps one nested Serializable object of three public strings in a public data field, read and
 * written directly without accessors.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class ShareDetailBean implements Serializable {
    public ShareDetailBean.MovieTVSeriesMyflixerDetailShareBean2 data;

    public static class MovieTVSeriesMyflixerDetailShareBean2 implements Serializable {
        public String cflink;
        public String mflx_url;
        public String mflx_vid;
    }
}
