package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

/** Reply of the replay play-link call: status, and the stream link of one replay episode. */
public class ReplayLinkBean implements Serializable {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String link;

        public String getLink() {
            return link;
        }
    }
}
