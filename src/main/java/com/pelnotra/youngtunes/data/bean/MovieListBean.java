/*
 * Models a tree of movie-list nodes: DataBean is a section or entry that nests further DataBeans
 * in data and list and holds Movies20Bean item lists under movies_20, tvshow_info, movies_info and
 * stars_info. Movies20Bean is a leaf item that can itself nest more items in s_mlist, so both
 * levels can recurse to any depth. Every field is public and also has a plain getter returning it
 * as-is, so field access and getters reach the same objects. Setters exist only for id on both
 * types and for rate on Movies20Bean.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The movie-list JSON bean. The same item shape is read under other names (HomeDataBean, CategoryListBean,
 * RecommendListBean, VideoListBean, CoverFlowBean): their DataBeanX extends this one, so their DataBean is this DataBean.
 */
public class MovieListBean implements Serializable {
    /**
     * Typed through MovieSectionBean.DataBeanX, which extends this class's DataBeanX, so the
     * element type is this file's own Movies20Bean; despite its name it holds a list, not a type
     * string.
     */
    public List<MovieSectionBean.DataBeanX.DataBean.Movies20Bean> data_type;
    /**
     * The outer class has no accessors, so this is read and written directly.
     */
    public String type;

    /**
     * Has no fields and only groups DataBean, so classes that extend it inherit the nested types;
     * MovieListBean itself holds no DataBeanX instance.
     */
    public static class DataBeanX implements Serializable {

        /**
         * Static, so a DataBean needs no enclosing instance and serializes alone. Every list and
         * String field is null, not empty, until assigned, so callers must check for null before
         * iterating.
         */
        public static class DataBean implements Serializable {
            public String api;
            public String cover;
            /**
             * Recursive: each child is another DataBean with the same fields. For example, a root
             * whose data holds two rows, each with movies_20 of three items, yields six
             * Movies20Bean leaves.
             */
            public List<MovieListBean.DataBeanX.DataBean> data;
            public String desc;
            public String id;
            public String name;
            public String new_conf_name;
            /**
             * Int field, so it is 0 when unset and the getter can't tell an absent value from an
             * explicit 0.
             */
            public int new_conf_type;
            public String new_conf_value;
            public String olpc;
            /**
             * Untyped elements; Java serialization of the bean throws NotSerializableException if
             * any element is not Serializable at runtime.
             */
            public List<Object> params;
            public String t_eid;
            public String t_sid;
            public String title;
            public String type;
            public String ss_eps;
            public String ss_id;
            public String mv;
            public String gif;
            public String logo;
            /**
             * These four lists share the Movies20Bean type but are independent fields, so filling
             * one leaves the others null.
             */
            public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> movies_20;
            public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> tvshow_info;
            public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> movies_info;
            public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> stars_info;
            /**
             * A second list of child DataBeans, held in a separate field from data; getData and
             * getList read different fields.
             */
            public List<MovieListBean.DataBeanX.DataBean> list;
            public String img;
            public String ss_tag;
            public String new_img;
            public String ctitle;
            public int gIActionType;
            public String gIPlayLink;
            public String link;
            public String link2;
            public String pg;
            public String browser;
            public String total;
            public String star_name;

            public String getApi() {
                return api;
            }

            public String getCover() {
                return cover;
            }

            /**
             * Returns the list object itself, not a copy, so adding or removing children through
             * it changes this bean.
             */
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

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getSs_eps() {
                return ss_eps;
            }

            public String getSs_id() {
                return ss_id;
            }

            public String getMv() {
                return mv;
            }

            public String getGif() {
                return gif;
            }

            public String getLogo() {
                return logo;
            }

            public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> getMovies_20() {
                return movies_20;
            }

            public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> getTvshow_info() {
                return tvshow_info;
            }

            public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> getMovies_info() {
                return movies_info;
            }

            public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> getStars_info() {
                return stars_info;
            }

            public List<MovieListBean.DataBeanX.DataBean> getList() {
                return list;
            }

            public String getSs_tag() {
                return ss_tag;
            }

            public String getNew_img() {
                return new_img;
            }

            public String getCtitle() {
                return ctitle;
            }

            public int getGIActionType() {
                return gIActionType;
            }

            public String getGIPlayLink() {
                return gIPlayLink;
            }

            public String getLink() {
                return link;
            }

            public String getLink2() {
                return link2;
            }

            public String getPg() {
                return pg;
            }

            public String getBrowser() {
                return browser;
            }

            public String getTotal() {
                return total;
            }

            public String getStar_name() {
                return star_name;
            }

            /**
             * The only DataBean setter; every other field is set by assigning the public field
             * directly.
             */
            public void setId(String id) {
                this.id = id;
            }

            /**
             * Static leaf item type whose s_mlist lets an item carry nested items of the same
             * type. Numeric-looking values such as rate, views, cnts and pub_date are kept as
             * strings, so callers must parse them and handle null or non-numeric text.
             */
            public static class Movies20Bean implements Serializable {
                public String artist_name;
                public String board;
                public String board_id_1;
                public String board_id_2;
                public String c_cnts;
                public String cnts;
                public String country;
                public String cover;
                public String description;
                public String flag;
                public String gif;
                public String id;
                public String m_type;
                public String m_type_2;
                public String new_flag;
                public String open_type;
                public String pub_date;
                public String quality;
                /**
                 * A string, not a number: "7.5" must go through Double.parseDouble before
                 * comparing, and a null or blank value makes that call throw.
                 */
                public String rate;
                /**
                 * Recursive child items, null when absent. An item whose s_mlist holds two items,
                 * each with an s_mlist of one, forms a three-level tree.
                 */
                public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> s_mlist;
                public String ss_eps;
                /**
                 * Untyped; the same runtime serializability rule as params applies to its
                 * elements.
                 */
                public List<Object> ssn_list;
                public String star_name;
                public String stars;
                public String tags;
                public String title;
                public String update;
                public String views;
                public String yid;
                /**
                 * The only int field of Movies20Bean, so it is 0 when unset and compares below any
                 * positive value.
                 */
                public int order;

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

                public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> getS_mlist() {
                    return s_mlist;
                }

                public String getSs_eps() {
                    return ss_eps;
                }

                public List<Object> getSsn_list() {
                    return ssn_list;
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

                public String getTitle() {
                    return title;
                }

                public String getUpdate() {
                    return update;
                }

                public String getViews() {
                    return views;
                }

                public String getYid() {
                    return yid;
                }

                public int getOrder() {
                    return order;
                }

                /**
                 * Overwrites id with no check, so null or an empty string is stored as given.
                 */
                public void setId(String id) {
                    this.id = id;
                }

                /**
                 * Stores the given string as-is; no range or format is enforced.
                 */
                public void setRate(String rate) {
                    this.rate = rate;
                }

            }
        }
    }

    /**
     * A different class from SearchMovieBean.SearchMovieDetailBean2 despite the shared simple
     * name; it declares no fields.
     */
    public static class SearchMovieDetailBean2 implements Serializable {
    }
}
