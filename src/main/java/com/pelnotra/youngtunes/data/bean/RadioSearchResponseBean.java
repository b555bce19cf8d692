package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

/** A page of the radio search: data.radiolist, the stations found. */
public class RadioSearchResponseBean implements Serializable {
    public int status;
    public DataBean data;

    public static class DataBean implements Serializable {
        public List<RadioBean> radiolist;
    }
}
