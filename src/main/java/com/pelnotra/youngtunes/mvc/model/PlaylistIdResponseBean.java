/*
 * Response that returns one playlist ID, held as a String in its inner DataBean.
 */
package com.pelnotra.youngtunes.mvc.model;

public class PlaylistIdResponseBean {
    public String msg;
    public int status;
    public DataBean data;

    public class DataBean {
        public String playlist_id;

    }
}
