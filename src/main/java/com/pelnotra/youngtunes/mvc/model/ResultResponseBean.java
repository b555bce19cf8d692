/*
 * Response envelope whose data is a ResultDataBean, with message and status.
 */
package com.pelnotra.youngtunes.mvc.model;

public class ResultResponseBean {
    public ResultDataBean data;
    public String msg;
    public int status;
}
