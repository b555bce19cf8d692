/*
 * Holds a list of DataBeanX sections. Each section extends MovieListBean.DataBeanX and adds its
 * own nested data list plus string fields such as a name, a secondary name and a playlist key, all
 * read through getters.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class PlaylistCategoryBean implements Serializable {
    private List<PlaylistCategoryBean.DataBeanX> data;

    public List<PlaylistCategoryBean.DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX extends MovieListBean.DataBeanX {
        /**
         * The type PlaylistCategoryBean.DataBeanX.DataBean resolves to the member class inherited
         * from MovieListBean.DataBeanX, because this class declares no DataBean of its own.
         */
        private List<PlaylistCategoryBean.DataBeanX.DataBean> data;
        private String top_coll;
        private String data_type;
        private String info_type;
        private String name;
        private String playlist_key;
        private String secname;

        /**
         * Returns this subclass's own data field, not any list held in fields of the parent class.
         */
        public List<PlaylistCategoryBean.DataBeanX.DataBean> getData() {
            return data;
        }

        public String getTop_coll() {
            return top_coll;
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

    }
}
