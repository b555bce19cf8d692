package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class PlaylistResultBean implements Serializable {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        public static class PlayListBean implements Serializable {
            private String cover;
            private int id;
            private String name;

            public String getCover() {
                return cover;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }
        }
    }
}
