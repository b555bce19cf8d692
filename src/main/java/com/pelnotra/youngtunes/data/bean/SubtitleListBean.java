/*
 * Holds an int status and a DataBean with a list of MovieSubittleInfoBean2 entries, each made of
 * public strings, four int values and a selection flag.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class SubtitleListBean implements Serializable {
    public int status;
    public DataBean data;

    public static class DataBean implements Serializable {
        public List<MovieSubittleInfoBean2> subtitle;
    }

    public static class MovieSubittleInfoBean2 implements Serializable {
        /**
         * Public boolean that defaults to false, so a new entry starts unselected until a caller
         * sets the field.
         */
        public boolean isSclect;
        public String l_display;
        public String lang;
        public String l_short;
        public String sub;
        public String t_name;
        public int m123_delay;
        public int m123_forward;
        public int mflx_delay;
        public int mflx_forward;
    }
}
