package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class SeasonItemBean implements Serializable {
    public String isPlaying;
    public String num;
}
