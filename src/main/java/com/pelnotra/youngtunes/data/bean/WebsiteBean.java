/*
 * Serializable site entry made of a name, a url and an int cover.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class WebsiteBean implements Serializable {
    public int cover;
    public String name;
    public String url;
}
