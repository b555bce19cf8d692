/*
 * Serializable reply whose data is kept as one raw String.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class SongListResponse implements Serializable {
    public String data;
}
