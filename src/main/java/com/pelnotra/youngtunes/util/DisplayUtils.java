/*
 * Converts between dp, sp and pixels and reads screen size and status-bar height, caching several
 * results in static fields that last for the process unless a refresh method overwrites them. A
 * zero in density, screenWidth and screenHeight, or -1 in statusBarHeight, means not yet read, and
 * the getters fill them on first use. Small list and Wi-Fi helpers unrelated to display metrics
 * live here too.
 */
package com.pelnotra.youngtunes.util;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Display and screen metric helpers.
 */
public class DisplayUtils {

    private static float density = 0;
    public static int screenHeight = 0;
    public static int screenWidth = 0;
    public static int statusBarHeight = -1;

    public static int dpToPx(Context context, float dp) {
        android.util.DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    /**
     * Uses the density cached by cacheDensity, so a later configuration change is not seen unless
     * cacheDensity runs again.
     */
    public static int dpToPxCached(Context context, float dp) {
        if (density == 0) {
            cacheDensity(context);
        }
        return (int) (dp * density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        android.util.DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (px / displayMetrics.density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * The cached size comes from getMetrics, which reports the app's usable display area. It keeps
     * its first value until refreshScreenMetrics is called again.
     */
    public static int getScreenHeight(Context context) {
        if (screenHeight == 0) {
            refreshScreenMetrics(context);
        }
        return screenHeight;
    }

    /**
     * getRealMetrics reports the full physical display size without subtracting system decoration,
     * unlike the getMetrics calls elsewhere here.
     */
    public static int getRealScreenWidth(Activity activity) {
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            refreshScreenMetrics(context);
        }
        return screenWidth;
    }

    public static int getCurrentScreenWidth(Context context) {
        android.view.WindowManager wm = (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static void refreshScreenMetrics(Context context) {
        android.view.WindowManager wm = (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Tries three sources in order: the public android dimen resource, then the internal R$dimen
     * field read by reflection, then a fixed 30 px. getIdentifier returns 0 when the name is
     * absent, which is why only positive ids are used. Whatever value is found, including the
     * fallback, is cached and never read again.
     */
    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight != -1) {
            return statusBarHeight;
        }
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
            return statusBarHeight;
        }
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object obj = clazz.newInstance();
            Field field = clazz.getField("status_bar_height");
            String temp = field.get(obj).toString();
            resId = Integer.parseInt(temp);
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
            statusBarHeight = 30;
        }
        return statusBarHeight;
    }

    public static void cacheDensity(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static <T> boolean isListEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }

    /** True on a large or extra-large screen. */
    public static boolean isTablet(Context context) {
        // Masking keeps only the size bits; large and extra-large both pass because the size
        // constants increase with screen size.
        int size = context.getResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The name of the Wi-Fi network the device is on, without quotes ("" when none). */
    public static String getWifiName() {
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) com.pelnotra.youngtunes.base.App.getContext()
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null || wifi.getConnectionInfo() == null) return "";
        String ssid = wifi.getConnectionInfo().getSSID();
        // The platform reports "<unknown ssid>" when it cannot give the name, and that case maps
        // to "" just like the null cases.
        if (ssid == null || "<unknown ssid>".equals(ssid)) return "";
        return ssid.replace("\"", "");
    }

    public static String getWifiSsid() {
        return getWifiName();
    }
}
