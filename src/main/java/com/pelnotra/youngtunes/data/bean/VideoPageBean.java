/*
 * Serializable page that holds a list of top-level VideoBean entries and an integer status.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class VideoPageBean implements Serializable {
    public List<VideoBean> data;
    public int status;
}
