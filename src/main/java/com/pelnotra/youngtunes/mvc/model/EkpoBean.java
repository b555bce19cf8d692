/*
 * Serializable holder of one long value named contentLength.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class EkpoBean implements Serializable {
    public long contentLength;
}
