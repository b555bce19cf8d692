/*
 * Posts a playlist id together with a value read from preferences, keeping a loading dialog on
 * screen meanwhile. The outcome goes to OnlinePlaylistCallback. That callback closes the dialog
 * through the static dismissDialog helper.
 */
package com.pelnotra.youngtunes.mvc.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ObjectResultCallback;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;

/**
 * Presenter to load online playlist
 */
public class OnlinePlaylistPresenter {

    /**
     * Returns without showing a dialog or sending anything when the context is null or the id is
     * empty. The dialog is shown before the post so that the callback always has something to
     * dismiss.
     */
    private void loadPlaylist(Context context, String id, ObjectResultCallback
            callback) {
        if (context == null || TextUtils.isEmpty(id)) {
            return;
        }
        LoadingDialog2 loadingDialog = new LoadingDialog2(context);
        loadingDialog.setMessage(AppContext.getString(R.string.text_loading));
        loadingDialog.show();
        String referralCode = "";
        // Defaults to an empty string when the key is absent. The same value is the first post
        // argument and becomes the callback's uid.
        referralCode = PrefsHelper.getString(App.getInstance()
                , PrefKeys.textUpperM1
                , "");
        // The callback receives this presenter, the dialog, the id and the preference value, so
        // both outcomes can close the dialog and report the id.
        ApiRequests.postStringPair(referralCode, id
                , new OnlinePlaylistCallback(this, loadingDialog,
                        id, referralCode));
    }

    /**
     * Dismiss loading dialog
     */
    static void dismissDialog(LoadingDialog2 dialog) {
        dismissIfShowing(dialog);
    }

    /**
     * Guards against a null dialog and against dismissing a dialog that is no longer showing.
     */
    private static void dismissIfShowing(LoadingDialog2 dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
