/*
 * Wraps a download-list response: a status code, a message and a nested data holder with the item
 * list.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.util.List;

public class DownloadListBean {

    public DataBean data;
    public int status;
    public String msg;

    /**
     * An inner, non-static class, so each instance is tied to an enclosing DownloadListBean
     * object.
     */
    public class DataBean {
        public List<com.pelnotra.youngtunes.mvc.model.DownloadItemBean> dl_list;


    }
}
