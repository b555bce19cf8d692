package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MoviesBean implements Serializable {

    public static class DataBeanX implements Serializable {

        public static class DataBean implements Serializable {

            public static class Movies20Bean implements Serializable {
                private String cover;
                private String id;
                private String m_type;
                private String m_type_2;
                private String new_flag;
                private int order;
                private String pub_date;
                private String quality;
                private String rate;
                private String ss_eps;
                private String stars;
                private String tags;
                private String title;

                public String getCover() {
                    return cover;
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

                public String getNew_flag() {
                    return new_flag;
                }

                public int getOrder() {
                    return order;
                }

                public String getPub_date() {
                    return pub_date;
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

                public String getStars() {
                    return stars;
                }

                public String getTags() {
                    return tags;
                }

                public String getTitle() {
                    return title;
                }

                public void setRate(String rate) {
                    this.rate = rate;
                }
            }
        }
    }
}
