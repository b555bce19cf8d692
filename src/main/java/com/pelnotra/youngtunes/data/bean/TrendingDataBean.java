/*
 * Wraps a nested type holding two public strings, title and yid.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class TrendingDataBean implements Serializable {

    public static class TrendingSearchBean implements Serializable {
        public String title;
        public String yid;
    }
}
