package com.pelnotra.youngtunes.util;

/**
 * Time checks on stored timestamps.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** Whether the moment {@code timeMillis} (epoch ms; 0 when none is stored) has come. */
    public static boolean isTimeUp(long timeMillis) {
        return System.currentTimeMillis() >= timeMillis;
    }
}
