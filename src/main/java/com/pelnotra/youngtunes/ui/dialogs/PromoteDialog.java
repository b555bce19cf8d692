package com.pelnotra.youngtunes.ui.dialogs;

import android.content.Context;

/**
 * Asks the user to share a title shown on the player: confirm or cancel goes to the listener.
 */
public class PromoteDialog extends ConfirmDialog {

    private final String cover;

    public PromoteDialog(Context context, String title, String cover, PromoteListener listener) {
        super(context, title, "", "", listener);
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    public interface PromoteListener extends ConfirmListener {
    }
}
