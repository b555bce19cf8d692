/*
 * Response envelope whose data is a ResponseDataBean; unlike many sibling beans it does not extend
 * BaseBean.
 */
package com.pelnotra.youngtunes.mvc.model;

public class DataResponseBean {
    public String msg;
    public int status;
    public ResponseDataBean data;
}
