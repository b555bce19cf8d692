/*
 * Receives the reply of the playlist query that PlaylistFetchTask posts, and routes it by the
 * fragment's fetchMode. onFailure parses the reply body as a PlaylistResponseBean. With at least
 * one song it resets the retry budget and hands the bean to the add-songs sheet, the player or the
 * song dialog; otherwise it posts HideLoadingToastTask. onSuccess spends one retry by starting
 * another fetch task, and once retryCount is zero it posts ResetFetchTask.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.view.View;

import com.pelnotra.youngtunes.data.bean.PlaylistResponseBean;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.util.EventReporter;

import json.JsonUtils;
import json.ThreadUtils;

class PlaylistFetchCallback implements ResultCallback {
    final PlaylistFetchTask task;

    PlaylistFetchCallback(final PlaylistFetchTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(int i, String str) {

        // Maps fetchMode to a report code: mode 3 gives 1, mode 2 gives 2, mode 4 gives 3, and any
        // other mode gives 0.
        EventReporter.reportTripleEvent("success", (task.fragment.fetchMode == 3 ? 1 : task.fragment.fetchMode == 2 ? 2 : task.fragment.fetchMode == 4 ? 3 : 0), task.fragment.currentUrl);
        PlaylistResponseBean bean = JsonUtils.fromJson(str, PlaylistResponseBean.class);
        if (bean != null) {
            PlaylistResponseBean.DataBean dataBean = bean.data;
            if (dataBean != null && dataBean.song_list != null) {
                // Setting retryCount back to 5 gives the next fetch a full budget. Modes other
                // than 2, 3 and 4 reach the return without a handler and leave the loading layout
                // showing.
                if (bean.data.song_list.size() >= 1) {
                    task.fragment.retryCount = 5;
                    if (task.fragment.fetchMode == 4) {
                        task.fragment.loadingLayout.setVisibility(View.GONE);
                        task.fragment.showPlaylistSheet(bean);
                    }
                    if (task.fragment.fetchMode == 3) {
                        task.fragment.loadingLayout.setVisibility(View.GONE);
                        task.fragment.handlePlaylistLoaded(bean);
                    }
                    if (task.fragment.fetchMode == 2) {
                        task.fragment.loadingLayout.setVisibility(View.GONE);
                        task.fragment.showPlaylistSongsDialog(bean);
                    }
                    System.out.println();
                    return;
                }
            }
        }
        // Reached on an unparseable body, a missing data or song_list, or an empty list; the UI
        // change is posted through ThreadUtils.runOnMain instead of being done here.
        ThreadUtils.runOnMain(new HideLoadingToastTask(this));
    }

    @Override
    public void onSuccess(int i, String str) {
        YoutubePlaylistFragment youtubePlaylistFragment = task.fragment;
        // Example: with retryCount at 5, this path can start five more fetches (5 down to 0), and
        // the sixth call shows the error dialog.
        if (youtubePlaylistFragment.retryCount == 0) {
            ThreadUtils.runOnMain(new ResetFetchTask(this));
        } else {
            youtubePlaylistFragment.retryCount = youtubePlaylistFragment.retryCount - 1;
            youtubePlaylistFragment.startFetchTaskInner(task.requestType);
            System.out.println();
        }
    }
}
