/*
 * Runs when the delete request reports failure. It makes the same mode-based UserSyncHelper call
 * and ActionHelper send as ApplyTask, then posts to EventBus before closing the loading dialog.
 */
package com.pelnotra.youngtunes.ui.adapter;

import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.shapps.mintubeapp.utils.EventBus;

import tracking.ActionHelper;

class ApplyWithRefreshTask implements Runnable {
    final ApplyCallback callback;

    ApplyWithRefreshTask(final ApplyCallback callback) {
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
            // Only this failure path posts an event; ApplyTask posts none, so EventBus listeners
            // hear of the delete only when the request failed.
            EventBus.getDefault().post(StringResolver.resolve("", ""));
            callback.adapter.dismissLoadingDialog(callback.dialog);
        }
}
