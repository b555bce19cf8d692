/*
 * Holds four public strings, anime, nsfw, music and manga, each read through a getter. With no
 * setters, values are written to the fields directly, and any field not written stays null.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;

public class DetailItemsBean implements Serializable {
    public String anime;
    public String nsfw;
    public String music;
    public String manga;

    public String getAnime() {
        return anime;
    }

    public String getNsfw() {
        return nsfw;
    }

    public String getMusic() {
        return music;
    }

    public String getManga() {
        return manga;
    }
}
