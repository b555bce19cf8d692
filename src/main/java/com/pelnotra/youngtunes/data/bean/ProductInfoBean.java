/*
 * Pairs a public list of UserStatusBean.Data with one Data2 object, which the two-argument
 * constructor sets together. flagged is only read here and stays false unless something outside
 * sets it.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class ProductInfoBean implements Serializable {
    public List<UserStatusBean.Data> data;
    private UserStatusBean.Data2 data2;
    private boolean flagged;

    public ProductInfoBean() {
    }

    public ProductInfoBean(List<UserStatusBean.Data> data, UserStatusBean.Data2 data2) {
        this.data = data;
        this.data2 = data2;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
