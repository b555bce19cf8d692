package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class UserProfileBean implements Serializable {

    public static class DataBean5 implements Serializable {
        private PopupBean.DataBean5.CldataBean cldata;

        public PopupBean.DataBean5.CldataBean getCldata() {
            return cldata;
        }
    }
}
