package com.pelnotra.youngtunes.ui.dialogs;

import android.app.Activity;

/**
 * Shown when casting is asked for but no Cast device is on the network; one button closes it.
 */
public class CastChoiceDialog extends ConfirmDialog {

    public CastChoiceDialog(Activity activity, String type) {
        super(activity, type, "", "", "", null);
        hideCancelButton();
    }
}
