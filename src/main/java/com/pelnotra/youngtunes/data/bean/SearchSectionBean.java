/*
 * One section of a search result page with every possible part typed: movie lists, playlist and
 * song grids, related words, cast and topic info, and guide data, with an int type and two boolean
 * flags beside them.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class SearchSectionBean implements Serializable {
    public List<SearchResultBean.SearceAllSearchMovieDetail> SearchData;
    public CastTopicBean castInfo;
    public IptvGuideBean iptv_guide;
    public boolean isNoTitle;
    public boolean isShowLine;
    public List<SearchAllBean.SearceAllSearchMovieDetail> mat_list;
    public List<SearchAllBean.SearceAllSearchMovieDetail> mtt_list;
    /**
     * Nested two levels: a list of playlist lists; sng_list nests songs the same way.
     */
    public List<List<SearchAllBean.SearceAllPlayListBean>> play_list;
    public List<SearchMovieBean.SearchMovieDetailBean2> replenish_data;
    public List<SearchAllBean.SearceAllSearchMovieDetail> rltd_cast;
    public List<SearchAllBean.SearceAllSearchMovieDetail> rltd_like;
    public List<String> rltd_word;
    public UserInfoBean.DataBean5 shareData;
    public List<List<SearchAllBean.SearceAllSearchYoutubeBean>> sng_list;
    public String title;
    public CastTopicBean topicInfo;
    public int type;
    public ZhGuideBean zhguide;
}
