package com.pelnotra.youngtunes.util;

import android.content.Context;

/** A format text filled in, and a text cut to a length. */
public final class SizeFormatUtil {

    private SizeFormatUtil() {
    }

    public static String format(String pattern, Object... args) {
        return TextFormatter.format(pattern, args);
    }

    /** The text cut to maxLength characters, ending in "…" when it was longer. */
    public static String ellipsize(Context context, String text, int maxLength) {
        if (text == null) return "";
        if (text.length() <= maxLength) return text;
        return text.substring(0, Math.max(0, maxLength)) + "\u2026";
    }
}
