package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class VideoListBean implements Serializable {
    public String data;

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

    public static class DataBeanX implements Serializable {

        public static class DataBean implements Serializable {
            private String cover;
            private String ctitle;
            public String gIActionType;
            public String gIPlayLink;
            public String gif;
            private String id;
            private String link;
            private String link2;
            public String logo;
            private String mv;
            private String olpc;
            private String pg;
            private String ss_id;
            private String title;
            private String type;

            public String getCover() {
                return cover;
            }

            public String getCtitle() {
                return ctitle;
            }

            public String getId() {
                return id;
            }

            public String getLink() {
                return link;
            }

            public String getLink2() {
                return link2;
            }

            public String getMv() {
                return mv;
            }

            public String getOlpc() {
                return olpc;
            }

            public String getPg() {
                return pg;
            }

            public String getSs_id() {
                return ss_id;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }
        }
    }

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
