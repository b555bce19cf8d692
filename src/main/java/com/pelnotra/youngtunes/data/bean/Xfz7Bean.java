/*
 * Declares no fields of its own; its one nested serializable record pairs an id with a title.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class Xfz7Bean implements Serializable {

    public static class MovieTVSeriesMyflixerDetailBean4 implements Serializable {
        public String id;
        public String title;
    }
}
