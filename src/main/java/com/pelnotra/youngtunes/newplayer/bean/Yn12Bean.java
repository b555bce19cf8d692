/*
 * Serializable entry with an id, a videoUrl string and a long fileSize.
 */
package com.pelnotra.youngtunes.newplayer.bean;

import java.io.Serializable;

public class Yn12Bean implements Serializable {
    public long fileSize;
    public String id;
    public String videoUrl;
}
