/*
 * Receives the result of the playlist post made by OnlinePlaylistPresenter. Both outcomes first
 * dismiss the loading dialog, then show a toast and report an event tagged with the playlist id. A
 * success always reports outcome "1". A failure body is parsed as JSON. If it carries a non-empty
 * playlist id, outcome "2" is reported and AddPlaylistSongTask is scheduled, reading this
 * callback's uid and playlistId. Any other failure is handled exactly like a success.
 */
package com.pelnotra.youngtunes.mvc.presenter;

import android.text.TextUtils;

import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.model.PlaylistIdResponseBean;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;

import json.JsonUtils;
import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

/**
 * Callback of request playlist
 */
class OnlinePlaylistCallback implements ResultCallback {
    /**
     * Shown by the presenter before the request starts; both outcomes close it.
     */
    final LoadingDialog2 loadingDialog;
    final String playlistId;
    /**
     * The preference value the presenter sent as the first request argument; AddPlaylistSongTask
     * reads it.
     */
    final String uid;
    final OnlinePlaylistPresenter presenter;

    OnlinePlaylistCallback(final OnlinePlaylistPresenter presenter, final LoadingDialog2 loadingDialog, final String playlistId, final String uid) {
        this.presenter = presenter;
        this.loadingDialog = loadingDialog;
        this.playlistId = playlistId;
        this.uid = uid;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        // Safe when the dialog is null or already closed, because the helper checks both before
        // dismissing.
        OnlinePlaylistPresenter.dismissDialog(loadingDialog);
        EventReporter.report("2", "1"
                , "1", playlistId);
        ToastUtils.showShort(StringResolver.getInstance().getString(121));
    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        OnlinePlaylistPresenter.dismissDialog(loadingDialog);
        // The error text is treated as a JSON body that may still describe a playlist.
        PlaylistIdResponseBean bean = JsonUtils.fromJson(error_msg, PlaylistIdResponseBean.class);
        // A body with no data object, or with an empty playlist_id, falls to the else branch.
        if (bean != null && bean.data != null && !TextUtils.isEmpty(bean.data.playlist_id)) {
            ToastUtils.showShort(StringResolver.getInstance().getString(40));
            EventReporter.report("2", "1"
                    , "2", playlistId);
            // Passes this callback so the task can read uid and playlistId off the UI thread.
            ThreadUtils.runInBackground(new AddPlaylistSongTask(this, bean));
        } else {
            ToastUtils.showShort(StringResolver.getInstance().getString(121));
            EventReporter.report("2", "1"
                    , "1", playlistId);
        }
    }
}
