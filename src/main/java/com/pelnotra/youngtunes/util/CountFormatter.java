/*
 * Turns counts into short text. Below 1000 the number itself is shown, with negatives shown as 0;
 * from 1000 on it is scaled to one decimal, rounded down, with K, M or B. The string overloads
 * parse first and hand back unparseable text unchanged, and the Context overloads ignore the
 * context.
 */
package com.pelnotra.youngtunes.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/** View and play counts as short text: 999, 1.2K, 3.4M, 1.1B. */
public final class CountFormatter {

    private CountFormatter() {
    }

    public static String formatCount(long count) {
        if (count < 1000) return String.valueOf(Math.max(0, count));
        if (count < 1_000_000) return shorten(count / 1_000d, "K");
        if (count < 1_000_000_000) return shorten(count / 1_000_000d, "M");
        return shorten(count / 1_000_000_000d, "B");
    }

    private static String shorten(double value, String unit) {
        // Floors instead of rounding: 1999 gives 1.999, floored to "1.9K", and 999999 gives
        // "999.9K" rather than 1000K. Locale.US keeps the dot.
        String text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        // A whole value drops its ".0", so 2000 gives "2K".
        if (text.endsWith(".0")) text = text.substring(0, text.length() - 2);
        return text + unit;
    }

    /** The count in a text; a text that is no whole number is shown as it is. */
    public static String format(String count) {
        // Null or empty text counts as zero.
        if (TextUtils.isEmpty(count)) return "0";
        try {
            return formatCount(Long.parseLong(count.trim()));
        } catch (NumberFormatException e) {
            return count;
        }
    }

    public static String format(long count) {
        return formatCount(count);
    }

    public static String format(Context context, String count) {
        return format(count);
    }

    public static String formatCount(Context context, String count) {
        return format(count);
    }

    public static String formatBrowserCount(Context context, String count) {
        return format(count);
    }
}
