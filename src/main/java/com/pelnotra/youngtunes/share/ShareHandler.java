package com.pelnotra.youngtunes.share;

import android.app.Activity;

/**
 * Sends a share info to one target app.
 */
public interface ShareHandler {
    void share(Activity activity, ShareInfo shareInfo);
}
