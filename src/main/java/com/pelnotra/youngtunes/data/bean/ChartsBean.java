package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class ChartsBean implements Serializable {

    public static class DataBean implements Serializable {

        public static class GlobalChartsBean implements Serializable {
            public String name;
            public String update_str;
            public String cover;

            public String getName() {
                return name;
            }

            public String getUpdate_str() {
                return update_str;
            }

            public String getCover() {
                return cover;
            }
        }

        public static class NewreleaseSongsBean implements Serializable {
            public String name;
            public String youtube_id;
            public String cover;

            public String getName() {
                return name;
            }

            public String getYoutube_id() {
                return youtube_id;
            }

            public String getCover() {
                return cover;
            }
        }

        public static class ToptrackSongsBean implements Serializable {
            public String name;
            public String youtube_id;
            public String cover;

            public String getName() {
                return name;
            }

            public String getYoutube_id() {
                return youtube_id;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
