/*
 * Handles the reply to the request made in AlbumAdapter.addToPlaylist. A result code of -2 shows a
 * toast from StringResolver and closes the loading dialog with no further call. Any other success
 * code runs ApplyTask, and a failure runs ApplyWithRefreshTask, both through ThreadUtils.execute.
 * The fields carry the adapter, mode, token, id and dialog those tasks read.
 */
package com.pelnotra.youngtunes.ui.adapter;

import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.util.StringResolver;

import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

class ApplyCallback implements ResultCallback {
    final AlbumAdapter adapter;
    final int mode;
    final LoadingDialog2 dialog;
    final String playlistId;
    final String token;

    ApplyCallback(final AlbumAdapter adapter, final int mode, final String token, final String playlistId, final LoadingDialog2 dialog) {
        this.adapter = adapter;
        this.mode = mode;
        this.token = token;
        this.playlistId = playlistId;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int res, String body) {
        if (res == -2) {
            ToastUtils.show(StringResolver.getInstance().getString(334));
            adapter.dismissLoadingDialog(dialog);
        } else {
            ThreadUtils.execute(new ApplyTask(this));
        }
    }

    @Override
    public void onFailure(int res, String body) {
        ThreadUtils.execute(new ApplyWithRefreshTask(this));
    }
}
