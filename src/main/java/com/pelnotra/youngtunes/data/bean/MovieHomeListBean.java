/*
 * Namespace for MovieHomeBean2, a movie card whose cover, id, quality, rate and title are all
 * strings.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MovieHomeListBean implements Serializable {

    public static class MovieHomeBean2 implements Serializable {
        public String cover;
        public String id;
        public String quality;
        public String rate;
        public String title;
    }
}
