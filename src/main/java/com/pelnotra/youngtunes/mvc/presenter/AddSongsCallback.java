/*
 * Handles the server result of adding songs to a user list. onSuccess passes the message on to the
 * caller's callback, closes the loading dialog and, for code -2, shows a resolved string as a
 * toast. onFailure hands this object to AddSongsTask on a background thread, and that task stores
 * the songs locally. The fields keep the request inputs so the background and main-thread tasks
 * can read them later.
 */
package com.pelnotra.youngtunes.mvc.presenter;

import android.content.Context;

import com.pelnotra.youngtunes.mvc.common.ObjectResultCallback;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.model.UserBean;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.util.StringResolver;

import java.util.List;

import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

class AddSongsCallback implements ResultCallback {
    final List songs;
    final UserBean user;
    final int type;
    final LoadingDialog2 dialog;
    final ObjectResultCallback resultCallback;
    final Context context;

    AddSongsCallback(List songList, UserBean user, int type, LoadingDialog2 dialog, ObjectResultCallback resultCallback, Context context) {
        this.songs = songList;
        this.user = user;
        this.type = type;
        this.dialog = dialog;
        this.resultCallback = resultCallback;
        this.context = context;
    }
    @Override
    public void onSuccess(int code, String msg) {
        // The caller always receives -1 as the code, whatever code arrived here.
        resultCallback.onSuccess(-1, msg);
        PlaylistSyncPresenter.hideLoadingDialog(dialog);
        if (code == -2) {
            ToastUtils.show(StringResolver.getInstance().getString(334));
        }
    }
    @Override
    public void onFailure(int code, String msg) {
        ThreadUtils.runOnBackground(new AddSongsTask(this));
    }
}
