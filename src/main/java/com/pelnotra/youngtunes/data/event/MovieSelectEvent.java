/*
 * Mutable holder of a Movies20Bean, set directly through its public field.
 */
package com.pelnotra.youngtunes.data.event;

import com.pelnotra.youngtunes.data.bean.MovieListBean;

public class MovieSelectEvent {
    public MovieListBean.DataBeanX.DataBean.Movies20Bean movie;
}
