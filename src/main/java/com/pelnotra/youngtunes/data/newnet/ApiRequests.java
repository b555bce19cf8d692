package com.pelnotra.youngtunes.data.newnet;

import com.pelnotra.youngtunes.data.ApiClient;
import com.pelnotra.youngtunes.data.bean.StatusMsgBean;
import com.pelnotra.youngtunes.data.bean.SyncResultBean;

import java.util.HashMap;

import io.reactivex.Flowable;

/**
 * Playlist and song requests to the app's server that answer as an rx2 Flowable.
 */
public class ApiRequests {

    /** Favourites (flag 1), drops (flag 3) ... a song in a user's playlist. */
    public static Flowable<StatusMsgBean> buildSongAction(int flag, String uid, String songId, String playlistName,
                                                          String songName, String youtubeId) {
        return ApiClient.getService().songAction(flag, uid, songId, playlistName, songName, youtubeId,
                new HashMap<String, String>());
    }

    /** Creates (1) or updates (2) a user playlist on the server. */
    public static Flowable<SyncResultBean> updatePlaylist(int flag, String token, String playlistName, String playlistId,
                                                          String songIds, String cover) {
        return ApiClient.getService().updatePlaylist(flag, token, playlistName, playlistId, songIds, cover,
                new HashMap<String, String>());
    }
}
