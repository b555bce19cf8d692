package com.pelnotra.youngtunes.util;

import android.content.Context;

import com.pelnotra.youngtunes.data.bean.ReminderStateBean;

/**
 * Reminder state of the schedule list, kept in the settings store: whether update reminders are on, and per
 * item (id and data type) whether a calendar event or an e-mail reminder was set.
 */
public class DownloadStore {

    private static final String KEY_ENABLED = "reminder_enabled";
    private static final String KEY_CALENDAR = "reminder_calendar_";
    private static final String KEY_EMAIL = "reminder_email_";

    private static String itemKey(String id, int dataType) {
        return dataType + "_" + id;
    }

    public static boolean isReminderEnabled(Context context) {
        return PrefsHelper.get(context, KEY_ENABLED, false);
    }

    public static void enableReminder(Context context) {
        PrefsHelper.put(context, KEY_ENABLED, true);
    }

    public static void disableReminder(Context context) {
        PrefsHelper.put(context, KEY_ENABLED, false);
    }

    /** Records (or clears) the calendar event of an item. */
    public static void markReminder(Context context, String id, int dataType, boolean set) {
        PrefsHelper.put(context, KEY_CALENDAR + itemKey(id, dataType), set);
    }

    /** Records (or clears) the e-mail reminder of an item. */
    public static void saveReminderState(Context context, String id, int dataType, boolean set) {
        PrefsHelper.put(context, KEY_EMAIL + itemKey(id, dataType), set);
    }

    public static ReminderStateBean getReminderState(Context context, String id, int dataType) {
        return new ReminderStateBean(
                PrefsHelper.get(context, KEY_CALENDAR + itemKey(id, dataType), false),
                PrefsHelper.get(context, KEY_EMAIL + itemKey(id, dataType), false));
    }

    /** Whether any reminder (calendar event or e-mail) is set for the item. */
    public static boolean isDownloaded(Context context, String id, int dataType) {
        ReminderStateBean state = getReminderState(context, id, dataType);
        return state.isCalendarSet() || state.isEmailSet();
    }
}
