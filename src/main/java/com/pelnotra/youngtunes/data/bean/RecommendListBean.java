package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendListBean implements Serializable {
    private List<RecommendListBean.DataBean> data;

    public List<RecommendListBean.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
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

    public static class DataBeanX implements Serializable {

        public static class DataBean implements Serializable {
            private String cover;
            private String id;
            private String ss_id;
            private String title;

            public String getCover() {
                return cover;
            }

            public String getId() {
                return id;
            }

            public String getSs_id() {
                return ss_id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
