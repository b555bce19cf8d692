package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class TagListBean implements Serializable {
    public String data;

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
