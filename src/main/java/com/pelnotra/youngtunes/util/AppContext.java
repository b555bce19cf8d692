package com.pelnotra.youngtunes.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.pelnotra.youngtunes.base.App;

import java.util.List;
import java.util.Locale;

/**
 * The application context and the small helpers that need it (resources, keyboard, activity
 * state, size/speed/price text). AppContextProvider is the same helper under another name.
 */
public class AppContext {

    protected AppContext() {
    }

    public static Context getContext() {
        return App.getContext();
    }

    public static Context get() {
        return getContext();
    }

    public static Context getInstance() {
        return getContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Context j() {
        return getContext();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    /** The key the app names itself by to its server: its package name. */
    public static String getAppKey() {
        return getPackageName();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static String getStringRes(int resId) {
        return getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    public static int dpToPx(Context context, float dp) {
        Context c = context != null ? context : getContext();
        return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboard(View view) {
        if (view != null) showKeyboard(view.getContext(), view);
    }

    public static boolean isActivityAlive(Context context) {
        if (!(context instanceof Activity)) return context != null;
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isAlive(Context context) {
        return isActivityAlive(context);
    }

    public static boolean isActivityUnavailable(Context context) {
        return !isActivityAlive(context);
    }

    /** True when the screen is gone or closing, so nothing (an ad, a dialog) may be shown on it. */
    public static boolean isBlocked(Context context) {
        return isActivityUnavailable(context);
    }

    /** True while one of this app's processes is in the foreground. */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /** Byte count as text: B, KB, MB or GB. */
    public static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024L * 1024) return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        if (bytes < 1024L * 1024 * 1024) return String.format(Locale.US, "%.1fMB", bytes / (1024f * 1024));
        return String.format(Locale.US, "%.2fGB", bytes / (1024f * 1024 * 1024));
    }

    /** Bytes per second as text. */
    public static String formatSpeed(long bytesPerSecond) {
        return formatSize(bytesPerSecond) + "/s";
    }

    /** The number in a price text such as "$4.99" or "4,99 €". */
    public static double parsePrice(String price) {
        if (TextUtils.isEmpty(price)) return 0;
        String digits = price.replaceAll("[^0-9.,]", "");
        if (digits.indexOf(',') >= 0 && digits.indexOf('.') < 0) digits = digits.replace(',', '.');
        else digits = digits.replace(",", "");
        try {
            return Double.parseDouble(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The currency sign of a price text: everything that is not part of the number. */
    public static String getCurrencySymbol(String price) {
        if (TextUtils.isEmpty(price)) return "";
        return price.replaceAll("[0-9.,\\s]", "");
    }

    // ── network ───────────────────────────────────────────────────────

    /** True when the device has a network connection that can reach the internet. */
    public static boolean isNetworkAvailable(Context context) {
        Context c = context != null ? context : getContext();
        android.net.ConnectivityManager cm =
                (android.net.ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected() {
        return isNetworkAvailable(getContext());
    }

    /** The type of the active network (ConnectivityManager.TYPE_*), -1 when there is none. */
    public static int getNetworkType(Context context) {
        android.net.ConnectivityManager cm =
                (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    /** Whether Google Play services, and so Cast, can run on this device. */
    public static boolean isCastEnabled(Context context) {
        return com.google.android.gms.common.GoogleApiAvailabilityLight.getInstance()
                .isGooglePlayServicesAvailable(context) == com.google.android.gms.common.ConnectionResult.SUCCESS;
    }
}
