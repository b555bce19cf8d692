/*
 * Holds DataBeanT, a named section row with an untyped data list and an order, and a DataBeanX
 * that inherits the shared movie-list types.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieSectionBean implements Serializable {

    public static class DataBeanT implements Serializable {
        /**
         * Untyped; getData returns this list itself, null until assigned.
         */
        private List<Object> data;
        private String g1;
        private String g2;
        private String info_type_2;
        private String name;
        /**
         * Written by setOrder but read by no getter in this class; an int, so 0 until set.
         */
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

    /**
     * Through this subclass, MovieSectionBean.DataBeanX.DataBean.Movies20Bean names
     * MovieListBean's Movies20Bean, the element type of MovieListBean.data_type.
     */
    public static class DataBeanX extends MovieListBean.DataBeanX {

    }
}
