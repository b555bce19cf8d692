package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class RadioItemBean implements Serializable {
    public String description;
    public String id;
    public String radio_name;
}
