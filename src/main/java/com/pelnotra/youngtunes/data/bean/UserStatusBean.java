/*
 * Holds three parts: a list of Data records, one Data2, and one Data3 made of two Flag objects.
 * Every field in all five types is private with a getter and no setter, so values come only from
 * reflection-based filling, and any getter may return null or a primitive default. Data and Data2
 * mix strings, ints and booleans, and the times in them are stored as strings, not numbers.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class UserStatusBean implements Serializable {
    private List<UserStatusBean.Data> data;
    private UserStatusBean.Data2 data2;
    private UserStatusBean.Data3 data_3;

    public List<UserStatusBean.Data> getData() {
        return data;
    }

    public UserStatusBean.Data2 getData2() {
        return data2;
    }

    public UserStatusBean.Data3 getData_3() {
        return data_3;
    }

    public static class Data implements Serializable {
        private String app_id;
        private String app_name;
        private String app_os;
        /**
         * bb, tbu and ubt are primitive booleans read through isBb, isTbu and isUbt, so an absent
         * value reads as false.
         */
        private boolean bb;
        private String c1;
        private String c2;
        private String c3;
        /**
         * expires_date_ms, startTimeMillis and timestamp are strings, so callers must parse them,
         * for example with Long.parseLong, and handle null or non-numeric text before comparing.
         */
        private String expires_date_ms;
        private String fid;
        /**
         * logout, val and value are plain ints, so an absent value reads as 0.
         */
        private int logout;
        private String mail;
        private String master;
        private String pid;
        private String shelf;
        private String startTimeMillis;
        private String sub;
        /**
         * Data.tbu is a boolean, while Data3.tbu is a Flag, so the same name holds different types
         * in the two classes.
         */
        private boolean tbu;
        private String timestamp;
        private boolean ubt;
        /**
         * uid is a string here but an int in UserInfoBean, so matching the two needs a conversion.
         */
        private String uid;
        private int val;
        private int value;

        public String getApp_id() {
            return app_id;
        }

        public String getApp_name() {
            return app_name;
        }

        public String getApp_os() {
            return app_os;
        }

        public String getC1() {
            return c1;
        }

        public String getC2() {
            return c2;
        }

        public String getC3() {
            return c3;
        }

        public String getExpires_date_ms() {
            return expires_date_ms;
        }

        public String getFid() {
            return fid;
        }

        public int getLogout() {
            return logout;
        }

        public String getMail() {
            return mail;
        }

        public String getMaster() {
            return master;
        }

        public String getPid() {
            return pid;
        }

        public String getShelf() {
            return shelf;
        }

        public String getStartTimeMillis() {
            return startTimeMillis;
        }

        public String getSub() {
            return sub;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getUid() {
            return uid;
        }

        public int getVal() {
            return val;
        }

        public int getValue() {
            return value;
        }

        public boolean isBb() {
            return bb;
        }

        public boolean isTbu() {
            return tbu;
        }

        public boolean isUbt() {
            return ubt;
        }
    }

    public static class Data2 implements Serializable {
        private String f1;
        private int f2;
        private String pid;
        private String startTime;
        private String t1;
        /**
         * f2, v30 and value are ints that default to 0; the other Data2 fields are strings that
         * default to null.
         */
        private int v30;
        private String v7;
        private int value;

        public String getF1() {
            return f1;
        }

        public int getF2() {
            return f2;
        }

        public String getPid() {
            return pid;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getT1() {
            return t1;
        }

        public int getV30() {
            return v30;
        }

        public String getV7() {
            return v7;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Either Flag can be null when absent, so callers must check before reading k1 or f1.
     */
    public static class Data3 implements Serializable {
        private Flag back;
        private Flag tbu;

        public Flag getBack() {
            return back;
        }

        public Flag getTbu() {
            return tbu;
        }
    }

    /**
     * Both back and tbu use this type, so a change to Flag affects both parts of Data3.
     */
    public static class Flag implements Serializable {
        private String k1;
        private String f1;

        public String getK1() {
            return k1;
        }

        public String getF1() {
            return f1;
        }
    }
}
