package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Public fields with no accessors; tbn and cldata stay null until assigned.
 */
public class ChannelInfoBean implements Serializable {
    public String wbtn1;
    public String glink;
    public List<String> tbn;
    public PlaylistBean2 cldata;
}
