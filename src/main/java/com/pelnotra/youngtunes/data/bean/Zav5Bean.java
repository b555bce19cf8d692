/*
 * Serializable wrapper whose data holds one MovieDetailBean1 of three strings: cflink, logout and
 * mflx_vid.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class Zav5Bean implements Serializable {
    public Zav5Bean.MovieDetailBean1 data;

    public static class MovieDetailBean1 implements Serializable {
        public String cflink;
        public String logout;
        public String mflx_vid;
    }
}
