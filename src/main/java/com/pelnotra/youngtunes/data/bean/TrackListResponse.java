/*
 * Wraps one TrackListData in a public data field.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class TrackListResponse implements Serializable {
    public TrackListData data;
}
