/*
 * Flattens one row of a feed screen into a single object that can carry any of several payloads.
 * The payloads are a module, a playlist, an episode list, a guide, banner items, feature items or
 * plain strings. The int type and mtype fields sit beside the payloads. Which payload gets filled
 * is left to the code that builds the row. The nested DataBean holds the string fields of a
 * section and has getters for five of them.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class FeedItemBean implements Serializable {
    public int type;
    public int mtype;
    public ModuleBean data;
    public PlaylistBean2 cldata;
    public List<EpisodeListBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> eps_list;
    public String season_title;
    public GuideBean zhguide;
    public List<Object> newTopicData;
    public String smallTagsData;
    /**
     * Reuses FeedBean's item type, so each banner entry keeps the four Movies20Bean lists of a
     * feed item.
     */
    public List<FeedBean.DataBeanX.DataBean> bannerData;
    public String videoType;
    public String data_type;
    public String secname;
    public String secdisplayname;
    public String mlist_id;
    public String open_mode;
    public String moreTitle;
    public String total;
    public String cover;
    public String link1;
    public String link2;
    public String subtitle;
    public String display_type;
    public String featureChartsData;
    public List<FeedBean.DataBeanX.DataBean.Movies20Bean> featureData;
    public int filter_no;
    public String moreflag;
    /**
     * page and filter_no are ints and read as 0 when not set.
     */
    public int page;

    public static class DataBean implements Serializable {
        public String name;
        public String seeall_value;
        public String seeall;
        public String secname;
        public String playlist_key;
        public String data;
        public String info_type_2;
        public String display_type;
        public String data_type;
        public String info_type;

        public String getName() {
            return name;
        }

        public String getSeeall_value() {
            return seeall_value;
        }

        public String getSeeall() {
            return seeall;
        }

        public String getData() {
            return data;
        }

        public String getInfo_type() {
            return info_type;
        }
    }
}
