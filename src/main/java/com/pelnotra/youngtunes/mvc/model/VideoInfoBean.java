/*
 * Describes a video entry with text fields for title, id, type, artist, path, size and date.
 */
package com.pelnotra.youngtunes.mvc.model;

public class VideoInfoBean {
  /**
   * Every string defaults to empty rather than null, except definition, which defaults to "HD".
   */
  public String title = "";
  public String ytbid = "";
  public String video_type = "";
  public String artist = "";
  public String path = "";
  public String definition = "HD";
  public String size="";
  public String date="";
}
