package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class CategoryDetailBean implements Serializable {
    public String data;
    public String conf;
    public String bgcover;

    public String getData() {
        return data;
    }

    public String getConf() {
        return conf;
    }

    public String getBgcover() {
        return bgcover;
    }

    public static class ConfBean implements Serializable {
        public int title;
        public int id;
        public int sub;

        public int getTitle() {
            return title;
        }

        public int getId() {
            return id;
        }

        public int getSub() {
            return sub;
        }
    }
}
