/*
 * Serializable comment record whose reply list holds further CommentBean objects, so a comment
 * carries its replies as a tree of the same type. Fields are read through getters. Only liked and
 * likes have setters, so those two can be updated on an existing record in place.
 */
package com.pelnotra.youngtunes.data.bean.comment;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable {
    private String content;
    private String cover;
    private String date;
    private String id;
    /**
     * Public and also behind getLiked and setLiked, so it can be changed either way.
     */
    public String liked;
    /**
     * The like count is kept as a String; setLikes stores it as given and never checks that it is
     * a number.
     */
    private String likes;
    private String more;
    private List<CommentBean> reply;
    private String reply_id;
    private String root_id;
    private String to_uname;
    private String uid;
    private String uname;
    private String vp;

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getLiked() {
        return liked;
    }

    public String getLikes() {
        return likes;
    }

    public String getMore() {
        return more;
    }

    public List<CommentBean> getReply() {
        return reply;
    }

    public String getReply_id() {
        return reply_id;
    }

    public String getRoot_id() {
        return root_id;
    }

    public String getTo_uname() {
        return to_uname;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getVp() {
        return vp;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    /**
     * An empty nested type that shares its name with the liked field; Java keeps type names and
     * field names apart, so both compile.
     */
    public static class liked implements Serializable {
    }
}
