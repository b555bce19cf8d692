/*
 * Holds a single YouTube id, read through its getter only.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class SavedSongBean implements Serializable {
    private String youtubeId;

    public String getYoutubeId() {
        return youtubeId;
    }
}
