/*
 * Base for beans shown in typed lists; viewType stays -1 until assigned.
 */
package com.pelnotra.youngtunes.mvc.model;

public class ViewTypeBean extends BaseBean {
    public int viewType = -1;
}
