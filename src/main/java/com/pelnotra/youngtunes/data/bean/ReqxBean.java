/*
 * Wraps one data record of public strings and an int type, each null or 0 when the source omitted
 * it.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class ReqxBean implements Serializable {
    public ReqxBean.DataBean data;

    public static class DataBean implements Serializable {
        public String continue_link;
        public String d1;
        public String header;
        public String info;
        public String mp4;
        public String reg;
        public int type;
    }
}
