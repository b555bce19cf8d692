/*
 * Holds a single message string, readable only through getMsg.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class SubmitResultBean implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
