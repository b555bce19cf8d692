package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class TrailerBean implements Serializable {
    private String cover;
    private String id;
    private String title;

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
