package com.pelnotra.youngtunes.mvc.model;

import java.util.List;

public class PlaylistDetailBean {

    public DataBean data;
    public int status;
    public String msg;


    public class DataBean {

        public String playlist_name;
        public String playlist_creator;
        public String playlist_desc;
        public String playlist_tag;
        public String playlist_cover;
        public int fav_flag;
        public List<Object> new_song;


    }
}
