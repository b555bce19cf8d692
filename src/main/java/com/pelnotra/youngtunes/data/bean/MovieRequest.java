package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MovieRequest implements Serializable {
    public String movieId;
    public String path;
    public String postUrl;
    public String title;
    public int videofrom;
}
