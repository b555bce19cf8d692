/*
 * Generic reply with an int status and a message, read through getters only.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class ResultBean implements Serializable {
    private String msg;
    private int status;

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }
}
