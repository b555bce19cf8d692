/*
 * Runs on a background thread after the playlist request fails but still returns a playlist id. It
 * passes the callback's uid, the local playlist id and that server id to
 * UserSyncHelper.createPlaylist, then sends an action through ActionHelper.
 */
package com.pelnotra.youngtunes.mvc.presenter;

import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.PlaylistIdResponseBean;

import tracking.ActionHelper;

/**
 * Hands the returned playlist id to the sync helper, then posts the follow-up action
 */
class AddPlaylistSongTask implements Runnable {
    final OnlinePlaylistCallback callback;
    final PlaylistIdResponseBean bean;

    AddPlaylistSongTask(final OnlinePlaylistCallback callback, final PlaylistIdResponseBean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void run() {
        // bean.data is non-null here because OnlinePlaylistCallback only schedules this task after
        // checking it and its playlist_id.
        UserSyncHelper.createPlaylist(callback.uid
                , callback.playlistId
                , bean.data.playlist_id);
        // Sent only after createPlaylist returns, on the same background thread.
        ActionHelper.send(CommonConstants.logoutUrl);
    }
}
