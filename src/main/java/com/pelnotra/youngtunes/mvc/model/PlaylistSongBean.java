/*
 * Describes one song held in a playlist, including its position through the order field.
 */
package com.pelnotra.youngtunes.mvc.model;

public class PlaylistSongBean {
  public int id_auto_increment;
  public String uid;
  public String song_name;
  public String artist_name;
  public String youtube_id;
  /**
   * Both the length and id fields are long, and like every other field here they start at zero
   * until assigned.
   */
  public long length;
  public String playlist_id;
  public String album_name;
  public long id;
  public String expandStr;
  public int order;
}
