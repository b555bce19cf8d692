package com.pelnotra.youngtunes.util;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The ids the user follows (movies and shows saved to the lists), kept in the app's preferences.
 */
public class ClipUtil {
    private static final String KEY_ENTRIES = "ClipUtil.entries";

    public static synchronized void addEntry(String id) {
        Set<String> entries = entries();
        if (entries.add(id)) {
            store(entries);
        }
    }

    public static synchronized void removeEntry(String id) {
        Set<String> entries = entries();
        if (entries.remove(id)) {
            store(entries);
        }
    }

    private static Set<String> entries() {
        return new HashSet<>(PrefsHelper.prefs(AppContext.getContext()).getStringSet(KEY_ENTRIES, new HashSet<String>()));
    }

    private static void store(Set<String> entries) {
        SharedPreferences prefs = PrefsHelper.prefs(AppContext.getContext());
        prefs.edit().putStringSet(KEY_ENTRIES, entries).apply();
    }

    /** Whether the app may show notifications (the message list offers to turn them on). */
    public static boolean isEnabled(android.content.Context context) {
        return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens the system page of the app's notification settings. */
    public static void openSettings(android.content.Context context) {
        android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isNetworkConnected(android.content.Context context) {
        return AppContext.isConnected();
    }
}
