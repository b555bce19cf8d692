package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class TopicMovieBean implements Serializable {
    public String movieId;
}
