/*
 * Nests a Serializable DataBean that carries a root_id string and two int counters, unread and
 * commentReadStatus. Each field is public and has a plain getter but no setter, so values are
 * written straight to the fields. The outer class holds nothing itself.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class CommentListBean implements Serializable {

    public static class DataBean implements Serializable {
        public String root_id;
        public int unread;
        public int commentReadStatus;

        public String getRoot_id() {
            return root_id;
        }

        public int getUnread() {
            return unread;
        }

        public int getCommentReadStatus() {
            return commentReadStatus;
        }
    }
}
