/*
 * Serializable holder of one uid string, separate from data.bean.DownloadBean.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class DownloadBean implements Serializable {
    public String uid;
}
