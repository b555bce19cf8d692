package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class UserUpdateBean implements Serializable {
    /** The account as the server has it after the change. */
    public Object data;
}
