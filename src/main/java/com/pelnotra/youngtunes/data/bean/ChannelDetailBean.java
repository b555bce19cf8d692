/*
 * Serializable holder of public fields only, with no methods: strings, PlaylistBean2 entries and
 * TrackBean lists, where rlist nests track lists one level deeper than llist and list.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class ChannelDetailBean implements Serializable {
    public List<List<TrackBean>> rlist;
    public List<PlaylistBean2> cadata;
    public String t;
    public String l;
    public String glink;
    public String tabN;
    public String order;
    public String type;
    public PlaylistBean2 clca;
    public PlaylistBean2 cldata;
    public List<TrackBean> llist;
    public List<TrackBean> list;
    public String ibtn2;
    public String name;
    public String logo;
    public String desc;
    public String n;
}
