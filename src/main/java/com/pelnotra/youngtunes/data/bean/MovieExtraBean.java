/*
 * Holds a list of shared Movies20Bean items, which getData returns as the same list object, not a
 * copy.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieExtraBean implements Serializable {
    private List<MovieListBean.DataBeanX.DataBean.Movies20Bean> data;

    public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> getData() {
        return data;
    }
}
