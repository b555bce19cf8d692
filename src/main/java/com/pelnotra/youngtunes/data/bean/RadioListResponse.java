package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class RadioListResponse implements Serializable {
    public String data;
}
