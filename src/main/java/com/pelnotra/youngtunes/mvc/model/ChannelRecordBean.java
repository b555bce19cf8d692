/*
 * Serializable channel record: an int auto-increment id and a youtube_id string.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class ChannelRecordBean implements Serializable {
    public int id_auto_increment;
    public String youtube_id;
}
