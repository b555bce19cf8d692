package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class SeriesShareBean implements Serializable {
    public String data;
}
