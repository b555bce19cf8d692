/*
 * Serializable holder for an integer status and a message string.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

    public int status;
    public String msg;
}
