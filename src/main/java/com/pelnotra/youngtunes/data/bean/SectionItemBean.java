/*
 * One home-page section as a flat record: type is an int, featureData an Object list, and every
 * other field, counts and page included, a string that must be parsed before numeric use.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class SectionItemBean implements Serializable {
    public String bannerData;
    public String cover;
    public String data_type;
    public String display_type;
    public String featureChartsData;
    public List<Object> featureData;
    public String filter_no;
    public String historyData;
    public String mlist_id;
    public String moreTitle;
    public String moreflag;
    public String open_mode;
    public String page;
    public String secdisplayname;
    public String secname;
    public String smallTagsData;
    public String total;
    public int type;
    public String videoType;
}
