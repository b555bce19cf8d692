/*
 * Holds a response made of a status string and a nested DataBean of fourteen strings. Every field
 * in both classes is private and exposed only through getters, with no setter or constructor, so
 * values arrive only through reflection-based filling such as Java deserialization. Both classes
 * are Serializable, so the whole nested object can be written as one.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class ShareConfigBean implements Serializable {
    /**
     * Null until filled, so callers of getData must check it before reading any nested string.
     */
    private ShareConfigBean.DataBean data;
    private String status;

    public ShareConfigBean.DataBean getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Each field is a String that stays null when not filled, so every getter below may return
     * null.
     */
    public static class DataBean implements Serializable {
        private String appm_link;
        private String appm_text;
        private String mlink;
        private String mlockText1;
        private String mlocklink;
        private String mtext;
        private String song_link;
        private String song_text;
        private String topic_link;
        private String topic_text;
        private String ttlink;
        private String ttlockText2;
        private String ttlocklink;
        private String tttext;

        public String getAppm_link() {
            return appm_link;
        }

        public String getAppm_text() {
            return appm_text;
        }

        public String getMlink() {
            return mlink;
        }

        public String getMlocklink() {
            return mlocklink;
        }

        public String getMtext() {
            return mtext;
        }

        public String getSong_link() {
            return song_link;
        }

        public String getSong_text() {
            return song_text;
        }

        public String getTopic_link() {
            return topic_link;
        }

        public String getTopic_text() {
            return topic_text;
        }

        public String getTtlink() {
            return ttlink;
        }

        public String getTtlocklink() {
            return ttlocklink;
        }

        public String getTttext() {
            return tttext;
        }

        public String getmlockText1() {
            return mlockText1;
        }

        public String getttlockText2() {
            return ttlockText2;
        }
    }
}
