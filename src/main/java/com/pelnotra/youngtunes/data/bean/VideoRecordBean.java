/*
 * Serializable holder of a single public videoId string, with no behaviour.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class VideoRecordBean implements Serializable {
    public String videoId;
}
