package com.pelnotra.youngtunes.mvc.model;

import com.pelnotra.youngtunes.data.bean.DownVideoBean;

public class DownPageItemBean {
    public String topTrackId;
    public SongSheetBean songSheetBean;
    public  SongInfoBean songInfoBean;
    public DownVideoBean downVideoBean;

}
