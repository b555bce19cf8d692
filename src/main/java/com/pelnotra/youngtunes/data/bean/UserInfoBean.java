/*
 * Holds three private ints read through getters and a public uid, plus a nested DataBean5 that
 * wraps a ButtonConfigBean.DataBean5.CldataBean.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    private int k3;
    public int uid;

    public int getK3() {
        return k3;
    }

    private int k4;

    public int getK4() {
        return k4;
    }

    /**
     * Plain int, so an absent value reads as 0, the same as an explicit 0.
     */
    private int requireLogin;

    public int getRequireLogin() {
        return requireLogin;
    }

    public static class DataBean5 implements Serializable {
        private ButtonConfigBean.DataBean5.CldataBean cldata;

        public ButtonConfigBean.DataBean5.CldataBean getCldata() {
            return cldata;
        }
    }
}
