package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class SuggestionBean implements Serializable {
    private String gossip;

    public String getGossip() {
        return gossip;
    }

    public static class GossipBean implements Serializable {

        public static class ResultsBean implements Serializable {
            private String key;

            public void setKey(String key) {
                this.key = key;
            }
        }
    }
}
