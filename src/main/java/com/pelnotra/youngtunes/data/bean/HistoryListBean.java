/*
 * Nests Tab1Bean inside DataBean inside the outer class, and only Tab1Bean declares fields.
 * Tab1Bean describes one history item with id, cover, title and rate strings, atime and ctime
 * ints, sid and eid ids, st and et strings, and a long uptime. Each field is read through a
 * getter.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class HistoryListBean implements Serializable {

    public static class DataBean implements Serializable {

        public static class Tab1Bean implements Serializable {
            public String id;
            public String cover;
            public String title;
            public String rate;
            /**
             * atime and ctime are ints while uptime is a long, so any arithmetic that mixes them
             * widens to long.
             */
            public int atime;
            public int ctime;
            public String sid;
            public String eid;
            public String st;
            public String et;
            public long uptime;

            public String getId() {
                return id;
            }

            public String getCover() {
                return cover;
            }

            public String getTitle() {
                return title;
            }

            public String getRate() {
                return rate;
            }

            public int getAtime() {
                return atime;
            }

            public int getCtime() {
                return ctime;
            }

            public String getSid() {
                return sid;
            }

            public String getEid() {
                return eid;
            }

            public String getSt() {
                return st;
            }

            public String getEt() {
                return et;
            }

            public long getUptime() {
                return uptime;
            }
        }
    }
}
