package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

/** One named group of movies in a search answer's mat_list. */
public class MatGroupBean implements Serializable {
    private List<SearchResultBean.SearceAllSearchMovieDetail> data;
    private String name;

    public List<SearchResultBean.SearceAllSearchMovieDetail> getData() {
        return data;
    }

    public String getName() {
        return name;
    }
}
