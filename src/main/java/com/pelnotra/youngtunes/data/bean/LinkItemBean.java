/*
 * Groups a name, a cover string and a url string, with no behavior.
 */
package com.pelnotra.youngtunes.data.bean;

public class LinkItemBean {
    public String name;
    public String cover;
    public String url;
}
