package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class AccountBean implements Serializable {
    public DataBean data;
    public String account;
    public String password;

    public AccountBean() {
    }

    public AccountBean(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public static class DataBean implements Serializable {
        public String uid;
        public String fav_plid;
        public String fid;
        public String master;
        public String val;
        public String pid;
    }
}
