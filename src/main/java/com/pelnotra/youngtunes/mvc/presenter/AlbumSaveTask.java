/*
 * Runs in the background after the album add request reports through onFailure, and takes one of
 * two paths based on a stored flag for the current uid and the playlist's album id. With the flag
 * set, it builds PlaylistTrackBeans from the songs and passes them to
 * removeSongsFromLocalPlaylist, which deletes them and recounts the playlist. Otherwise it saves a
 * PlaylistInfoBean of type 2 with a raised song count and posts AlbumToastTask to the main thread.
 * Both paths close the loading dialog.
 */
package com.pelnotra.youngtunes.mvc.presenter;

import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.PlaylistInfoBean;
import com.pelnotra.youngtunes.mvc.model.PlaylistTrackBean;
import com.pelnotra.youngtunes.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

import localdata.PlaylistHelper;
import json.ThreadUtils;

class AlbumSaveTask implements Runnable {
    final AlbumCallback callback;

    AlbumSaveTask(AlbumCallback albumCallback) {
        this.callback = albumCallback;
    }

    @Override
    public void run() {
        if (UserSyncHelper.getFlagByPair(UserSyncHelper.getCurrentUid(), callback.playlist.albumId)) {
            List<PlaylistTrackBean> songBeans = new ArrayList<>();

            for (Song song : (List<Song>) callback.songs) {
                PlaylistTrackBean bean = new PlaylistTrackBean();
                bean.uid = UserSyncHelper.getCurrentUid();
                bean.playlist_id = callback.playlist.albumId;
                bean.youtube_id = song.youtube_id;
                bean.id = song.id;
                bean.album_name = song.album_name;
                bean.artist_name = song.artist_name;
                bean.length = 0L;
                try {
                    // When order does not parse, this code leaves the order field unassigned
                    // rather than setting 0 as AddSongsTask does.
                    bean.order = Integer.parseInt(song.order);
                } catch (Exception e) {
                }
                bean.song_name = FileUtils.sanitizeName(song.song_name);
                bean.expandStr = "";

                songBeans.add(bean);
            }
            PlaylistSyncPresenter.removeSongsFromLocalPlaylist(UserSyncHelper.getCurrentUid(), callback.playlist.albumId, songBeans);
            PlaylistSyncPresenter.hideLoadingDialog(callback.dialog);
            return;
        }
        PlaylistInfoBean playlistBean = new PlaylistInfoBean();
        playlistBean.uid = callback.user.uid;
        playlistBean.playlistType = 2;
        playlistBean.playlist_id = callback.playlist.albumId;
        playlistBean.name = FileUtils.sanitizeName(callback.playlist.name);
        playlistBean.cover = callback.playlist.cover;
        // The count is the stored count plus the number of added songs, e.g. 10 existing and 3
        // added gives 13. AlbumToastTask later replaces it with the count the server returns.
        playlistBean.songs_cnts = callback.playlist.numOfSongs + callback.songs.size();

        PlaylistHelper.savePlaylist(playlistBean);
        PlaylistSyncPresenter.hideLoadingDialog(callback.dialog);

        ThreadUtils.runOnMain(new AlbumToastTask(this, playlistBean));
    }
}
