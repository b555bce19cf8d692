/*
 * Top-stations response, read as data.top_data.info for the station list, with a location flag
 * beside it; any level may be null.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class RadioTopBean implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public TopData top_data;
        /** The server's by-location flag (0 when absent). */
        public int by_location_flag;
    }

    public static class TopData implements Serializable {
        public List<RadioBean> info;
    }
}
