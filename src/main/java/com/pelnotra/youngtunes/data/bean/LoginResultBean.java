/*
 * Holds a login answer: data carries ten strings and one int val, none with getters.
 * expires_date_ms is a String, so any time comparison must parse it first.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class LoginResultBean implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public String uid;
        public String fid;
        public String master;
        public int val;
        public String pid;
        public String fav_plid;
        public String appname;
        public String iconlink;
        public String sub;
        public String pn;
        public String expires_date_ms;
    }
}
