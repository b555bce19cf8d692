package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieSectionBean implements Serializable {

    public static class DataBeanT implements Serializable {
        private List<Object> data;
        private String g1;
        private String g2;
        private String info_type_2;
        private String name;
        private int order;

        public List<Object> getData() {
            return data;
        }

        public String getG1() {
            return g1;
        }

        public String getG2() {
            return g2;
        }

        public String getInfo_type_2() {
            return info_type_2;
        }

        public String getName() {
            return name;
        }

        public void setG1(String g1) {
            this.g1 = g1;
        }

        public void setG2(String g2) {
            this.g2 = g2;
        }

        public void setInfo_type_2(String info_type_2) {
            this.info_type_2 = info_type_2;
        }

        public void setOrder(int order) {
            this.order = order;
        }
    }

    public static class DataBeanX implements Serializable {

        public static class DataBean implements Serializable {

            public static class Movies20Bean implements Serializable {
                private String cnts;
                private String cover;
                private String gif;
                private String id;
                private String m_type;
                private String m_type_2;
                private String open_type;
                private String quality;
                private String rate;
                private String ss_eps;
                private String title;
                private String update;

                public String getCnts() {
                    return cnts;
                }

                public String getCover() {
                    return cover;
                }

                public String getGif() {
                    return gif;
                }

                public String getId() {
                    return id;
                }

                public String getM_type() {
                    return m_type;
                }

                public String getM_type_2() {
                    return m_type_2;
                }

                public String getOpen_type() {
                    return open_type;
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

                public String getTitle() {
                    return title;
                }

                public String getUpdate() {
                    return update;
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
