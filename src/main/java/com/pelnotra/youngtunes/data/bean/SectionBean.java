package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class SectionBean implements Serializable {
    public String animeGuideBeans;
    public String app_name;
    public List<MovieListBean.DataBeanX.DataBean> bannerData;
    public String bgcovers;
    public String board;
    public String board_id_1;
    public String board_id_2;
    public List<PlaylistBean2> cadata;
    public PlaylistBean2 cldata;
    public String cover;
    public String data_type;
    public String desc;
    public String display_type;
    public int display_type2;
    public String featureChartsData;
    public List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> featureData;
    public String filter_no;
    public List<GenreInfoBean> genres_data;
    public String historyData;
    public String icon1;
    public String id;
    public List<RadioStationBean> info;
    public List<MovieListBean.DataBeanX.DataBean> iptvData2;
    public boolean isCollection;
    public String link1;
    public String link2;
    public String logo;
    public String m_type_2;
    public String mlist_id;
    public String moreTitle;
    public String moreflag;
    public String name;
    public List<MovieListBean.DataBeanX.DataBean> newTopicData;
    public String new_flag;
    public String open_mode;
    public String pub_date;
    public String quality;
    public String rate;
    public DetailItemsBean respDetailItems2;
    public String s2;
    public String s3;
    public String s3img;
    public String secdisplayname;
    public String secdisplayname2;
    public String secname;
    public List<HomeDataBean.DataBeanS> smallTagsData;
    public String ss_eps;
    public String subtitle;
    public String tags;
    public String text1;
    public String text2;
    public String text3;
    public String text4;
    public String title;
    public int total;
    public int type;
    public String videoType;

    public String getId() {
        return id;
    }
}
