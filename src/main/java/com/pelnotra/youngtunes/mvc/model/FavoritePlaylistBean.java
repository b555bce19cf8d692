/*
 * Names a favourite playlist and holds its songs.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.util.List;

public class FavoritePlaylistBean {
      /**
       * Defaults to an empty string rather than null, while songs stays null until assigned.
       */
      public String name = "";
    public List<FavoriteSongBean> songs;
}
