/*
 * Static helpers that read device and app facts from Android: screen metrics, package info, Build
 * fields, locale, time zone, SIM state and storage sizes. Others open a link or read a start count
 * from preferences. Screen helpers fall back to the application context when given null, and
 * package lookups return 0 when the package is not found.
 */
package com.pelnotra.youngtunes.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.pelnotra.youngtunes.base.App;

import java.util.Locale;
import java.util.TimeZone;

/** Device, screen and package facts, and opening links in a browser. */
public final class AppUtils {

    private AppUtils() {
    }

    public static int getScreenWidth(Context context) {
        // The width is that of the current display metrics, in pixels.
        DisplayMetrics dm = (context != null ? context : App.getContext()).getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = (context != null ? context : App.getContext()).getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return AppContext.dpToPx(context, dp);
    }

    /** The screen size class: 1 small, 2 normal, 3 large, 4 xlarge (0 when unknown). */
    public static String getScreenSizeType(Context context) {
        // Masking keeps only the size bits of screenLayout, and the number is returned as text,
        // for example "2" on a normal screen.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return String.valueOf(size);
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** When the app was first installed, in seconds. */
    public static long getFirstInstallTime() {
        // Integer division drops the leftover milliseconds.
        return getStoredLongSetting() / 1000;
    }

    /** When the app was first installed, in milliseconds. */
    public static long getStoredLongSetting() {
        Context context = App.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getDeviceName(Context context) {
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        // An unset or empty device-name setting falls back to the Build model.
        return TextUtils.isEmpty(name) ? getModel() : name;
    }

    public static String getLocaleCountry(Context context) {
        // Only the first of the configured locales is used.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale == null ? "" : locale.getCountry();
    }

    /** The time zone's offset from UTC now, in hours. */
    public static int getTimeZoneOffset() {
        // Integer division truncates toward zero, so half hours are lost: +5:30 gives 19800000 /
        // 3600000 = 5, and -3:30 gives -3. Daylight saving in effect at this moment is included.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }

    public static boolean isSimReady() {
        TelephonyManager tm = (TelephonyManager) App.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** Free bytes on the external storage. */
    public static long getAvailableStorage() {
        // StatFs reads the file system holding the external storage directory; available bytes are
        // those open to apps, which can be fewer than all free bytes.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }

    /** All bytes on the external storage. */
    public static long getTotalStorage() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getTotalBytes();
    }

    /** Opens the link in a browser; false when there is no link or nothing can open it. */
    public static boolean openBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, because
        // there is no task to join otherwise.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean openUrl(Context context, String url) {
        return openBrowser(context, url);
    }

    static final String KEY_START_COUNT = "app_start_count";

    /** How many times the app has been started, as stored under {@link #KEY_START_COUNT}. */
    public static int getStartCount() {
        return PrefsHelper.getInt(com.pelnotra.youngtunes.base.App.getContext(), KEY_START_COUNT, 0);
    }
}
