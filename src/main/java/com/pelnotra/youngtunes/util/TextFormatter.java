package com.pelnotra.youngtunes.util;

import android.content.Context;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;

/** Fills a format text (its pattern comes from the string lookup) and finds links in a text. */
public final class TextFormatter {

    private TextFormatter() {
    }

    public static String format(String pattern, Object... args) {
        if (pattern == null) return "";
        return String.format(Locale.getDefault(), pattern, args);
    }

    /** A user's text (a comment, a reply) as it is shown: the text itself, "" for none. */
    public static String format(Context context, String text) {
        return text == null ? "" : text;
    }

    public static String formatText(String pattern, Object... args) {
        return format(pattern, args);
    }

    public static String c(String pattern, Object... args) {
        return format(pattern, args);
    }

    public static String formatSize(String pattern, double size) {
        return format(pattern, size);
    }

    public static String formatDuration(String pattern, double seconds) {
        return format(pattern, seconds);
    }

    public static String formatNumber(String pattern, double value) {
        return format(pattern, value);
    }

    /** The web links in a text, in order. */
    public static ArrayList<String> extractUrls(String text) {
        ArrayList<String> links = new ArrayList<>();
        if (text == null) return links;
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            links.add(matcher.group());
        }
        return links;
    }
}
