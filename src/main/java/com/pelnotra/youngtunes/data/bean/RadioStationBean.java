package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class RadioStationBean implements Serializable {
    public String genres;
    public String id;
    public String logo100x100;
    public String logo300x300;
    public String radio_name;
}
