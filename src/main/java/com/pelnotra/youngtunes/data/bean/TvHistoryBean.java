/*
 * Holds episode and progress values as public fields, with movieId private and readable only
 * through getMovieId.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class TvHistoryBean implements Serializable {
    public String eName;
    public String eps_cnts;
    public String listId;
    private String movieId;
    public int playProgress;
    public String sName;
    /**
     * Boxed Long, so it can be null, and unboxing it into a long then throws NullPointerException.
     */
    public Long totalPlayProgress;

    public String getMovieId() {
        return movieId;
    }
}
