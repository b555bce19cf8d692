/*
 * Holds one home section as public fields only: an int type, four item lists each of a different
 * bean type, and strings for cover, titles, ids and display flags. The lists stay null until
 * assigned.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class HomeSectionBean implements Serializable {
    public int type;
    public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> featureData;
    public List<MovieHomeListBean.MovieHomeBean2> dataList;
    public List<SearchMovieBean.SearchMovieDetailBean2> SearchData;
    public List<MovieBean> historyData;
    public String cover;
    public int filter_no;
    public String moreTitle;
    public String mlist_id;
    public String videoType;
    public String data_type;
    public String secdisplayname;
    public String secname;
    public String display_type;
    public String moreflag;
}
