/*
 * Serializable download item that carries only a uid string.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class DownloadItemBean implements Serializable {
    public String uid;
}
