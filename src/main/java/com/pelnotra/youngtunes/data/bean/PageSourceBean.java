package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

/** Where an item was opened from (page, card), for the reports; an item of a list. */
public class PageSourceBean extends ItemBean implements Serializable {
    public int cardtype;
    public String name;
    public int pagetype;
    public int source;
}
