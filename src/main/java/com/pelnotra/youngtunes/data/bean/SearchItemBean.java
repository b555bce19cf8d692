/*
 * Loose search section shape where most parts are kept as strings or an Object list; only mtt_list
 * is typed, and SearchSectionBean carries the same names with concrete types.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class SearchItemBean implements Serializable {
    public List<Object> SearchData;
    public String castInfo;
    public String iptv_guide;
    public String isNoTitle;
    public String mat_list;
    public List<SearchResultBean.SearceAllSearchMovieDetail> mtt_list;
    public String replenish_data;
    public String rltd_cast;
    public String rltd_like;
    public String rltd_word;
    public String shareData;
    public String title;
    public String topicInfo;
    public int type;
    public String zhguide;
}
