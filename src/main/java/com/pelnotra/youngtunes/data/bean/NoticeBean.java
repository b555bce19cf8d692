/*
 * Nests a notice entry with content, ids, a user name, an unread count and a selection flag.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class NoticeBean implements Serializable {

    /**
     * A separate class from MessageBean.DataBean even though it repeats six of its fields, so an
     * instance of one can't be assigned to the other.
     */
    public static class DataBean implements Serializable {
        private String content;
        private String jobid;
        private String root_id;
        private boolean select;
        private String uname;
        private int unread;

        public String getContent() {
            return content;
        }

        public String getJobid() {
            return jobid;
        }

        public String getRoot_id() {
            return root_id;
        }

        public String getUname() {
            return uname;
        }

        public int getUnread() {
            return unread;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * Stores any int, negative included; no bounds are checked.
         */
        public void setUnread(int unread) {
            this.unread = unread;
        }
    }
}
