/*
 * Serializable list entry with public fields. Getters return movieId and title, while postUrl and
 * videofrom are read directly.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class VideoItemBean implements Serializable {
    public String movieId;
    public String postUrl;
    public String title;
    public int videofrom;

    public String getMovieId() {
        return movieId;
    }

    public String getTitle() {
        return title;
    }
}
