/*
 * Holds three public strings, cover, id and title, read directly as fields.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class SidebarMovieBean implements Serializable {
    public String cover;
    public String id;
    public String title;
}
