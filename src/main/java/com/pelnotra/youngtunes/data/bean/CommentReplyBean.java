/*
 * Nests a Serializable DataBean that holds one reply's display strings (cover, uname, date, title,
 * content, content1), several string ids and a boolean select flag. Every field is public and has
 * a getter. Only select also has a setter, so it is the one value code can change through a method
 * after the bean is filled; the rest are read through getters or assigned directly.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class CommentReplyBean implements Serializable {

    public static class DataBean implements Serializable {
        public String cover;
        public String uname;
        public String date;
        public String title;
        public String content;
        public String content1;
        /**
         * False on a new bean; the field is not transient, so a selection made before
         * serialization is written out and restored with the bean.
         */
        public boolean select;
        public String id;
        public String a_type;
        public String v_id;
        public String root_id;
        public String uid;
        public String sid;
        public String tid;

        public String getCover() {
            return cover;
        }

        public String getUname() {
            return uname;
        }

        public String getDate() {
            return date;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getContent1() {
            return content1;
        }

        public boolean isSelect() {
            return select;
        }

        public String getId() {
            return id;
        }

        public String getA_type() {
            return a_type;
        }

        public String getV_id() {
            return v_id;
        }

        public String getRoot_id() {
            return root_id;
        }

        public String getUid() {
            return uid;
        }

        public String getSid() {
            return sid;
        }

        public String getTid() {
            return tid;
        }

        /**
         * Only this setter exists in the class, so toggling select here leaves every other field
         * untouched.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
