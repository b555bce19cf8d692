/*
 * Response wrapper whose data is one plain string, not a nested object.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MovieDetailResponse implements Serializable {
    public String data;
}
