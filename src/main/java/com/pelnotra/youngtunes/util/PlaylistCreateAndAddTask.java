/*
 * Runs on a background thread once the server has returned a playlist id. It records the user id,
 * name and id through UserSyncHelper, sends CommonConstants.logoutUrl through ActionHelper and
 * posts on the default EventBus. It then tells the caller onSuccess, wraps the id in a Playlist
 * and passes the songs to SongListUtil.addSongsAndSync.
 */
package com.pelnotra.youngtunes.util;

import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.CreatePlaylistBean;
import com.shapps.mintubeapp.utils.EventBus;

import tracking.ActionHelper;

class PlaylistCreateAndAddTask implements Runnable {
    final PlaylistCreateAndAddCallback owner;
    final CreatePlaylistBean bean;

    PlaylistCreateAndAddTask(final PlaylistCreateAndAddCallback owner, final CreatePlaylistBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        UserSyncHelper.createPlaylist(owner.userId, owner.name, bean.data.playlist_id);
        ActionHelper.send(CommonConstants.logoutUrl);
        EventBus.getDefault().post(StringResolver.decode("", ""));
        // onSuccess fires before the songs are added, so any later result of the add reaches the
        // same callback afterwards.
        owner.callback.onSuccess();
        Playlist tmp = new Playlist();
        tmp.albumId = bean.data.playlist_id;
        SongListUtil.addSongsAndSync(tmp, owner.context, owner.songs, owner.callback);
    }
}
