/*
 * Saved video record; only title is private and read through getTitle, the rest are public.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class SavedVideoBean implements Serializable {
    public String movieId;
    public String postUrl;
    private String title;
    public int videofrom;

    public String getTitle() {
        return title;
    }
}
