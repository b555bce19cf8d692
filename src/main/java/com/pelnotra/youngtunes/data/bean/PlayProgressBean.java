package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class PlayProgressBean implements Serializable {
    public String movieId;
    public String playProgress;
    public String postUrl;
    public String quality;
    public String rate;
    public int title;
    public String totalPlayProgress;
    public int videofrom;
}
