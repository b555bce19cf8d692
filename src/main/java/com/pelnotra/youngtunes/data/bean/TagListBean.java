/*
 * Holds a public list of plain strings in data. The nested DataBean2, with color, text, type and
 * val, is a separate type, since data holds strings rather than DataBean2 objects.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class TagListBean implements Serializable {
    public List<String> data;

    public static class DataBean2 implements Serializable {
        private String color;
        private String text;
        private String type;
        private String val;

        public String getColor() {
            return color;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }

        public String getVal() {
            return val;
        }
    }
}
