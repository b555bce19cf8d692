/*
 * Runs after a successful delete request. For MODE_LOCAL it calls
 * UserSyncHelper.removeFavoriteSong and sends logoutUrl; for MODE_ONLINE it calls
 * removeFavoriteVideo and sends registerUrl, using the callback's token and id. It then closes the
 * loading dialog, and any other mode goes straight to that step.
 */
package com.pelnotra.youngtunes.ui.adapter;

import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;

import tracking.ActionHelper;

class ApplyTask implements Runnable {
    final ApplyCallback callback;

    ApplyTask(final ApplyCallback callback) {
        this.callback = callback;
    }


    @Override
    public void run() {
        if (callback.mode == AlbumAdapter.MODE_LOCAL) {
            UserSyncHelper.removeFavoriteSong(callback.token, callback.playlistId);
            ActionHelper.send(CommonConstants.logoutUrl);
        } else if (callback.mode == AlbumAdapter.MODE_ONLINE) {
            UserSyncHelper.removeFavoriteVideo(callback.token, callback.playlistId);
            ActionHelper.send(CommonConstants.registerUrl);
        }
        callback.adapter.dismissLoadingDialog(callback.dialog);
    }
}
