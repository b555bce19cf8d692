package com.pelnotra.youngtunes.ui.dialogs;

import android.content.Context;

/**
 * Tells the user that playback cannot go on (the device clock is far off the server's); one button closes it.
 */
public class PlaybackErrorDialog extends ConfirmDialog {

    public PlaybackErrorDialog(Context context) {
        super(context, "", "", "");
        hideCancelButton();
    }
}
