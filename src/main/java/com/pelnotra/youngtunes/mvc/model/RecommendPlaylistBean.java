/*
 * Page of recommended playlists with total and page numbers alongside the items.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.util.List;

public class RecommendPlaylistBean {
    public int total;
    public int page;
    public List<PlaylistItemBean> recommend_playlist;
}
