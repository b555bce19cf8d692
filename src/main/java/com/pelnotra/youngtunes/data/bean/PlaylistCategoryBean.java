package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class PlaylistCategoryBean implements Serializable {

    public static class DataBeanX implements Serializable {
        private List<PlaylistCategoryBean.DataBeanX.DataBean> data;
        private String data_type;
        private String info_type;
        private String name;
        private String playlist_key;
        private String secname;

        public List<PlaylistCategoryBean.DataBeanX.DataBean> getData() {
            return data;
        }

        public String getData_type() {
            return data_type;
        }

        public String getInfo_type() {
            return info_type;
        }

        public String getName() {
            return name;
        }

        public String getPlaylist_key() {
            return playlist_key;
        }

        public String getSecname() {
            return secname;
        }

        public static class DataBean implements Serializable {
            private String browser;
            private String cover;
            private String desc;
            private String total;

            public String getBrowser() {
                return browser;
            }

            public String getCover() {
                return cover;
            }

            public String getDesc() {
                return desc;
            }

            public String getTotal() {
                return total;
            }
        }
    }
}
