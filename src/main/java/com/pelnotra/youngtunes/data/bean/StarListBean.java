package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class StarListBean implements Serializable {

    public static class DataBeanX implements Serializable {

        public static class DataBean implements Serializable {
            private String cover;
            private String id;
            private String star_name;

            public String getCover() {
                return cover;
            }

            public String getId() {
                return id;
            }

            public String getStar_name() {
                return star_name;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
