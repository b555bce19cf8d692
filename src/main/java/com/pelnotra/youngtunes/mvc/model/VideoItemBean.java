package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class VideoItemBean implements Serializable {
    public String artist;
    public String date;
    public String id;
    public boolean isSelect;
    public String title;
    public String video_type;
    public String ytbid;
}
