/*
 * Holds a list of Data entries, which declare no fields; getData returns the stored list, or null
 * when none was set.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class PhotoListBean implements Serializable {
    private List<PhotoListBean.Data> data;

    public List<PhotoListBean.Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
    }
}
