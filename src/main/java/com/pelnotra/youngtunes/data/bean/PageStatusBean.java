/*
 * Holds a list of page and status string pairs, one DataBean each. It has only getters, so its
 * values are set from outside, and a missing list reads as null.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class PageStatusBean implements Serializable {
    private List<PageStatusBean.DataBean> data;

    public List<PageStatusBean.DataBean> getData() {
        return data;
    }

    /**
     * One pair of strings, a page and its status, both read through getters only.
     */
    public static class DataBean implements Serializable {
        private String page;
        private String status;

        public String getPage() {
            return page;
        }

        public String getStatus() {
            return status;
        }
    }
}
