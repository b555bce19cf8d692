/*
 * User playlists response whose inner DataBean holds two PlaylistInfoBean lists, one for favorited
 * and one for self-created playlists.
 */
package com.pelnotra.youngtunes.mvc.model;

import java.util.List;

public class UserPlaylistsBean {
    public String msg;
    public int status;
    public DataBean data;

    public class DataBean {
        public List<PlaylistInfoBean> fav_playlist_info;
        public List<PlaylistInfoBean> own_create_playlist_info;

    }
}
