package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class ListInfoBean implements Serializable {
    public boolean isFromHome;
    public String sortStatus;
    public String type;
    public String youtubeId;
}
