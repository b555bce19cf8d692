/*
 * Describes a playlist row by its id, type, name, cover, owner and song count.
 */
package com.pelnotra.youngtunes.mvc.model;

public class PlaylistInfoBean {
  public String playlist_id;
  /**
   * Defaults to -1 so an unset type differs from any assigned type.
   */
  public int playlistType = -1;
  public String name;
  public String cover;
  public int id_auto_increment;
  public String uid;
  public int songs_cnts;
}
