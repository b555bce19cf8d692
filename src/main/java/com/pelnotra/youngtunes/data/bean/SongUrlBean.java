package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class SongUrlBean implements Serializable {
    public DataBean data;

    /** The stream links of a song. */
    public static class DataBean implements Serializable {
        public String m4a;
    }
}
