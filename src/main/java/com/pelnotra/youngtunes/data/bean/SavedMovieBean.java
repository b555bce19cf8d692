package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class SavedMovieBean implements Serializable {
    public String movieId;
    public String postUrl;
    public String savedate;
    public String title;
    public int videofrom;
}
