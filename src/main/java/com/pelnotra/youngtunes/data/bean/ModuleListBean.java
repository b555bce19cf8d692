package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class ModuleListBean implements Serializable {
    public List<com.pelnotra.youngtunes.mvc.model.HomeModuleBean> modules;

    public static class DataBeanX implements Serializable {

        public static class DataBean implements Serializable {

            public static class Movies20Bean implements Serializable {
                private String cover;
                private String id;
                private String m_type_2;
                private String new_flag;
                private String quality;
                private String rate;
                private String ss_eps;
                private String star_name;
                private String title;

                public String getCover() {
                    return cover;
                }

                public String getId() {
                    return id;
                }

                public String getM_type_2() {
                    return m_type_2;
                }

                public String getNew_flag() {
                    return new_flag;
                }

                public String getQuality() {
                    return quality;
                }

                public String getRate() {
                    return rate;
                }

                public String getSs_eps() {
                    return ss_eps;
                }

                public String getStar_name() {
                    return star_name;
                }

                public String getTitle() {
                    return title;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setRate(String rate) {
                    this.rate = rate;
                }
            }
        }
    }
}
