/*
 * Serializable record of a saved track: its id, ytbid, owner uid, file path, size, date, title,
 * artist, definition and video type, all as strings.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class TrackRecordBean implements Serializable {
    public String artist;
    public String date;
    public String definition;
    public String id;
    public String path;
    public String size;
    public String title;
    public String uid;
    public String video_type;
    public String ytbid;
}
