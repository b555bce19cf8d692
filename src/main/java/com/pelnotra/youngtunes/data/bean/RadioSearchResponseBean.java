package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class RadioSearchResponseBean implements Serializable {
    public String data;
}
