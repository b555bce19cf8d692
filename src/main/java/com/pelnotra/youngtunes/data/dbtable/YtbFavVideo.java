/*
 * Plain row object in which each column is a private field with a getter and a setter. The full
 * constructor takes the columns in declaration order, from id to addTime. Constructors and setters
 * store their values unchanged, so any field may be null.
 */
package com.pelnotra.youngtunes.data.dbtable;


/**
 * A favourite YouTube video, stored in greenDAO table YTB_FAV_VIDEO.
 * Written by hand in the shape greenDAO's generator gives (no annotation processor runs in this build).
 */
public class YtbFavVideo {

    /**
     * A Long rather than a long, so a row that has not been stored yet can carry a null id.
     */
    private Long id;
    private String name;
    private String cover;
    private String browser_count;
    private String category;
    private String youtubeid;
    private String video_id;
    /**
     * A boxed Long, so an unset time is null rather than 0; unboxing that null into a long throws
     * NullPointerException.
     */
    private Long addTime;

    /**
     * Arguments are positional and several are Strings, so swapping browser_count, category,
     * youtubeid or video_id still compiles but fills the wrong columns.
     */
    public YtbFavVideo(Long id, String name, String cover, String browser_count, String category, String youtubeid, String video_id, Long addTime) {
        this.id = id;
        this.name = name;
        this.cover = cover;
        this.browser_count = browser_count;
        this.category = category;
        this.youtubeid = youtubeid;
        this.video_id = video_id;
        this.addTime = addTime;
    }

    /**
     * Leaves every field null, for code that fills the row through its setters.
     */
    public YtbFavVideo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getBrowser_count() {
        return this.browser_count;
    }

    public void setBrowser_count(String browser_count) {
        this.browser_count = browser_count;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getYoutubeid() {
        return this.youtubeid;
    }

    public void setYoutubeid(String youtubeid) {
        this.youtubeid = youtubeid;
    }

    public String getVideo_id() {
        return this.video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public Long getAddTime() {
        return this.addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

}
