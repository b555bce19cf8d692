package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class PageSourceBean implements Serializable {
    public int cardtype;
    public String name;
    public int pagetype;
    public String source;
}
