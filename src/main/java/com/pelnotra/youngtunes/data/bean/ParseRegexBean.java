/*
 * Holds ten string fields and nothing else. No code here compiles the strings or applies them as
 * patterns.
 */
package com.pelnotra.youngtunes.data.bean;

public class ParseRegexBean {

    public String list_id_reg;
    public String youtube_mix;
    public String youtube_mix_simple;
    public String youtube_mix_title;

    public String ytmusic_init_data;
    public String song_title_ytb;
    public String song_ytb_title;
    public String playlist_init_data;
    public String youtube_album_title;
    public String trending_reg;

}
