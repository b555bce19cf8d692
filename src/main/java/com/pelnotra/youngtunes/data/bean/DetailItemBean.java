/*
 * Holds one item of a detail list in a single wide shape. It can carry a MovieDetailBean, feature
 * data, a PlaylistBean2 and a GuideBean, along with comment fields such as uname, content, likes
 * and reply. Getters cover only the comment-side fields. likes and liked also have setters, so
 * they are the values updated in place after the item is built.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class DetailItemBean implements Serializable {
    public MovieDetailBean movieDetailBean;
    public String display_type;
    public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> featureData;
    public String secdisplayname;
    public String mlist_id;
    public String videoType;
    public String data_type;
    public String secname;
    public String moreTitle;
    public PlaylistBean2 cldata;
    /**
     * A public int with no accessor, read and written directly; it starts at 0.
     */
    public int type;
    public GuideBean zhguide;
    public String id;
    public String uid;
    public String uname;
    /**
     * Names the CommentBean of the comment subpackage in full, because this package has its own
     * empty CommentBean and the short name would resolve to that one.
     */
    public List<com.pelnotra.youngtunes.data.bean.comment.CommentBean> reply;
    public String likes;
    public String liked;
    public String reply_id;
    public String to_uname;
    public String content;
    public String date;
    public String vp;
    public String cover;
    public String more;
    public String moreflag;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public List<com.pelnotra.youngtunes.data.bean.comment.CommentBean> getReply() {
        return reply;
    }

    public String getLikes() {
        return likes;
    }

    public String getLiked() {
        return liked;
    }

    public String getReply_id() {
        return reply_id;
    }

    public String getTo_uname() {
        return to_uname;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getVp() {
        return vp;
    }

    public String getCover() {
        return cover;
    }

    public String getMore() {
        return more;
    }

    /**
     * Replaces the text as given. setLikes and setLiked are independent, so changing one leaves
     * the other as it was.
     */
    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }
}
