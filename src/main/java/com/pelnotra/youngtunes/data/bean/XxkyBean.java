package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class XxkyBean implements Serializable {

    public static class GossipBean implements Serializable {

        public static class ResultsBean implements Serializable {
            private String key;

            public String getKey() {
                return key;
            }
        }
    }
}
