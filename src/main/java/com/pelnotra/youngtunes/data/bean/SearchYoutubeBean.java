/*
 * Song search response: data holds the song list and a best-match playlist; each song is a
 * multi-type adapter item whose download status, type, progress and total size are private and
 * changed through setters, while the displayed fields are public.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class SearchYoutubeBean implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public java.util.List<SearchYoutubeBeanNew2> song;
        /** The playlist that best matches the search (shown above the songs). */
        public PlaylistBean best_match;
    }

    public static class SearchYoutubeBeanNew2 implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
        public String artist_name;
        public String browser_count;
        public String cover;
        public String description;
        private int downStatus;
        private int downType;
        /**
         * Public and false by default; no method here reads or changes it.
         */
        public boolean favorite;
        public int id;
        public String length;
        public String length_formated;
        public String name;
        private int progress;
        private long totalSize;
        public String youtube_id;

        public int getDownStatus() {
            return downStatus;
        }

        public int getDownType() {
            return downType;
        }

        /**
         * Always 0, so every song uses the adapter layout registered for view type 0.
         */
        public int getItemType() {
            return 0;
        }

        public int getProgress() {
            return progress;
        }

        public long getTotalSize() {
            return totalSize;
        }

        public void setDownStatus(int downStatus) {
            this.downStatus = downStatus;
        }

        public void setDownType(int downType) {
            this.downType = downType;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        /**
         * Size and progress are set independently, so nothing here derives a percentage or checks
         * progress against totalSize.
         */
        public void setTotalSize(long totalSize) {
            this.totalSize = totalSize;
        }
    }
}
