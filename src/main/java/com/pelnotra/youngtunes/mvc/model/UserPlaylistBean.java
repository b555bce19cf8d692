/*
 * Serializable user playlist; id_auto_increment is a String and songs_cnts an int.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.io.Serializable;

public class UserPlaylistBean implements Serializable {
    public String cover;
    public String id_auto_increment;
    public String name;
    public String playlist_id;
    public int songs_cnts;
}
