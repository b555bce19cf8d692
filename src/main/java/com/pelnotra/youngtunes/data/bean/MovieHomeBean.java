/*
 * Response holding a string data and an int status, plus a link-and-size pair type.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MovieHomeBean implements Serializable {
    public String data;
    public int status;

    public static class DataBeanX implements Serializable {

        public static class DataBean implements Serializable {

            /**
             * Distinct from MovieListBean's Movies20Bean, because this DataBeanX does not extend
             * MovieListBean.DataBeanX; it has no fields.
             */
            public static class Movies20Bean implements Serializable {
            }
        }
    }

    public static class MovieDetailBean3 implements Serializable {
        public String link;
        public String size;
    }
}
