/*
 * Nests a subtitle entry with a language, two string fields and four int delay and forward values,
 * each 0 until set.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MovieSubtitleBean implements Serializable {

    public static class MovieSubittleInfoBean2 implements Serializable {
        public String lang;
        public int m123_delay;
        public int m123_forward;
        public int mflx_delay;
        public int mflx_forward;
        public String sub;
        public String t_name;
    }
}
