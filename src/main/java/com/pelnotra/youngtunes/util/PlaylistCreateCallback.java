/*
 * Handles the server reply for SongListUtil.addToExistingPlaylist, which creates a playlist with
 * no songs for a logged-in user. Both methods first dismiss the loading dialog. onSuccess shows
 * message 121 and reports. onFailure parses the body as a CreatePlaylistBean and, only when its
 * data has a non-empty playlist_id, shows message 40 and starts a PlaylistCreateTask in the
 * background. Otherwise it shows message 121. No caller callback is notified on any path.
 */
package com.pelnotra.youngtunes.util;

import android.text.TextUtils;

import com.pelnotra.youngtunes.mvc.common.RequestCallback;
import com.pelnotra.youngtunes.mvc.model.CreatePlaylistBean;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;

import helpers.JsonParser;
import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

class PlaylistCreateCallback implements RequestCallback {
    final LoadingDialog2 dialog;
    final String name;
    final String userId;

    PlaylistCreateCallback(LoadingDialog2 dialog, String name, String userId) {
        this.dialog = dialog;
        this.name = name;
        this.userId = userId;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        SongListUtil.dismissDialog(dialog);
        EventReporter.noopQuad("2", "1", "1", name);
        ToastUtils.show(StringResolver.getInstance().getString(121));
    }

    @Override
    public void onFailure(int statusCode, String content) {
        SongListUtil.dismissDialog(dialog);
        CreatePlaylistBean bean = JsonParser.fromJson(content, CreatePlaylistBean.class);
        if (bean != null && bean.data != null && !TextUtils.isEmpty(bean.data.playlist_id)) {
            ToastUtils.show(StringResolver.getInstance().getString(40));
            EventReporter.noopQuad("2", "1", "2", name);
            ThreadUtils.runOnBackground(new PlaylistCreateTask(this, bean));
        } else {
            ToastUtils.show(StringResolver.getInstance().getString(121));
            EventReporter.noopQuad("2", "1", "1", name);
        }
    }
}
