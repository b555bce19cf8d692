/*
 * On a failed rename request, makes the same removeTrackFromPlaylist call and logoutUrl send as
 * RenameTask. It then posts a PlaylistChangedEvent carrying null to EventBus before closing the
 * loading dialog.
 */
package com.pelnotra.youngtunes.ui.adapter;

import com.pelnotra.youngtunes.data.event.PlaylistChangedEvent;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.shapps.mintubeapp.utils.EventBus;

import tracking.ActionHelper;

class RenameWithEventTask implements Runnable {
    final RenameCallback callback;

    RenameWithEventTask(final RenameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        UserSyncHelper.removeTrackFromPlaylist(callback.token, callback.albumId + "", callback.newName);
        ActionHelper.send(CommonConstants.logoutUrl);
        EventBus.getDefault().post(new PlaylistChangedEvent(null));
        callback.adapter.dismissLoadingDialog(callback.dialog);
    }
}
