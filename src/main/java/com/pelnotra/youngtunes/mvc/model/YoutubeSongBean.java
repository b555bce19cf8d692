/*
 * Holds a song's id, name and artist, each defaulting to an empty string.
 */
package com.pelnotra.youngtunes.mvc.model;

public class YoutubeSongBean {
  public String yid = "";
  public String song_name = "";
  public String artist_name = "";
}
