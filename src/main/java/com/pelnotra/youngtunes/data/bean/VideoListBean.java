/*
 * Serializable wrapper whose data field holds one VideoPage. That page's infolist_t holds this
 * class's nested VideoBean entries. DataBean and DataBeanX are further shapes declared alongside
 * it.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class VideoListBean implements Serializable {
    public VideoPage data;

    /** One page of the video list: its videos and their region. */
    public static class VideoPage implements Serializable {
        /**
         * Resolves to the nested VideoListBean.VideoBean below, not to the package's top-level
         * VideoBean, because inside this class the member class shadows the other one.
         */
        public java.util.List<VideoBean> infolist_t;
        public String vreg;
    }

    public static class DataBean implements Serializable {
        private String browser_count;
        private String category;
        private String cover;
        private String name;
        private String video_id;
        private String youtube_id;

        public String getBrowser_count() {
            return browser_count;
        }

        public String getCategory() {
            return category;
        }

        public String getCover() {
            return cover;
        }

        public String getName() {
            return name;
        }

        public String getVideo_id() {
            return video_id;
        }

        public String getYoutube_id() {
            return youtube_id;
        }
    }

    /**
     * Adds no members to MovieListBean.DataBeanX; it only gives that shape a name under this
     * class.
     */
    public static class DataBeanX extends MovieListBean.DataBeanX {

    }

    /**
     * Shares its simple name with the package's VideoBean, so code outside this class must write
     * VideoListBean.VideoBean to reach this one.
     */
    public static class VideoBean implements Serializable {
        public String backgroud;
        public String cover;
        public String description;
        public String genres;
        public String release;
        public String title;
        public String video_link;
    }
}
