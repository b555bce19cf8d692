/*
 * Record of one request; all six fields, including the start and end times, start as empty
 * strings.
 */
package com.pelnotra.youngtunes.mvc.model;

public class RequestLogBean {
    public String url = "";
    public String requestParam = "";
    public String result = "";
    public String errorMsg = "";
    public String startTime = "";
    public String endTime = "";
}
