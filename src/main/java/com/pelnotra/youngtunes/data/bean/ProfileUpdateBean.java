package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class ProfileUpdateBean implements Serializable {
    public String data;
}
