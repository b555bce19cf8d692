package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class ReplayLinkBean implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}
