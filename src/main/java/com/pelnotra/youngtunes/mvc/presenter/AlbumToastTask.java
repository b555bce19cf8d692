/*
 * Runs on the main thread after the album playlist is saved. It shows a resolved-string toast,
 * then asks PlaylistSyncPresenter to refresh the playlist; that refresh refetches the songs and
 * replaces the locally estimated song count with the server's count.
 */
package com.pelnotra.youngtunes.mvc.presenter;

import com.pelnotra.youngtunes.mvc.model.PlaylistInfoBean;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.ToastHelper;

class AlbumToastTask implements Runnable {

    AlbumToastTask(final AlbumSaveTask albumSaveTask, final PlaylistInfoBean playlistBean) {
        this.task = albumSaveTask;
        this.playlistBean = playlistBean;
    }

    private final AlbumSaveTask task;
    private final PlaylistInfoBean playlistBean;

    @Override
    public void run() {
        ToastHelper.showToast(this.task.callback.context, StringResolver.getInstance().getString(67));
        PlaylistSyncPresenter.refreshPlaylist(playlistBean);
    }
}
