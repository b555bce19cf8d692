/*
 * Serializable reply holding an int status, a message and AccountBean data.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class ApiResponseBean implements Serializable {
    public AccountBean data;
    public String msg;
    public int status;
}
