/*
 * Serializable category entry with a type and a name, plus a nested DataBean holding an item's
 * name, cover and id.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class CategoryBean implements Serializable {
    public String type;
    public String name;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Static nested class, so it can be created without any CategoryBean instance.
     */
    public static class DataBean implements Serializable {
        public String name;
        public String cover;
        public String id;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }
    }
}
