package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class SubscribeMovieBean implements Serializable {
    public String movieId;
}
