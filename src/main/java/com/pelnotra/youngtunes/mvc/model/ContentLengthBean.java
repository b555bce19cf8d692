/*
 * Wraps one long contentLength value, which defaults to 0.
 */
package com.pelnotra.youngtunes.mvc.model;

public class ContentLengthBean extends BaseBean {
    public long contentLength;
}
