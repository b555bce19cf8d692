package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class ChartsResponse implements Serializable {
    public String data;

    public String getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String hot_songs;
        public String global_charts;
        public int type;

        public String getHot_songs() {
            return hot_songs;
        }

        public String getGlobal_charts() {
            return global_charts;
        }

        public void setType(int type) {
            this.type = type;
        }

        public static class HotSongsBean implements Serializable {
            public List<Object> songs;
            public String update_str;
            public String cover;
            public String id;

            public List<Object> getSongs() {
                return songs;
            }

            public String getUpdate_str() {
                return update_str;
            }

            public String getCover() {
                return cover;
            }

            public String getId() {
                return id;
            }
        }
    }
}
