/*
 * Playlist summary with the same fifteen string fields as PlaylistItemBean in a different order;
 * the two share no supertype beyond BaseBean.
 */
package com.pelnotra.youngtunes.mvc.model;

public class TagPlaylistBean extends BaseBean {
    public String id;
    public String playlist_key;
    public String name;
    public String type;
    public String status;
    public String tag_id;
    public String create_time;
    public String desc;
    public String creator_id;
    public String module_key;
    public String api_value;
    public String cover;
    public String newsongflag;
    public String play_cnts;
    public String tag;
}
