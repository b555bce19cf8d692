/*
 * Recommendation response whose data list is typed as plain Object, so callers check each
 * element's type, with two nested item shapes: a movie cover and a playlist read through getters.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendBean implements Serializable {
    public List<Object> data;

    public static class RecommendMovie implements Serializable {
        public String cover;
    }

    public static class RecommendPlaylistBean implements Serializable {
        private String cover;
        private String id;
        private String name;
        /**
         * Play count kept as a string, so it must be parsed before any numeric use.
         */
        private String play_cnts;
        private String tag;
        private String tag_id;

        public String getCover() {
            return cover;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPlay_cnts() {
            return play_cnts;
        }

        public String getTag() {
            return tag;
        }

        public String getTag_id() {
            return tag_id;
        }
    }
}
