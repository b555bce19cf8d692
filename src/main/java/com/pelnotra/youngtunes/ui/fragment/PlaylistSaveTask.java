/*
 * Finishes a playlist creation on a background thread. In order, it records the new playlist id
 * for the user, reloads the fragment's playlists, dismisses the loading dialog and posts a
 * playlist-created event on the event bus.
 */
package com.pelnotra.youngtunes.ui.fragment;

import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.CreatePlaylistBean;

import com.shapps.mintubeapp.utils.EventBus;

class PlaylistSaveTask implements Runnable {
   final CreatePlaylistBean bean;
   final CreatePlaylistCallback callback;

   PlaylistSaveTask(final CreatePlaylistCallback callback, final CreatePlaylistBean bean) {
      this.callback = callback;
      this.bean = bean;
   }

   @Override
   public void run() {
      UserSyncHelper.createPlaylist(this.callback.userId, this.callback.name, this.bean.data.playlist_id);
      this.callback.fragment.loadPlaylists();
      this.callback.dialog.dismiss();
      EventBus.getInstance().post(CommonConstants.PLAYLIST_CREATED);
   }
}
