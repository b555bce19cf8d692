package com.pelnotra.youngtunes.data.bean;

public class LinkItemBean {
    public String name;
    /**
     * An int, unlike url, and 0 when unset.
     */
    public int cover;
    public String url;
}
