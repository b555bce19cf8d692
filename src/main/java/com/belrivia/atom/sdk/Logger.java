/*
 * Sends SDK debug messages to Android's logcat at debug level under the caller's tag.
 */
package com.belrivia.atom.sdk;

import android.util.Log;

/**
 * The SDK's debug log.
 */
public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
