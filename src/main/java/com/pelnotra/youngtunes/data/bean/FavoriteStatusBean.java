/*
 * Has the same shape as FavoriteFlagBean but is a separate type: an int status plus a list of
 * entries, each holding one int fav_flag. Values of the two types cannot be used in place of each
 * other.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class FavoriteStatusBean implements Serializable {
    public int status;
    public List<FavoriteStatusBean.DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<FavoriteStatusBean.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public int fav_flag;

        public int getFav_flag() {
            return fav_flag;
        }
    }
}
