/*
 * Holds a message with its text, a red-point flag, a time and an int type, plus a nested DataBean
 * with the many fields of one message entry. DataBean is static, so it is built and serialized
 * without an outer MessageBean, and MovieSyncBean.DataBean carries lists of it.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {
    public String content;
    /**
     * Primitive flag, so it is false until set and can't express an unknown state.
     */
    public boolean isShowRedPoint;
    /**
     * A long with no unit fixed by this class; it is 0 when never assigned.
     */
    public long time;
    public int type;

    /**
     * Private fields are reached only through accessors, and not every field has both: content,
     * date and id have getters but no setters, while flag, mid and jobid have both.
     */
    public static class DataBean implements Serializable {
        private String TTid;
        private String TTname;
        private String a_type;
        /**
         * Held as an int, unlike most fields here, which are strings; 0 until set.
         */
        private int commentReadStatus;
        /**
         * Separate from the outer MessageBean.content; nothing here links the two.
         */
        private String content;
        private String content1;
        private String cover;
        private String sid;
        private String uid;
        private String date;
        private String flag;
        private String id;
        private String jobid;
        private String mid;
        private String mname;
        /**
         * Stored as an int, unlike the outer long time field, so its range ends at 2147483647.
         */
        private int push_time;
        private String root_id;
        /**
         * False in each new instance until setSelect changes it.
         */
        private boolean select;
        private String tid;
        private String title;
        private String uname;
        /**
         * setUnread stores any int given, negative included, without a check.
         */
        private int unread;
        private String v_id;

        public String getA_type() {
            return a_type;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public String getId() {
            return id;
        }

        public String getJobid() {
            return jobid;
        }

        public int getPush_time() {
            return push_time;
        }

        public String getRoot_id() {
            return root_id;
        }

        public String getTid() {
            return tid;
        }

        public String getTitle() {
            return title;
        }

        public String getUname() {
            return uname;
        }

        public int getUnread() {
            return unread;
        }

        public String getV_id() {
            return v_id;
        }

        public int getCommentReadStatus() {
            return commentReadStatus;
        }

        public void setCommentReadStatus(int commentReadStatus) {
            this.commentReadStatus = commentReadStatus;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setJobid(String jobid) {
            this.jobid = jobid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setMname(String mname) {
            this.mname = mname;
        }

        public void setPush_time(int push_time) {
            this.push_time = push_time;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setTTid(String TTid) {
            this.TTid = TTid;
        }

        public void setTTname(String TTname) {
            this.TTname = TTname;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        public String getContent1() {
            return content1;
        }

        public String getCover() {
            return cover;
        }

        public String getSid() {
            return sid;
        }

        public String getUid() {
            return uid;
        }

        public String getFlag() {
            return flag;
        }

        public String getMid() {
            return mid;
        }

        public String getMname() {
            return mname;
        }

        public String getTTid() {
            return TTid;
        }

        public String getTTname() {
            return TTname;
        }

        public boolean isSelect() {
            return select;
        }
    }
}
