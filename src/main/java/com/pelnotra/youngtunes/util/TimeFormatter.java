/*
 * Turns a count of seconds or milliseconds into a clock-style string. It chooses m:ss, h:mm:ss or
 * d:hh:mm:ss by the largest non-zero unit.
 */
package com.pelnotra.youngtunes.util;

import java.util.Locale;

public class TimeFormatter {

    private TimeFormatter() {
    }

    public static String formatDuration(final long secondsTotal) {

        long fix = secondsTotal;
        // Negative input is clamped to 0, which gives "0:00".
        if (fix < 0) {
            fix = 0;
        }

        long s = fix;

        // Example: 90061 s is 1 day, 1 h, 1 min and 1 s, giving "1:01:01:01"; 3725 s gives
        // "1:02:05"; 65 s gives "1:05".
        long d = s / (24 * 60 * 60);
        s = s % (24 * 60 * 60);
        long h = s / (60 * 60);
        s = s % (60 * 60);
        long m = s / 60;
        long sec = s % 60;

        if (d > 0) {
            // Locale.US keeps the digits ASCII whatever the device's locale.
            return String.format(Locale.US, "%d:%02d:%02d:%02d", d, h, m, sec);
        } else if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, sec);
        } else {
            return String.format(Locale.US, "%d:%02d", m, sec);
        }
    }

    /** Seconds as m:ss (the player's name for formatDuration). */
    public static String format(final long seconds) {
        return formatDuration(seconds);
    }

    /** Milliseconds as m:ss. */
    public static String formatTime(final long millis) {
        // Integer division truncates, so 1999 ms shows as "0:01".
        return formatDuration(millis / 1000);
    }
}
