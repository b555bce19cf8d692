/*
 * Keeps every setting in one private SharedPreferences file named after the package plus
 * "_preferences", the same name the framework's default preferences use. Each read and write first
 * resolves that file through prefs(Context), so the context-less overloads and a null context both
 * land in the same file through App.getContext(). The typed get and put choose the
 * SharedPreferences call from the runtime type of the default or value, and the many extra names
 * forward to them unchanged. Writes go through apply().
 */
package com.pelnotra.youngtunes.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnotra.youngtunes.base.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The app's settings store over one SharedPreferences file. PrefsUtil, PreferenceHelper,
 * SpHelper, SPUtils, SpUtils, SharedPrefsUtil and SettingsUtil are the same store under the
 * names their callers use. The members are static; App.prefs is an instance callers reach
 * them through.
 */
public class PrefsHelper {

    /**
     * Holds no state: instances are only a handle through which the static members can be reached.
     */
    public PrefsHelper() {
    }

    /**
     * The context is not kept; each call resolves the file again from the context it is given.
     */
    public PrefsHelper(Context context) {
    }

    public static SharedPreferences prefs(Context context) {
        // The application context is preferred, so a short-lived activity passed in is not what
        // opens the file.
        Context c = context != null ? context.getApplicationContext() : null;
        // When the application context comes back null, the given context is used; with no context
        // at all, App.getContext() is used, which must already be set.
        if (c == null) c = context != null ? context : App.getContext();
        return c.getSharedPreferences(c.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(App.getContext());
    }

    // ── typed values ──────────────────────────────────────────────────

    /** Reads the value of the default's type (String, Boolean, Integer, Long, Float); null reads a String. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        // The default's type picks the getter, so it must match the type the key was stored with:
        // a key stored as a Long and read with the Integer default 0 makes SharedPreferences throw
        // ClassCastException.
        SharedPreferences sp = prefs(context);
        Object value;
        if (defaultValue instanceof Boolean) value = sp.getBoolean(key, (Boolean) defaultValue);
        else if (defaultValue instanceof Integer) value = sp.getInt(key, (Integer) defaultValue);
        else if (defaultValue instanceof Long) value = sp.getLong(key, (Long) defaultValue);
        else if (defaultValue instanceof Float) value = sp.getFloat(key, (Float) defaultValue);
        else if (defaultValue instanceof Set) value = sp.getStringSet(key, (Set<String>) defaultValue);
        else value = sp.getString(key, defaultValue == null ? null : defaultValue.toString());
        // A default of another type, such as the Double 1.5, reads the String "1.5", and the
        // unchecked cast then fails in the caller that expects a Double.
        return (T) value;
    }

    public static <T> T get(String key, T defaultValue) {
        return get(App.getContext(), key, defaultValue);
    }

    /** Stores the value under its own type; anything else is stored as its text. */
    @SuppressWarnings("unchecked")
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // A null value removes the key. A type not listed is stored as its toString(), so a Double
        // 1.5 becomes "1.5" and must be read back with a String default.
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Set) editor.putStringSet(key, (Set<String>) value);
        else if (value == null) editor.remove(key);
        else editor.putString(key, value.toString());
        // apply() updates the in-memory values at once and writes to disk later, so a read right
        // after this call already sees the new value.
        editor.apply();
    }

    public static void put(String key, Object value) {
        put(App.getContext(), key, value);
    }

    public static <T> T getValue(Context context, String key, T defaultValue) {
        return get(context, key, defaultValue);
    }

    public static <T> T getPref(Context context, String key, T defaultValue) {
        return get(context, key, defaultValue);
    }

    public static <T> T getPreference(Context context, String key, T defaultValue) {
        return get(context, key, defaultValue);
    }

    public static <T> T b(Context context, String key, T defaultValue) {
        return get(context, key, defaultValue);
    }

    public static void putValue(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static void setPref(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static void set(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static void save(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static void d(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static void remove(Context context, String key) {
        // Removing a key that is absent changes nothing.
        prefs(context).edit().remove(key).apply();
    }

    // ── strings ───────────────────────────────────────────────────────

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static String getStringPref(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static String readString(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static String getStoredString(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putString(String key, String value) {
        putString(App.getContext(), key, value);
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    /** Stores the value's text (a raw list item from a bean, say). */
    public static void saveString(String key, Object value) {
        // A null value is stored as a null string, which SharedPreferences treats the same as
        // removing the key.
        putString(key, value == null ? null : String.valueOf(value));
    }

    /** A list stored as a JSON array of strings; empty when nothing (or no list) is stored. */
    public static List<String> getStringList(Context context, String key) {
        // The empty default makes a missing key take the empty-list path below.
        String json = getString(context, key, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                // The TypeToken carries List<String> to Gson. "[\"a\",\"b\"]" gives [a, b]; text
                // that is not a JSON array throws and is caught here, and "null" parses to null;
                // both give an empty list.
                List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() { }.getType());
                if (list != null) return list;
            } catch (RuntimeException ignored) {
                // not a list
            }
        }
        // A fresh list on every call, so changing it leaves the stored value as it was.
        return new ArrayList<>();
    }

    // ── booleans and numbers ──────────────────────────────────────────

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Goes through App.getContext(), so it must not run before App has its context.
     */
    public static void putBoolean(String key, boolean value) {
        putBoolean(App.getContext(), key, value);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
