/*
 * Handles the reply to the request made in AlbumAdapter.renameAlbum, in the same way as
 * ApplyCallback. Code -2 shows a toast and closes the loading dialog. Any other success code runs
 * RenameTask, and a failure runs RenameWithEventTask, both through ThreadUtils.execute. albumId,
 * newName and token are kept here for those tasks.
 */
package com.pelnotra.youngtunes.ui.adapter;

import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.util.StringResolver;

import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

class RenameCallback implements ResultCallback {
    final AlbumAdapter adapter;
    final String albumId;
    final LoadingDialog2 dialog;
    final String newName;
    final String token;

    RenameCallback(final AlbumAdapter adapter, final String token, final String albumId, final String newName, final LoadingDialog2 dialog) {
        this.adapter = adapter;
        this.token = token;
        this.albumId = albumId;
        this.newName = newName;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int res, String body) {
        if (res == -2) {
            ToastUtils.show(StringResolver.getInstance().getString(334));
            adapter.dismissLoadingDialog(dialog);
        } else {
            ThreadUtils.execute(new RenameTask(this));
        }
    }

    @Override
    public void onFailure(int res, String body) {
        ThreadUtils.execute(new RenameWithEventTask(this));
    }
}
