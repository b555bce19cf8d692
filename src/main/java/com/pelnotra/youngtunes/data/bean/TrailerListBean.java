/*
 * Nests trailers two levels deep: the bean holds a DataBean whose trailer list contains
 * TrailerBean entries, each with a count, a cover, a name and a yid. All fields are private with
 * getters only.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class TrailerListBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private java.util.List<TrailerBean> trailer;

        public java.util.List<TrailerBean> getTrailer() {
            return trailer;
        }
    }

    public static class TrailerBean implements Serializable {
        /**
         * Plain int, so an absent count reads as 0.
         */
        private int browser_count;
        private String cover;
        private String name;
        private String yid;

        public int getBrowser_count() {
            return browser_count;
        }

        public String getCover() {
            return cover;
        }

        public String getName() {
            return name;
        }

        public String getYid() {
            return yid;
        }
    }
}
