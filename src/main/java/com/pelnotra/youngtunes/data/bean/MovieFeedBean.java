package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MovieFeedBean implements Serializable {

    public static class DataBeanX implements Serializable {

        public static class DataBean implements Serializable {

            public static class Movies20Bean implements Serializable {
            }
        }
    }
}
