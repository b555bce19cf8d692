/*
 * Serializable holder of a long id, a ytbid string and a video type.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class YoutubeVideoBean implements Serializable {
    public long id;
    public String ytbid;
    public String video_type;
}
