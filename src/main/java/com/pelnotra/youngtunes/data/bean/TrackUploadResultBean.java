package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class TrackUploadResultBean implements Serializable {
    public DataBean data;

    /** The tracks as the server stored them (with their ids). */
    public static class DataBean implements Serializable {
        public List<TrackBean> pkid;
    }
}
