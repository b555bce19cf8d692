/*
 * Holds a song's texts. The five-argument constructor fills description, value1, value2,
 * artist_name and youtube_id and leaves song_name, address and fileName null.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class SongBean implements Serializable {
    private String address;
    private String artist_name;
    private String description;
    private String fileName;
    public String song_name;
    private String value1;
    private String value2;
    public String youtube_id;

    public SongBean() {
    }

    public SongBean(String description, String value1, String value2, String artist_name, String youtube_id) {
        this.description = description;
        this.value1 = value1;
        this.value2 = value2;
        this.artist_name = artist_name;
        this.youtube_id = youtube_id;
    }

    /**
     * address and fileName have getters but no setter or constructor argument, so only
     * reflection-based filling gives them values.
     */
    public String getAddress() {
        return address;
    }

    public String getFileName() {
        return fileName;
    }
}
