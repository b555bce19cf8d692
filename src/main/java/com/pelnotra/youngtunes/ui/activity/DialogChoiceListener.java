/*
 * Receives the user's choice from the download dialog opened by BitmapDialogCallback, logs the
 * action with that callback's ids, and on download opens the matching detail page.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.text.TextUtils;

import com.pelnotra.youngtunes.ui.dialogs.DialogHelper;
import com.pelnotra.youngtunes.ui.dialogs.MovieDownloadDialog;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;

class DialogChoiceListener implements MovieDownloadDialog.DownloadListener {

    final BitmapDialogCallback callback;

    DialogChoiceListener(final BitmapDialogCallback callback) {
        this.callback = callback;
    }


    @Override
    public void dismiss() {
        // Dismissal only hands this listener to DialogHelper.attachListener; nothing is logged.
        DialogHelper.attachListener(this);
    }


    @Override
    public void onDownload() {
        // The logged id prefers videoId, while navigation below prefers movieId, so when both are
        // set the report and the opened page use different ids.
        EventReporter.logDialogAction(StringResolver.lookup("",""), "6",
                TextUtils.isEmpty(callback.videoId) ? callback.movieId : callback.videoId,"","10","","","","","","","","2");

        if (!TextUtils.isEmpty(callback.movieId)) {
            UIHelper.openMovieDetail(callback.activity, callback.movieId, "", "", 18, 2, "", 4, "", "", false);
        } else if (!TextUtils.isEmpty(callback.videoId)) {
            UIHelper.openMovieDetail(callback.activity, callback.videoId, "", 1, 18, "", "", false);
        }
    }


    @Override
    public void onCancel() {
        // Logs the same fields as a download but with action code 19, and opens nothing.
        EventReporter.logDialogAction(StringResolver.lookup("",""), "19",
                TextUtils.isEmpty(callback.videoId) ? callback.movieId : callback.videoId,
                "","10","","","","","","","","2");
    }
};
