/*
 * Wraps a nested DataBean holding two public link strings, hd and sd.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class StreamLinkBean implements Serializable {
    public StreamLinkBean.DataBean data;

    public static class DataBean implements Serializable {
        public String hd;
        public String sd;
    }
}
