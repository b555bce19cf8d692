/*
 * Extends SearchResultBean with two item shapes: a playlist entry read through getters, and a song
 * entry whose download state is private and read-only here.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class SearchAllBean extends SearchResultBean {

    public static class SearceAllPlayListBean implements Serializable {
        private String cover;
        private String id;
        private String name;

        public String getCover() {
            return cover;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }


    public static class SearceAllSearchYoutubeBean implements Serializable {
        public String artist_name;
        public String browser_count;
        public String cover;
        public String description;
        /**
         * Download state, type, progress and total size have getters but no setters in this class,
         * so they stay 0 unless populated from outside it.
         */
        private int downStatus;
        private int downType;
        public String length_formated;
        private int progress;
        private long totalSize;
        public String youtube_id;

        public int getDownStatus() {
            return downStatus;
        }

        public int getDownType() {
            return downType;
        }

        public int getProgress() {
            return progress;
        }

        public long getTotalSize() {
            return totalSize;
        }
    }
}
