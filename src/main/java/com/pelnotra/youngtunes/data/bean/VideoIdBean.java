/*
 * Serializable record of three public strings: id, video_type and ytbid.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class VideoIdBean implements Serializable {
    public String id;
    public String video_type;
    public String ytbid;
}
