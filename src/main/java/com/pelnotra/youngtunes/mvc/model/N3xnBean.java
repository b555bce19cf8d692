/*
 * Serializable holder of a youtubeId string and an isFromHome flag.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class N3xnBean implements Serializable {
    public boolean isFromHome;
    public String youtubeId;
}
