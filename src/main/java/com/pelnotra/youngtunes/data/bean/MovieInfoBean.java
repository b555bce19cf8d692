/*
 * Pairs a PlaylistBean2 cldata with two plain strings, glink and wbtn1.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MovieInfoBean implements Serializable {
    public PlaylistBean2 cldata;
    public String glink;
    public String wbtn1;
}
