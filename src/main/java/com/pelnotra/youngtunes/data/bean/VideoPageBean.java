package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class VideoPageBean implements Serializable {
    public String data;
    public int status;
}
