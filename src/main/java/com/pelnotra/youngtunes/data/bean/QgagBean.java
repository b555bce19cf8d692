/*
 * Response shape with a string status, a message and a list of entries; each entry carries a link
 * object whose mp4 string is read through getters.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class QgagBean implements Serializable {
    /**
     * Stays null, not empty, when never populated, so callers check it before iterating.
     */
    private List<DataBean> data;
    private String msg;
    private String status;

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public static class DataBean implements Serializable {
        /**
         * Null when the entry had no link, so getLink().getMp4() needs a check first.
         */
        private LinkBean link;

        public LinkBean getLink() {
            return link;
        }
    }

    /** The stream links of a video. */
    public static class LinkBean implements Serializable {
        private String mp4;

        public String getMp4() {
            return mp4;
        }
    }
}
