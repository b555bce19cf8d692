package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class TrackUploadResultBean implements Serializable {
    public String data;
}
