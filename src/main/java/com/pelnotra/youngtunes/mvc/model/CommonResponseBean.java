/*
 * Generic response envelope whose data is an untyped Object, so callers must cast it.
 */
package com.pelnotra.youngtunes.mvc.model;

public class CommonResponseBean extends BaseBean {
    public int pagecnt;
    public String region;
    public int status;
    public String msg;
    public Object data;
}
