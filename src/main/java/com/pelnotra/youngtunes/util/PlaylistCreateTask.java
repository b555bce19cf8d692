/*
 * Background step after a playlist id has been returned: it records the user id, name and id
 * through UserSyncHelper.createPlaylist, sends CommonConstants.logoutUrl through ActionHelper and
 * posts on the default EventBus. It adds no songs and notifies no caller.
 */
package com.pelnotra.youngtunes.util;

import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.CreatePlaylistBean;
import com.shapps.mintubeapp.utils.EventBus;

import tracking.ActionHelper;

class PlaylistCreateTask implements Runnable {
    final PlaylistCreateCallback owner;
    final CreatePlaylistBean bean;

    PlaylistCreateTask(final PlaylistCreateCallback owner, final CreatePlaylistBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        UserSyncHelper.createPlaylist(owner.userId, owner.name, bean.data.playlist_id);
        ActionHelper.send(CommonConstants.logoutUrl);
        EventBus.getDefault().post(StringResolver.decode("", ""));
    }
}
