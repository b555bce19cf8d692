package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class SongListModel implements Serializable {
    public boolean isFromHome;
    public String sortStatus;
    public int type;
    public String youtubeId;
}
