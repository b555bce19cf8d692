package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    private int k3;
    public int uid;

    public int getK3() {
        return k3;
    }

    public static class DataBean5 implements Serializable {
        private String cldata;

        public String getCldata() {
            return cldata;
        }
    }
}
