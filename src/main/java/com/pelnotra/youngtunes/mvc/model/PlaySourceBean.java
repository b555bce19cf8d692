/*
 * Serializable source holder: a youtubeId, an int type and an isFromHome flag.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class PlaySourceBean implements Serializable {
    public boolean isFromHome;
    public int type;
    public String youtubeId;
}
