/*
 * Handles the server result of adding songs to an album playlist. onSuccess closes the loading
 * dialog and shows a resolved-string toast when the code is -2. onFailure starts AlbumSaveTask on
 * a background thread with this object, whose fields carry the playlist, songs, dialog, user and
 * context to it. Unlike AddSongsCallback, it has no caller callback to notify.
 */
package com.pelnotra.youngtunes.mvc.presenter;

import android.content.Context;

import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.model.UserBean;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.List;

import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

class AlbumCallback implements ResultCallback {
    final Playlist playlist;
    final List songs;
    final LoadingDialog2 dialog;
    final UserBean user;
    final Context context;

    AlbumCallback(Playlist playlist, List songList, LoadingDialog2 dialog, UserBean user, Context context) {
        this.playlist = playlist;
        this.songs = songList;
        this.dialog = dialog;
        this.user = user;
        this.context = context;
    }
    @Override
    public void onSuccess(int code, String msg) {
        PlaylistSyncPresenter.hideLoadingDialog(dialog);
        if (code == -2) {
            ToastUtils.show(StringResolver.getInstance().getString(334));
        }
    }
    @Override
    public void onFailure(int code, String msg) {
        ThreadUtils.runOnBackground(new AlbumSaveTask(this));
    }
}
