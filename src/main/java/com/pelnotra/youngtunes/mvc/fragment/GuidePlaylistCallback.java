/*
 * Reacts to the guide image finishing loading by clearing the show-guide preference, reporting an
 * event and showing the bitmap in a dialog. When that dialog is closed, the fragment's guideBean
 * cards become songs in a new playlist that starts at the first song, and the playlist is handed
 * to UIHelper.playPlaylist. A failed load does nothing, so the preference stays set and a later
 * scheduleGuide call can try again.
 */
package com.pelnotra.youngtunes.mvc.fragment;

import android.graphics.Bitmap;

import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.mvc.model.HomeCardBean;
import com.pelnotra.youngtunes.ui.dialogs.BitmapDialog;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

class GuidePlaylistCallback implements ImageLoader.LoadCallback {
    final OnlineSongFragment fragment;

    GuidePlaylistCallback(final OnlineSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        // Cleared before the dialog appears, so the checks in scheduleGuide block any later
        // attempt even if the dialog is closed without playing.
        PrefsHelper.putBoolean(fragment.getContext(), AppConstants.showGuideKey, false);
        EventReporter.reportBare2();
        BitmapDialog dialog = new BitmapDialog(fragment.activity, bitmap);
        dialog.setCloseListener(() -> {
            // Read when the dialog closes, so it uses guideBean as it stands at that moment.
            List<HomeCardBean> items = fragment.guideBean.data;
            List<Song> songs = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                HomeCardBean item = items.get(i);
                // The card's order number is passed as text, so an order of 4 becomes "4".
                songs.add(new Song(item.name, item.cover, "" + item.order, item.artist_name, item.yid));
            }
            Playlist playlist = new Playlist();
            playlist.addSong(songs, 0);
            playlist.name = fragment.guideBean.name;
            playlist.playingIndex = 0;
            playlist.prepare();
            UIHelper.playPlaylist(fragment.activity, playlist, 1, 101, 1, null);
            EventReporter.reportSingle(1);
        });
        dialog.show();
    }

    @Override
    public void onFail() {
    }
}
