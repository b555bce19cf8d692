/*
 * Holds one genre's descriptive data, with every field, rank included, kept as a String.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class GenreInfoBean implements Serializable {
    public String id;
    public String genres_name;
    public String cover;
    public String genres_type;
    public String lang;
    public String country;
    public String rank;
    public String desc;
}
