/*
 * Serializable playlist with ids, owner uid, cover, name, description, status and tags. Counts
 * differ in type: play_cnts is a String, while songs_cnts and playlistType are ints.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class PlaylistBean implements Serializable {
    public String api_value;
    public String cover;
    public String create_time;
    public String creator_id;
    public String desc;
    public String id;
    public int id_auto_increment;
    public String module_key;
    public String name;
    public String newsongflag;
    public String play_cnts;
    public int playlistType;
    public String playlist_id;
    public String playlist_key;
    public int songs_cnts;
    public String status;
    public String tag;
    public String tag_id;
    public String type;
    public String uid;
}
