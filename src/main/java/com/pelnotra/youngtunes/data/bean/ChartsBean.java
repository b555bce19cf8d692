/*
 * Serializable chart shapes nested under DataBean: an int type, a hot_songs list of HotSongsBean
 * and a global_charts list of GlobalChartsBean. A HotSongsBean carries its own SongsBean list, so
 * a hot chart holds song entries, while a global chart holds only its id, name, update_str and
 * cover. NewreleaseSongsBean and ToptrackSongsBean have the same three strings but are separate
 * classes, and no field here uses them.
 */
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
        /** 1: a grid of charts, 2: an ad row (the charts page's list, ChartsFragment). */
        public int type;
        /**
         * HotSongsBean ids are int while GlobalChartsBean ids are String, so code that mixes both
         * must convert between them.
         */
        public List<HotSongsBean> hot_songs;
        public List<GlobalChartsBean> global_charts;

        public int getType() {
            return type;
        }

        /**
         * type and global_charts have setters, so a DataBean can be built in code, for example an
         * entry with type 2 and no lists; hot_songs has no setter.
         */
        public void setType(int type) {
            this.type = type;
        }

        public List<HotSongsBean> getHot_songs() {
            return hot_songs;
        }

        public List<GlobalChartsBean> getGlobal_charts() {
            return global_charts;
        }

        public void setGlobal_charts(List<GlobalChartsBean> global_charts) {
            this.global_charts = global_charts;
        }

        public static class HotSongsBean implements Serializable {
            public int id;
            public String cover;
            public String update_str;
            /**
             * The song entries of this chart; SongsBean ids are String, unlike the int id of the
             * chart itself.
             */
            public List<SongsBean> songs;

            public int getId() {
                return id;
            }

            public String getCover() {
                return cover;
            }

            public String getUpdate_str() {
                return update_str;
            }

            public List<SongsBean> getSongs() {
                return songs;
            }

            public static class SongsBean implements Serializable {
                public String id;
                public String name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }

        public static class GlobalChartsBean implements Serializable {
            public String id;
            public String name;
            public String update_str;
            public String cover;

            public String getId() {
                return id;
            }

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

        /**
         * No field in DataBean references it; it matches ToptrackSongsBean field for field, yet
         * neither type converts to the other.
         */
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
