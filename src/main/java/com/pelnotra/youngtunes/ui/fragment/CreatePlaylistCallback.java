/*
 * Handles the server reply to a create-playlist request sent from MusicLibraryFragment. Every
 * outcome first hides the fragment's loading dialog, then shows a toast and logs an event with the
 * playlist name. A failure reply whose JSON body parses and carries a non-empty playlist id gets a
 * different toast and event, and the parsed reply goes to a PlaylistSaveTask on a background
 * thread; any other outcome ends with the same toast and event.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.text.TextUtils;

import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.model.CreatePlaylistBean;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;

import json.JsonUtils;
import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastUtils;

class CreatePlaylistCallback implements ResultCallback {
   /**
    * PlaylistSaveTask reads this fragment, name, user id and dialog straight from this object.
    */
   final MusicLibraryFragment fragment;
   final String name;
   final String userId;
   final LoadingDialog2 dialog;

   CreatePlaylistCallback(final MusicLibraryFragment fragment, final String name, final String userId,
                          final LoadingDialog2 dialog) {
      this.fragment = fragment;
      this.name = name;
      this.userId = userId;
      this.dialog = dialog;
   }

   @Override  // com.pelnotra.youngtunes.mvc.common.ResultCallback
   public void onSuccess(int code, String body) {
      this.fragment.dismissLoading();
      EventReporter.logCreatePlaylist("2", "1", "1", name);
      ToastUtils.show(StringResolver.resolver().getString(121));
   }

   @Override  // com.pelnotra.youngtunes.mvc.common.ResultCallback
   public void onFailure(int code, String body) {
      this.fragment.dismissLoading();
      CreatePlaylistBean response = JsonUtils.fromJson(body, CreatePlaylistBean.class);
      if (response != null) {
         if (response.data != null) {
            // All three checks must pass; a null parse, null data or empty id falls through to the
            // shared toast below.
            if (!TextUtils.isEmpty(response.data.playlist_id)) {
               ToastUtils.show(StringResolver.resolver().getString(40));
               EventReporter.logCreatePlaylist("2", "1", "2", name);
               ThreadUtils.runInBackground(new PlaylistSaveTask(this, response));
               return;
            }
         }
      }
      ToastUtils.show(StringResolver.resolver().getString(121));
      EventReporter.logCreatePlaylist("2", "1", "1", name);
   }
}
