package com.pelnotra.youngtunes.util;

import android.text.TextUtils;

import com.pelnotra.youngtunes.base.App;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Dates and durations as text, and the day arithmetic the app's counters use. */
public final class DateFormatter {

    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm";

    private DateFormatter() {
    }

    /** The day of a time in milliseconds, as yyyy-MM-dd. */
    public static String formatDate(long millis) {
        return new SimpleDateFormat(DAY_PATTERN, Locale.US).format(new Date(millis));
    }

    public static String formatTimestamp(long millis) {
        return formatDate(millis);
    }

    /** A time in milliseconds as yyyy-MM-dd HH:mm. */
    public static String formatTime(long millis) {
        return new SimpleDateFormat(TIME_PATTERN, Locale.US).format(new Date(millis));
    }

    public static String format(long millis) {
        return formatTime(millis);
    }

    /** A span of milliseconds as mm:ss, or h:mm:ss from an hour on. */
    public static String formatDuration(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static long hoursToMillis(long hours) {
        return TimeUnit.HOURS.toMillis(hours);
    }

    public static long minutesToMillis(long minutes) {
        return TimeUnit.MINUTES.toMillis(minutes);
    }

    /** A number of days in milliseconds (trial lengths are counted in days). */
    public static long toMillis(long days) {
        return TimeUnit.DAYS.toMillis(days);
    }

    /** True when the yyyy-MM-dd day text is today. */
    public static boolean isToday(String day) {
        return !TextUtils.isEmpty(day) && day.startsWith(formatDate(System.currentTimeMillis()));
    }

    /** The start of today, in milliseconds. */
    public static long getDayTime() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** True when no guide has been shown yet today (the guide stores the day it was shown). */
    public static boolean isInActiveHours() {
        return !isToday(PrefsHelper.getString(App.getContext(), AppConstants.KEY_GUIDE_SHOW_DATE, ""));
    }
}
