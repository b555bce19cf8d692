package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class PlaylistIdBean implements Serializable {
    private String data;
    private int status;

    public String getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
