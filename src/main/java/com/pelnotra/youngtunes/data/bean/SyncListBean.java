/*
 * Defines nested types only: SyncListBean and DataBean have no fields, and Tab1Bean holds six
 * strings and three ints (atime, ctime, uptime). All of Tab1Bean's fields are private with getters
 * and no setters, so only reflection-based filling gives them values.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class SyncListBean implements Serializable {

    public static class DataBean implements Serializable {

        public static class Tab1Bean implements Serializable {
            /**
             * Plain int, so a missing value reads as 0, which callers cannot tell apart from a
             * real 0.
             */
            private int atime;
            private String cover;
            private int ctime;
            private String id;
            private String m_type;
            /**
             * rate and total are strings, not numbers, so callers must parse them and handle null
             * or non-numeric text.
             */
            private String rate;
            private String title;
            private String total;
            private int uptime;

            public int getAtime() {
                return atime;
            }

            public String getCover() {
                return cover;
            }

            public int getCtime() {
                return ctime;
            }

            public String getId() {
                return id;
            }

            public String getM_type() {
                return m_type;
            }

            public String getRate() {
                return rate;
            }

            public String getTitle() {
                return title;
            }

            public String getTotal() {
                return total;
            }

            public int getUptime() {
                return uptime;
            }
        }
    }
}
