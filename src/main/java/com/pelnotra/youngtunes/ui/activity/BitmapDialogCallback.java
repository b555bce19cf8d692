/*
 * Image-load callback that, once a bitmap arrives, opens a MovieDownloadDialog with it, sends the
 * user's choices to a DialogChoiceListener, records in preferences that the dialog was shown, and
 * logs the display; the video and movie ids are kept here for that listener to read.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.graphics.Bitmap;

import com.pelnotra.youngtunes.ui.dialogs.MovieDownloadDialog;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;

class BitmapDialogCallback implements ImageLoader.LoadCallback {

    final MovieHomeActivity activity;
    final String videoId;
    final String movieId;

    BitmapDialogCallback(final MovieHomeActivity activity, final String videoId, final String movieId) {

        this.activity = activity;
        this.videoId = videoId;
        this.movieId = movieId;
    }

    @Override
    public void onLoaded(Bitmap photo) {
        MovieDownloadDialog dialog = new MovieDownloadDialog(activity, photo);
        dialog.setListener(new DialogChoiceListener(this));
        dialog.show();

        PrefsHelper.putBoolean(activity, AppConstants.movieDialogShownKey, true);

        EventReporter.logDialogShown("1","", StringResolver.lookup("",""), "", MovieHomeActivity.getStringValue(activity));

    }

    /**
     * A failed load shows no dialog and leaves the shown flag unwritten.
     */
    @Override
    public void onFail() {
    }
};
