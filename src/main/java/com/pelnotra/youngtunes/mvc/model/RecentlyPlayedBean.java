/*
 * Response holding the recently played songs as a list of RecentSongBean.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.util.List;

public class RecentlyPlayedBean {
    public String msg;
    public int status;
    public List<RecentSongBean> recently_played_info;
}
