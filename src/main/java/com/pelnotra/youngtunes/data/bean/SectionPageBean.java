/*
 * Section page response: a top-level list of untyped entries and a shortcut string, plus a nested
 * section shape whose fields have getters only, with empty holder types nested under it.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class SectionPageBean implements Serializable {
    /**
     * Typed as Object, so each element must be type-checked or converted before use; null when
     * never populated.
     */
    private List<Object> data;
    private String shortcut;

    public List<Object> getData() {
        return data;
    }

    public String getShortcut() {
        return shortcut;
    }

    public static class DataBeanX implements Serializable {
        private String cover;
        /**
         * Section contents, also untyped Objects, separate from data_charts, which arrives as a
         * string.
         */
        private List<Object> data;
        private String data_charts;
        private String data_type;
        private String display_type;
        private String info_type;
        private String moreflag;
        private String name;
        private String open_mode;
        /**
         * The only int among the section's fields; the rest, total included, are strings and need
         * parsing for arithmetic.
         */
        private int playlist_key;
        private String secname;
        private String seeall;
        private String seeall_value;
        private String total;

        public String getCover() {
            return cover;
        }

        public List<Object> getData() {
            return data;
        }

        public String getData_charts() {
            return data_charts;
        }

        public String getData_type() {
            return data_type;
        }

        public String getDisplay_type() {
            return display_type;
        }

        public String getInfo_type() {
            return info_type;
        }

        public String getMoreflag() {
            return moreflag;
        }

        public String getName() {
            return name;
        }

        public String getOpen_mode() {
            return open_mode;
        }

        public int getPlaylist_key() {
            return playlist_key;
        }

        public String getSecname() {
            return secname;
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

        /**
         * DataBean and Movies20Bean declare no members, so an instance carries nothing.
         */
        public static class DataBean implements Serializable {

            public static class Movies20Bean implements Serializable {
            }
        }
    }
}
