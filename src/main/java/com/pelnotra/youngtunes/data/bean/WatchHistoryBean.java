package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class WatchHistoryBean implements Serializable {
    public String movieId;
    public int playProgress;
    public String s_new_flag;
    public String s_quality;
    public String s_ss_eps;
    public String s_update;
    public String savedate;
    public long totalPlayProgress;
    public int videofrom;
}
