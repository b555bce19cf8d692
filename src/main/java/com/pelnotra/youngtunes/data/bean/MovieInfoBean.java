package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MovieInfoBean implements Serializable {
    public String cldata;
    public String glink;
    public String wbtn1;
}
