/*
 * Holds a public list of TrackBean, which getData also returns as is.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class TrackListBean implements Serializable {
    public List<TrackBean> data;

    public List<TrackBean> getData() {
        return data;
    }
}
