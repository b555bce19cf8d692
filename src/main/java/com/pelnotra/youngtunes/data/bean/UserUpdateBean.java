package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class UserUpdateBean implements Serializable {
    public String data;
}
