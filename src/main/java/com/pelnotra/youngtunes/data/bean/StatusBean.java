/*
 * Holds a status code and a message; status is public, while the message is readable only through
 * getMsg.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class StatusBean implements Serializable {
    private String msg;
    public int status;

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }
}
