package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MovieCategoryBean implements Serializable {

    public static class DataBeanX implements Serializable {

        public static class DataBean implements Serializable {

            public static class Movies20Bean implements Serializable {
                private String cover;
                private String id;
                private String rate;
                private String title;
                private String views;
                private String yid;

                public String getCover() {
                    return cover;
                }

                public String getId() {
                    return id;
                }

                public String getRate() {
                    return rate;
                }

                public String getTitle() {
                    return title;
                }

                public String getViews() {
                    return views;
                }

                public String getYid() {
                    return yid;
                }
            }
        }
    }
}
