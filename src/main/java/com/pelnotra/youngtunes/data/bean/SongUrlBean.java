package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class SongUrlBean implements Serializable {
    public String data;
}
