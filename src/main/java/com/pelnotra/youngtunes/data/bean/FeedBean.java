/*
 * Models a paged feed response: a list of DataBeanX sections plus a page count, a total and a
 * shortcut string. Each section carries display and navigation strings and its own list of
 * DataBean items. Each item groups four lists of Movies20Bean entries. DataBean5 wraps a single
 * PlaylistBean2. Every getter returns its field directly, so a list comes back as the same mutable
 * instance, or as null if it was never set.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class FeedBean implements Serializable {
    public List<FeedBean.DataBeanX> data;
    /**
     * pagecnt and total are ints here, while DataBeanX.total is a String, so comparing the two
     * totals needs a parse.
     */
    public int pagecnt;
    public int total;
    public String shortcut;

    public List<FeedBean.DataBeanX> getData() {
        return data;
    }

    public int getPagecnt() {
        return pagecnt;
    }

    public int getTotal() {
        return total;
    }

    public String getShortcut() {
        return shortcut;
    }

    /**
     * Wraps one PlaylistBean2 in cldata, the same type that FeedItemBean uses for its own cldata
     * field.
     */
    public static class DataBean5 implements Serializable {
        public PlaylistBean2 cldata;

        public PlaylistBean2 getCldata() {
            return cldata;
        }
    }

    /**
     * One feed section: its name, type strings, "see all" target, cover, links and display hints,
     * plus the items it shows.
     */
    public static class DataBeanX implements Serializable {
        public String secname;
        /**
         * This list shares the name data with the outer list, so code that walks the feed goes
         * from FeedBean.data to DataBeanX.data to the lists inside each DataBean.
         */
        public List<FeedBean.DataBeanX.DataBean> data;
        public String info_type;
        public String data_type;
        public String name;
        public String playlist_key;
        public String open_mode;
        public String seeall;
        public String seeall_value;
        /**
         * Kept as a String, unlike FeedBean.total, so it must be parsed before any arithmetic.
         */
        public String total;
        public String cover;
        public String link1;
        public String link2;
        public String subtitle;
        public String display_type;
        public String data_charts;
        public String moreflag;

        public String getSecname() {
            return secname;
        }

        public List<FeedBean.DataBeanX.DataBean> getData() {
            return data;
        }

        public String getInfo_type() {
            return info_type;
        }

        public String getData_type() {
            return data_type;
        }

        public String getName() {
            return name;
        }

        public String getPlaylist_key() {
            return playlist_key;
        }

        public String getOpen_mode() {
            return open_mode;
        }

        public String getSeeall() {
            return seeall;
        }

        public String getSeeall_value() {
            return seeall_value;
        }

        public String getTotal() {
            return total;
        }

        public String getCover() {
            return cover;
        }

        public String getLink1() {
            return link1;
        }

        public String getLink2() {
            return link2;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getDisplay_type() {
            return display_type;
        }

        public String getData_charts() {
            return data_charts;
        }

        public String getMoreflag() {
            return moreflag;
        }

        /**
         * Holds four lists of the same Movies20Bean type. Only tvshow_info and movies_20 have
         * getters, so movies_info and stars_info are read through their public fields.
         */
        public static class DataBean implements Serializable {
            public List<FeedBean.DataBeanX.DataBean.Movies20Bean> tvshow_info;
            public List<FeedBean.DataBeanX.DataBean.Movies20Bean> movies_20;
            public List<FeedBean.DataBeanX.DataBean.Movies20Bean> movies_info;
            public List<FeedBean.DataBeanX.DataBean.Movies20Bean> stars_info;

            public List<FeedBean.DataBeanX.DataBean.Movies20Bean> getTvshow_info() {
                return tvshow_info;
            }

            public List<FeedBean.DataBeanX.DataBean.Movies20Bean> getMovies_20() {
                return movies_20;
            }

            /**
             * Declares no fields, so an instance holds no data of its own.
             */
            public static class Movies20Bean implements Serializable {
            }
        }
    }
}
