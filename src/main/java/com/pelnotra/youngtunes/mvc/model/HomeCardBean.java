/*
 * Card item shown inside a home module, holding playlist, tag, image and configuration fields plus
 * private download state. Every field has a plain getter and setter with no checks. The public
 * fields can also be written directly, while progress, download status, download type and total
 * size change only through their setters. Instances are Serializable, so they can be put into
 * intents or bundles.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so the runtime derives one from the class shape, and
 * adding or removing fields changes it. BaseBean is not Serializable, so it must keep a
 * no-argument constructor for deserialization to work.
 */
public class HomeCardBean extends BaseBean implements Serializable {
    public String new_conf_name;
    public String playlist_key;
    /**
     * new_conf_type, playlist_id and order are ints that default to 0, while id and every other
     * public field are strings that default to null.
     */
    public int new_conf_type;
    public String id;
    public String desc;
    public String status;
    public String creator_id;
    public String create_time;
    public String name;
    public String play_cnts;
    public String type;
    public String newsongflag;
    public String tag_id;
    public String module_key;
    public String new_img;
    public String cover;
    public int playlist_id;
    public String new_conf_value;
    public String new_conf_desc;
    public String api_value;
    public String tag;
    public String new_conf_artist;
    public String img;
    public String yid;
    public String artist_name;
    public int order;
    /**
     * Download state starts at zero, with progress set explicitly; only the accessors below read
     * or write these private fields.
     */
    private int progress = 0;
    private int downStatus;
    private int downType;
    private long totalSize;

    /**
     * Getters return fields as stored, so unset strings come back null.
     */
    public String getApi_value() {
        return api_value;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public String getCover() {
        return cover;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreator_id() {
        return creator_id;
    }

    public String getDesc() {
        return desc;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public int getDownType() {
        return downType;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getModule_key() {
        return module_key;
    }

    public String getName() {
        return name;
    }

    public String getNew_conf_artist() {
        return new_conf_artist;
    }

    public String getNew_conf_desc() {
        return new_conf_desc;
    }

    public String getNew_conf_name() {
        return new_conf_name;
    }

    public int getNew_conf_type() {
        return new_conf_type;
    }

    public String getNew_conf_value() {
        return new_conf_value;
    }

    public String getNew_img() {
        return new_img;
    }

    public String getNewsongflag() {
        return newsongflag;
    }

    public int getOrder() {
        return order;
    }

    public String getPlay_cnts() {
        return play_cnts;
    }

    public int getPlaylist_id() {
        return playlist_id;
    }

    public String getPlaylist_key() {
        return playlist_key;
    }

    public int getProgress() {
        return progress;
    }

    public String getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public String getTag_id() {
        return tag_id;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getType() {
        return type;
    }

    public String getYid() {
        return yid;
    }

    /**
     * Setters assign the argument with no validation.
     */
    public void setApi_value(String api_value) {
        this.api_value = api_value;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreator_id(String creator_id) {
        this.creator_id = creator_id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setModule_key(String module_key) {
        this.module_key = module_key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew_conf_artist(String new_conf_artist) {
        this.new_conf_artist = new_conf_artist;
    }

    public void setNew_conf_desc(String new_conf_desc) {
        this.new_conf_desc = new_conf_desc;
    }

    public void setNew_conf_name(String new_conf_name) {
        this.new_conf_name = new_conf_name;
    }

    public void setNew_conf_type(int new_conf_type) {
        this.new_conf_type = new_conf_type;
    }

    public void setNew_conf_value(String new_conf_value) {
        this.new_conf_value = new_conf_value;
    }

    public void setNew_img(String new_img) {
        this.new_img = new_img;
    }

    public void setNewsongflag(String newsongflag) {
        this.newsongflag = newsongflag;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPlay_cnts(String play_cnts) {
        this.play_cnts = play_cnts;
    }

    public void setPlaylist_id(int playlist_id) {
        this.playlist_id = playlist_id;
    }

    public void setPlaylist_key(String playlist_key) {
        this.playlist_key = playlist_key;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setYid(String yid) {
        this.yid = yid;
    }
}
