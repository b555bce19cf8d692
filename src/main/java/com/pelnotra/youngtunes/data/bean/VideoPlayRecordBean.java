package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class VideoPlayRecordBean implements Serializable {
    public int playProgress;
    public long totalPlayProgress;
}
