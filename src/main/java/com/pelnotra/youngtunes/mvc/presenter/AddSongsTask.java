/*
 * Runs off the main thread after the add request reports through onFailure. It turns each Song
 * into a SongInfoBean for the current user and writes the list to the local song list: type 0
 * appends, type 1 saves, and other types write nothing. It then sends a tracking action, closes
 * the dialog and posts AddSongsToastTask to the main thread.
 */
package com.pelnotra.youngtunes.mvc.presenter;

import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.model.SongInfoBean;

import java.util.ArrayList;
import java.util.List;

import tracking.ActionHelper;
import json.ThreadUtils;

class AddSongsTask implements Runnable {
    final AddSongsCallback callback;

    AddSongsTask(AddSongsCallback addSongsCallback) {
        this.callback = addSongsCallback;
    }

    @Override
    public void run() {
        List<SongInfoBean> songBeans = new ArrayList<>();

        for (Song song : (List<Song>) callback.songs) {
            SongInfoBean bean = new SongInfoBean();
            bean.uid = callback.user.uid;
            bean.expandStr = "";
            bean.id = -12345;
            bean.youtube_id = song.youtube_id;
            bean.album_name = song.album_name;
            bean.artist_name = song.artist_name;
            bean.length = 0L;

            try {
                // A non-numeric or null order string falls back to 0, e.g. "7" gives 7 and "abc"
                // gives 0.
                bean.order = Integer.parseInt(song.order);
            } catch (Exception e) {
                bean.order = 0;
            }

            bean.song_name = song.song_name;

            songBeans.add(bean);
        }

        if (callback.type == 0) {
            localdata.SongListHelper.appendSongs(songBeans);
        } else if (callback.type == 1) {
            localdata.SongListHelper.saveSongs(songBeans);
        }

        ActionHelper.send(CommonConstants.helpUrl);
        PlaylistSyncPresenter.hideLoadingDialog(callback.dialog);

        ThreadUtils.runOnMain(new AddSongsToastTask(this));
    }
}
