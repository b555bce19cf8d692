package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class TrailerListBean implements Serializable {
    private String data;

    public String getData() {
        return data;
    }

    public static class TrailerBean implements Serializable {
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
