/*
 * Favorite song record whose three string fields start as empty strings rather than null.
 */
package com.pelnotra.youngtunes.mvc.model;

public class FavoriteSongBean {
    public String fav_timestamp = "";
    public String youtube_id = "";
    public String song_name = "";

}
