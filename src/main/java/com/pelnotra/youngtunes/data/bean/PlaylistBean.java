package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class PlaylistBean implements Serializable {

    public int status;
    public PlaylistDataBean data;
    public String msg;

    /**
     * Non-static inner classes, so serializing one also serializes its enclosing PlaylistBean.
     */
    public class PlaylistDataBean implements Serializable {

        public String pl_name;
        public List<SongItemBean> song_list;
    }

     public class SongItemBean implements Serializable {

        public String yid;
        public String ytitle;
    }
}
