package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class SortBean implements Serializable {
    public String showType;
    public String sortStatus;
    public String source;
    public int type;
    public String youtubeId;
}
