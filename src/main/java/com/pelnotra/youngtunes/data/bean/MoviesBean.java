/*
 * Exposes DataBeanX, which adds nothing to MovieListBean.DataBeanX; MoviesInfoBean names its types
 * through it.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MoviesBean implements Serializable {

    public static class DataBeanX extends MovieListBean.DataBeanX {

    }
}
