/*
 * Holds one public list of TrackBean entries in list.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class TrackListData implements Serializable {
    public List<TrackBean> list;
}
