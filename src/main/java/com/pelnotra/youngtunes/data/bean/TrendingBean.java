/*
 * Holds a status and a list typed with HotSearchBean.TrendingSearchBean. The TrendingSearchBean
 * declared here is empty and is not that list's element type.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class TrendingBean implements Serializable {
    public int status;
    private List<HotSearchBean.TrendingSearchBean> trending_search;

    public List<HotSearchBean.TrendingSearchBean> getTrending_search() {
        return trending_search;
    }

    public static class TrendingSearchBean implements Serializable {
    }
}
