package com.pelnotra.youngtunes.data.newnet;

import com.pelnotra.youngtunes.data.bean.LyricBean;
import com.pelnotra.youngtunes.data.bean.LyricsSearchBean;
import com.pelnotra.youngtunes.data.bean.StatusBean;
import com.pelnotra.youngtunes.data.bean.StatusMsgBean;
import com.pelnotra.youngtunes.data.bean.SyncResultBean;

import java.util.HashMap;

import io.reactivex.Flowable;

/**
 * Requests to the app's server for the player screens and the playlist dialogs, answering as rx2 Flowables.
 */
public class ApiClient {

    /** Looks for lyrics pages that match the text. */
    public static Flowable<LyricsSearchBean> searchLyrics(String query) {
        return com.pelnotra.youngtunes.data.ApiClient.getService().searchLyrics(query);
    }

    /** The lyric of a song, by its YouTube id and title. */
    public static Flowable<BaseResponse<LyricBean>> fetchLyric(String youtubeId, String title) {
        return com.pelnotra.youngtunes.data.ApiClient.getService().fetchLyric(youtubeId, title,
                new HashMap<String, String>());
    }

    /** Adds a song to one of the signed-in user's playlists. */
    public static Flowable<StatusBean> addToPlaylist(int flag, String token, String playlistName, String playlistId,
                                                     String songId, String youtubeId) {
        return com.pelnotra.youngtunes.data.ApiClient.getService().addToPlaylist(flag, token, playlistName,
                playlistId, songId, youtubeId, new HashMap<String, String>());
    }

    /** Favourites (flag 1), drops (flag 3) ... a song in a user's playlist. */
    public static Flowable<StatusMsgBean> buildSongAction(int flag, String uid, String songId, String playlistName,
                                                          String songName, String youtubeId) {
        return com.pelnotra.youngtunes.data.ApiClient.getService().songAction(flag, uid, songId, playlistName,
                songName, youtubeId, new HashMap<String, String>());
    }

    /** Creates (1) or updates (2) a user playlist on the server. */
    public static Flowable<SyncResultBean> updatePlaylist(int flag, String token, String playlistName, String playlistId,
                                                          String songIds, String cover) {
        return com.pelnotra.youngtunes.data.ApiClient.getService().updatePlaylist(flag, token, playlistName,
                playlistId, songIds, cover, new HashMap<String, String>());
    }
}
