package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class SubscribeBean implements Serializable {
    public String movieId;
    public String postUrl;
    public String s_quality;
    public String s_ss_eps;
    public String s_update;
    public String title;
    public int videofrom;
}
