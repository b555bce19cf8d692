package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

/** What a sort dialog is opened with: the list's current order (101 date, 102 name) and where it is. */
public class SortBean implements Serializable {
    public int showType;
    public int sortStatus;
    public int source;
    public int type;
    public String youtubeId;
}
