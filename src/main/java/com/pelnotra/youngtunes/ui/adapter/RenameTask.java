/*
 * On a successful rename request, passes the token, albumId and new name to
 * UserSyncHelper.removeTrackFromPlaylist, sends logoutUrl through ActionHelper, then closes the
 * loading dialog.
 */
package com.pelnotra.youngtunes.ui.adapter;

import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;

import tracking.ActionHelper;

class RenameTask implements Runnable {
    final RenameCallback callback;

    RenameTask(final RenameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Concatenating with "" passes the text "null" when albumId is null.
        UserSyncHelper.removeTrackFromPlaylist(callback.token,callback.albumId + "", callback.newName);
        ActionHelper.send(CommonConstants.logoutUrl);
        callback.adapter.dismissLoadingDialog(callback.dialog);
    }
}
