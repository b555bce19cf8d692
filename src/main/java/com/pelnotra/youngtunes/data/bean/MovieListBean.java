package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieListBean implements Serializable {
    public List<MovieSectionBean.DataBeanX.DataBean.Movies20Bean> data_type;
    public String type;

    public static class DataBeanX implements Serializable {

        public static class DataBean implements Serializable {
            private String api;
            private String cover;
            private List<MovieListBean.DataBeanX.DataBean> data;
            private String desc;
            private String id;
            private String name;
            private String new_conf_name;
            private int new_conf_type;
            private String new_conf_value;
            private String olpc;
            private List<Object> params;
            private String t_eid;
            private String t_sid;
            private int title;
            private int type;

            public String getApi() {
                return api;
            }

            public String getCover() {
                return cover;
            }

            public List<MovieListBean.DataBeanX.DataBean> getData() {
                return data;
            }

            public String getDesc() {
                return desc;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getNew_conf_name() {
                return new_conf_name;
            }

            public int getNew_conf_type() {
                return new_conf_type;
            }

            public String getNew_conf_value() {
                return new_conf_value;
            }

            public String getOlpc() {
                return olpc;
            }

            public List<Object> getParams() {
                return params;
            }

            public String getT_eid() {
                return t_eid;
            }

            public String getT_sid() {
                return t_sid;
            }

            public int getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public static class Movies20Bean implements Serializable {
                private String artist_name;
                private String board;
                private String board_id_1;
                private String board_id_2;
                private String c_cnts;
                private String cnts;
                private String country;
                private String cover;
                private String description;
                private String flag;
                private String gif;
                private String id;
                private String m_type;
                private String m_type_2;
                private String new_flag;
                private String open_type;
                private String pub_date;
                private String quality;
                private String rate;
                private List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> s_mlist;
                private String ss_eps;
                public List<Object> ssn_list;
                private String star_name;
                private String stars;
                private String tags;
                private int title;
                private String update;

                public String getArtist_name() {
                    return artist_name;
                }

                public String getBoard() {
                    return board;
                }

                public String getBoard_id_1() {
                    return board_id_1;
                }

                public String getBoard_id_2() {
                    return board_id_2;
                }

                public String getC_cnts() {
                    return c_cnts;
                }

                public String getCnts() {
                    return cnts;
                }

                public String getCountry() {
                    return country;
                }

                public String getCover() {
                    return cover;
                }

                public String getDescription() {
                    return description;
                }

                public String getFlag() {
                    return flag;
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

                public String getNew_flag() {
                    return new_flag;
                }

                public String getOpen_type() {
                    return open_type;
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

                public List<HomeDataBean.DataBeanX.DataBean.Movies20Bean> getS_mlist() {
                    return s_mlist;
                }

                public String getSs_eps() {
                    return ss_eps;
                }

                public String getStar_name() {
                    return star_name;
                }

                public String getStars() {
                    return stars;
                }

                public String getTags() {
                    return tags;
                }

                public int getTitle() {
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

    public static class SearchMovieDetailBean2 implements Serializable {
    }
}
