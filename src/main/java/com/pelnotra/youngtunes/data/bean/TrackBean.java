/*
 * Holds one track, with a self-typed list for child entries. It can copy its id, title, cover and
 * sseps from a HomeDataBean.DataBeanX.DataBean through formatData. Some fields are public, others
 * private with getters, and only id, title and cover also have setters.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class TrackBean implements Serializable {
    public String artist;
    private String cover;
    public String date;
    public String definition;
    private String dub;
    private boolean empty;
    public String id;
    public int isShowCover;
    private String link;
    /**
     * Self-typed, so one bean can hold further TrackBeans nested to any depth.
     */
    public List<TrackBean> list;
    public String path;
    public String size;
    private String song_name;
    private String sseps;
    public String title;
    private String unc;
    public String video_type;
    public String yid;

    /**
     * A null item leaves every field unchanged. Otherwise the four fields are overwritten,
     * including with any nulls the item returns, and all other fields keep their values.
     */
    public void formatData(HomeDataBean.DataBeanX.DataBean item) {
        if (item == null) {
            return;
        }
        id = item.getId();
        title = item.getTitle();
        cover = item.getCover();
        sseps = item.getSs_eps();
    }

    public String getCover() {
        return cover;
    }

    public String getDub() {
        return dub;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getSong_name() {
        return song_name;
    }

    public String getSseps() {
        return sseps;
    }

    public String getTitle() {
        return title;
    }

    public String getUnc() {
        return unc;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
