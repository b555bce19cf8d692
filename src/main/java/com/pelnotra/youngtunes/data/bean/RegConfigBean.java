/*
 * Bundle of public string settings, each null when the source omitted it, grouped as one
 * configuration object.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class RegConfigBean implements Serializable {
    public String list_id_reg;
    public String playlist_init_data;
    public String song_title_ytb;
    public String song_ytb_title;
    public String trending_reg;
    public String youtube_mix;
    public String ytmusic_init_data;
}
