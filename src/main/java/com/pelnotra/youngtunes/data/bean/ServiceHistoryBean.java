package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class ServiceHistoryBean implements Serializable {
    private String movieId;

    public String getMovieId() {
        return movieId;
    }
}
