/*
 * Video record with string size, date and path fields plus selection and favorite flags, both
 * false by default.
 */
package com.pelnotra.youngtunes.mvc.model;

public class VideoBean {
    public String ytbid;
    public String title;
    public String definition;
    public String artist;
    public String size;
    public int id_auto_increment;
    public String video_type;
    public String path;
    public String uid;
    public long id;

    public String date;
    public boolean isSelect;
    public boolean isFavoutite;

}
