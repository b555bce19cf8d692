/*
 * Describes a song sheet: its display fields, a favourite flag and two song lists.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.util.List;

public class SongSheetBean {

    public int fav_flag;
    public String playlist_name;
    public String playlist_creator;
    public String playlist_desc;
    public String playlist_tag;
    public String playlist_cover;

    /**
     * Typed as List<Object>, so its elements carry no compile-time type, unlike the SongInfoBean
     * entries in songs_info.
     */
    public List<Object> new_song;
    public List<SongInfoBean> songs_info;
}
