/*
 * Handles the result of a download request for one item of a PlayerActivity, named by a key and an
 * index. Success does nothing. Failure stores the item's state for that key and index with the
 * flag true, refreshes the player controls on the UI thread, and shows a message naming the movie.
 */
package com.pelnotra.youngtunes.ui.activity;

import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.util.DownloadStore;
import com.pelnotra.youngtunes.util.StringResolver;

import com.pelnotra.youngtunes.util.ToastUtils;

class DownloadStateCallback implements ResultCallback {
    final PlayerActivity activity;
    final String key;
    final int index;

    DownloadStateCallback(final PlayerActivity activity, final String key, final int index) {
        this.activity = activity;
        this.key = key;
        this.index = index;
    }

    @Override
    public void onSuccess(int i, String s) {

    }

    @Override
    public void onFailure(int i, String s) {
        activity.runOnUiThread(() -> {
            DownloadStore.updateState(activity, key, index, true);
            PlayerActivity.updateControls(activity, true);
        });
        // The toast is issued from the calling thread. It is outside the block posted to the UI
        // thread, so it can appear before that block has run.
        ToastUtils.showMessage(String.format(StringResolver.getInstance().getString(2459), PlayerActivity.getMovieName(activity)));
    }
}
