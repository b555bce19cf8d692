/*
 * Carries a response with a data object, a message and an integer status.
 */
package com.pelnotra.youngtunes.mvc.model;

public class ResponseBean {
    public ResponseDataBean data;
    public String msg;
    public int status;
}
