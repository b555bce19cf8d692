package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MoviesResponseBean implements Serializable {

    public static class DataBeanX implements Serializable {

        public static class DataBean implements Serializable {

            public static class Movies20Bean implements Serializable {
                private String cover;
                private String id;
                private String title;

                public String getCover() {
                    return cover;
                }

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
