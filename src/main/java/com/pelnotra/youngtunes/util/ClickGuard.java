package com.pelnotra.youngtunes.util;

import android.os.SystemClock;

/** Tells a click that comes too soon after the last one accepted (a double tap) from a new click. */
public final class ClickGuard {

    public static final long DEFAULT_INTERVAL_MS = 500L;

    private static long lastClickTime;

    private ClickGuard() {
    }

    /** True when the last accepted click is less than the interval ago; otherwise accepts this click. */
    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL_MS);
    }

    public static boolean isBlocked() {
        return isFastClick();
    }

    public static boolean isTooFast() {
        return isFastClick();
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public static boolean isRapidClick() {
        return isFastClick();
    }
}
