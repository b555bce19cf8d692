/*
 * Holds one list of MovieListBean Movies20Bean entries, read through its getter and null until
 * populated.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendResultBean implements Serializable {
    private List<MovieListBean.DataBeanX.DataBean.Movies20Bean> recommendList;

    public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> getRecommendList() {
        return recommendList;
    }
}
