/*
 * Wraps one ScreenResultBean.MovieOrTVScreenBean1 as data, returned by its only getter.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MoreListBean implements Serializable {
    private ScreenResultBean.MovieOrTVScreenBean1 data;

    public ScreenResultBean.MovieOrTVScreenBean1 getData() {
        return data;
    }
}
