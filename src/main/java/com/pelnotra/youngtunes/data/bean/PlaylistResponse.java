package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class PlaylistResponse implements Serializable {
    public String data;

    public String getData() {
        return data;
    }

    public static class PlaylistDataBean2 implements Serializable {
        public String yid;
        public String ytitle;
    }
}
