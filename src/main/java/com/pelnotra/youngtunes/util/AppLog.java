/*
 * Static wrapper over android.util.Log, with each level offered both with the shared tag and with
 * a tag supplied by the caller. Verbose, debug, info and warn output depends on the enabled flag,
 * while both error methods log regardless of it. Only error drops null or empty messages, using
 * TextUtils.isEmpty. setTag and setEnabled change static state that every later call in the
 * process sees.
 */
package com.pelnotra.youngtunes.util;

import android.text.TextUtils;
import android.util.Log;

public class AppLog {

    /**
     * Tag used by every method without a tag parameter; setTag replaces it for all later calls.
     */
    private static String tag = "com.pelnotra.youngtunes";
    private static boolean enabled = true;

    public static void verbose(final String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

    /**
     * The tag parameter shadows the static field, so the caller's tag applies to this call only
     * and the shared tag is left unchanged.
     */
    public static void verboseWithTag(final String tag, final String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

    public static void debug(final String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void debugWithTag(final String tag, final String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void info(final String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void infoWithTag(final String tag, final String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void warn(final String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void warnWithTag(final String tag, final String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    /**
     * Checked before logging, so a null or empty message writes nothing.
     */
    public static void error(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Log.e(tag, msg);
    }

    /**
     * Unlike error, this logs even when enabled is false, and it does not screen out empty
     * messages.
     */
    public static void errorWithTag(final String tag, final String msg) {
        Log.e(tag, msg);
    }

    public static void setEnabled(final boolean enabled) {
        AppLog.enabled = enabled;
    }

    public static void setTag(final String tag) {
        AppLog.tag = tag;
    }
}
