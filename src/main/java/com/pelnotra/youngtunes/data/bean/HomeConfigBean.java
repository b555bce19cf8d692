/*
 * Groups configuration holders as nested Serializable types under an outer class with no fields of
 * its own. DataBean2 is a flat set of display strings, and DataBeanX.DataBean is one entry with an
 * int type and string values, with a Movies20Bean of cover and title nested inside it. All state
 * sits in public fields, and getters only read them.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class HomeConfigBean implements Serializable {

    /**
     * Has sixteen public string fields but getters for only text, color, type, val and klink, so
     * the rest must be read as fields.
     */
    public static class DataBean2 implements Serializable {
        public String text;
        public String color;
        public String type;
        public String icon;
        public String val;
        public String bgcovers;
        public String icon1;
        public String klink;
        public String text1;
        public String text2;
        public String text3;
        public String text4;
        public String app_name;
        public String s3;
        public String s3img;
        public String s2;

        public String getText() {
            return text;
        }

        public String getColor() {
            return color;
        }

        public String getType() {
            return type;
        }

        public String getVal() {
            return val;
        }

        public String getKlink() {
            return klink;
        }
    }

    /**
     * Declares no members, so each instance carries nothing beyond its type.
     */
    public static class DataBean5 implements Serializable {
    }

    public static class DataBeanX implements Serializable {

        public static class DataBean implements Serializable {
            public String new_conf_name;
            public String img;
            /**
             * An int, so it reads 0 until set; a real 0 and a never-assigned value look the same
             * to callers.
             */
            public int new_conf_type;
            public String new_conf_name_2;
            public String new_conf_value;
            public String t_sid;
            public String t_eid;

            public String getNew_conf_name() {
                return new_conf_name;
            }

            public String getImg() {
                return img;
            }

            public int getNew_conf_type() {
                return new_conf_type;
            }

            public String getNew_conf_name_2() {
                return new_conf_name_2;
            }

            public String getNew_conf_value() {
                return new_conf_value;
            }

            public String getT_sid() {
                return t_sid;
            }

            public String getT_eid() {
                return t_eid;
            }

            /**
             * Nested inside DataBean only by name: a DataBean instance holds no reference to any
             * Movies20Bean.
             */
            public static class Movies20Bean implements Serializable {
                public String cover;
                public String title;

                public String getCover() {
                    return cover;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
