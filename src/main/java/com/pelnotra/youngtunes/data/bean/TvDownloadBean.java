package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class TvDownloadBean implements Serializable {
    private String address;
    public String downStatus;
    public String downUrl;
    public String fileName;
    public String path;
    private String spare3;
    private String tvId;

    public String getAddress() {
        return address;
    }

    public String getSpare3() {
        return spare3;
    }

    public String getTvId() {
        return tvId;
    }
}
