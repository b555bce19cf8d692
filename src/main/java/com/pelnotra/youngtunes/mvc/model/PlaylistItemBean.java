/*
 * Playlist summary item with fifteen string fields, the same set as TagPlaylistBean; lists of it
 * appear in RecommendPlaylistBean and SeeModeListBean.
 */
package com.pelnotra.youngtunes.mvc.model;

public class PlaylistItemBean extends BaseBean {
    public String id;
    public String name;
    public String status;
    public String playlist_key;
    public String type;
    public String play_cnts;
    public String desc;
    public String newsongflag;
    public String creator_id;
    public String cover;
    public String create_time;
    public String module_key;
    public String api_value;
    public String tag_id;
    public String tag;
}
