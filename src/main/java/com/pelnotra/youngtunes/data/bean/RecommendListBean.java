/*
 * Extends CategoryBean with its own private data list and a nested type that inherits everything
 * from MovieListBean.DataBeanX.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendListBean extends CategoryBean {
    private List<RecommendListBean.DataBean> data;

    public List<RecommendListBean.DataBean> getData() {
        return data;
    }

    public static class DataBeanX extends MovieListBean.DataBeanX {

    }
}
