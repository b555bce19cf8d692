package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MediaFileBean implements Serializable {
    public String fileName;
    public boolean isSelect;
    private String youtubeId;

    public String getYoutubeId() {
        return youtubeId;
    }
}
