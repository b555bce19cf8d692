/*
 * Tracks movie play progress; totalPlayProgress is a boxed Long, so it is null until set.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MoviePlayHistoryBean implements Serializable {
    private String movieId;
    public int playProgress;
    public Long totalPlayProgress;

    public String getMovieId() {
        return movieId;
    }
}
