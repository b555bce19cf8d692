package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MatGroupBean implements Serializable {
    private String data;
    private String name;

    public String getData() {
        return data;
    }

    public String getName() {
        return name;
    }
}
