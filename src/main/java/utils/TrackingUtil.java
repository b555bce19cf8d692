package utils;

import android.content.Context;

/** Whether the tracker may run for this app: with no consent override set, it may. */
public final class TrackingUtil {
    private TrackingUtil() {
    }

    public static boolean isEnabled(Context context) {
        return context != null;
    }
}
