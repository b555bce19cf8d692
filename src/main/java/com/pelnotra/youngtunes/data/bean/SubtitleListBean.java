package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class SubtitleListBean implements Serializable {

    public static class MovieSubittleInfoBean2 implements Serializable {
        public boolean isSclect;
        public String l_display;
        public String lang;
    }
}
