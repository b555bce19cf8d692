/*
 * Static device and install queries for the rest of the app. They read display metrics, Build
 * fields, locales, PackageManager data, storage through StatFs, telephony and keyguard state,
 * Settings values, and values stored through PrefsUtil and PrefsHelper. The class holds no fields,
 * and each method builds its answer from a fresh system or preference lookup. Most failures map to
 * a fixed fallback such as "", "0", 0, -1, "Android" or "2.0.0" rather than an exception, so
 * callers rarely see errors.
 */
package com.pelnotra.youngtunes.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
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
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import com.pelnotra.youngtunes.base.App;

import battery.BatteryLevelReader;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DeviceInfo2 {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns "0" when external storage is not mounted. Otherwise it returns the free bytes,
     * available blocks × block size, as a readable size string from Formatter.formatFileSize.
     */
    public static String getSdCardSize() {
        String sSize = "0";
        Context context = AppContext.getAppContext();
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            sSize = Formatter.formatFileSize(context, availableBlocks * blockSize);
        }
        return sSize;
    }

    /**
     * Locale.toString form of the default locale, such as "en_US".
     */
    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static float pxToDp(Context context, float px) {
        // The 0.5 offset stays in the float result, so it only rounds once a caller casts to int.
        // For example, 100 px at density 2 gives 50.5, and a cast gives 50.
        return px / getDensity(context) + 0.5f;
    }

    public static float dpToPx(Context context, float dp) {
        return dp * getDensity(context) + 0.5f;
    }

    /**
     * Density is the scale against a 160 dpi baseline, so it is 1.0 on mdpi screens and 2.0 on
     * xhdpi screens.
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getScreenSizeType(Context context) {
        int screenlayout4 = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Masks out the size bits of screenLayout. Large and xlarge give "2", while small, normal
        // and undefined give "1".
        return screenlayout4 >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "2" : "1";
    }

    public static String getTimeZoneOffset() {
        String sign = "";
        // The raw offset leaves out daylight saving. Integer division by 60 then drops leftover
        // minutes, so +9:00 gives "9" and −5:30 gives "-5".
        int mins = Calendar.getInstance().getTimeZone().getRawOffset() / 60000;
        if (mins < 0) {
            sign = "-"; mins = -mins;
        }

        StringBuilder val = new StringBuilder(9);
        val.append(sign);
        String t = Integer.toString(mins/ 60);
        for (int i = 0; i < 2 - t.length(); i++) {
            val.append("");
        }
        val.append(t);
        return val.toString();
    }

    public static String formatIpAddress(int ipInteger) {
        return ((ipInteger & 0xFF) + "." +
                (((ipInteger >> 8) & 0xFF)) + "." +
                (((ipInteger >> 16) & 0xFF)) + "." +
                (((ipInteger >> 24) & 0xFF)));
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        // Reports whether the keyguard currently restricts input, as KeyguardManager defines it.
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    public static String getCountry(Context context) {
        // Reads the locale of the given context's configuration. This can differ from
        // getCountryCode, which uses the JVM default locale.
        return getLocaleCountry(context);
    }

    public static String getLocaleCountry(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static int getVersionCode(Context context) {
        PackageInfo pi = getPackageInfo3(context);
        // Returns -1 when this app's package info cannot be read.
        int vc = -1;
        if (pi != null) {
            vc = pi.versionCode;
        }

        return vc;
    }

    public static int getVersionCodeOf(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns 0 when the named package is not installed.
        return 0;
    }

    public static String getVersionName(Context context) {
        // Locked on the class object. It falls back to "2.0.0" when the package info is null, and
        // otherwise looks the package info up a second time.
        synchronized (DeviceInfo2.class) {
            String vn = "";
            if (getPackageInfo3(context) == null) {
                vn = "2.0.0";
            } else {
                vn = getPackageInfo3(context).versionName;
            }
            return vn;
        }
    }

    public static String getVersionNameOf(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        // Returns "" for any context.
        return "";
    }

    public static boolean isSimReady() {
        TelephonyManager teleMgr = (TelephonyManager) App.getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        int simState = teleMgr.getSimState();
        // Any state other than absent or unknown counts as ready, including PIN-required and
        // network-locked.
        return simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    private static PackageInfo getPackageInfo3(Context context) {
        try {
            // Any exception is printed and turned into null, which the version helpers map to
            // their fallbacks.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager mAm = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android 8.0, getRunningServices returns only the caller's own services to ordinary
        // apps. The loop compares upper-cased full class names and keeps scanning after a match.
        List<ActivityManager.RunningServiceInfo> mServiceList = mAm
                .getRunningServices(Integer.MAX_VALUE);
        for (int j = 0; j < mServiceList.size(); j++) {
            if (className.toUpperCase().equals(
                    mServiceList.get(j).service.getClassName().toUpperCase())) {
                isRunning = true;
            }
        }
        return isRunning;
    }

    public static void openBrowser(Context context, String nurl) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(nurl);
            intent.setData(content_url);
            intent.resolveActivity(context.getPackageManager());
            // The VIEW intent is shown through a chooser. A malformed URL or having no handler
            // ends the method silently.
            context.startActivity(Intent.createChooser(intent, "Choose Browser"));
        } catch (Exception e) {
        }
    }

    public static String getStoredSetting() {
        // Each getter passes a default of the type it casts to, such as String "0", Integer 0 or
        // Long 0L.
        return (String) PrefsUtil.get(App.getInstance().getApplicationContext(), AppConstants.KEY_STORED_SETTING, "0");
    }

    public static String getStoredToken() {
        return (String) PrefsUtil.get(App.getInstance().getApplicationContext(), AppConstants.KEY_STORED_TOKEN, "");
    }

    public static int getStoredIntSetting() {
        return (Integer) PrefsUtil.get(App.getInstance().getApplicationContext(), AppConstants.KEY_STORED_INT_SETTING, 0);
    }

    public static long getStoredLongSetting() {
        return (Long) PrefsUtil.get(App.getInstance().getApplicationContext(), AppConstants.KEY_STORED_LONG_SETTING, 0L);
    }

    public static String getScreenResolution(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Height comes first, for example "2400*1080".
        return height + "*" + width;
    }

    public static String getAndroidId(Context ctx) {
        if(ctx != null){
            // A null context gives "".
            return Settings.Secure.getString(ctx.getContentResolver(),   Settings.Secure.ANDROID_ID);
        }else {
            return "";
        }
    }

    public static String getDeviceIdPrefix(Context context) {
        String mdid = getDeviceId(context);
        // Needs more than three characters. Because getDeviceId returns "", this returns "".
        if (mdid != null && mdid.length() > 3) {
            return mdid.substring(0, 3);
        } else {
            return "";
        }
    }

    public static String getDeviceName() {
        return getDeviceName(com.pelnotra.youngtunes.base.App.getInstance());
    }

    public static String getDeviceName(Context context) {
        try {
            // Uses the user-visible device name from Settings.Global and falls back to "Android"
            // when it is empty or the lookup throws.
            String deviceName = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = "Android";
            }
            return deviceName;
        } catch (Exception e) {
        }
        return "Android";
    }

    public static String getInstallerPackage() {
        try {
            // Returns "0" on an exception. PackageManager may return null when no installer is
            // recorded.
            return App.getContext().getPackageManager().getInstallerPackageName(App.getInstance().getPackageName());
        } catch (Exception e) {
            return "0";
        }
    }

    public static long getFirstInstallTime() {
        long firstInstallTime = 0;
        try {
            Context context = App.getInstance().getApplicationContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
            // Converts milliseconds to seconds and returns 0 if the package lookup fails.
            firstInstallTime = packageInfo.firstInstallTime / 1000;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return firstInstallTime;
    }

    public static String getLanguage3() {
        return "" + Locale.getDefault().getLanguage();
    }

    /** How the app was installed: the installer's package and the stored install referrer. */
    public static String[] getInstallInfo() {
        Context context = App.getContext();
        // Index 0 holds the installer package, which may be null or "0". Index 1 holds the stored
        // referrer, "" when absent.
        return new String[]{getInstallerPackageName2(context),
                PrefsHelper.getString(context, PrefKeys.INSTALL_REFERRER, "")};
    }

    /** Whether the app came through a promotion link (an install referrer is stored). */
    public static boolean isPromoChannel() {
        return !TextUtils.isEmpty(PrefsHelper.getString(App.getContext(), PrefKeys.INSTALL_REFERRER, ""));
    }

    public static String getInstallerPackageName2(Context context){
        String installerPName = "0";
        try {
            // Returns "0" only when the lookup throws. Otherwise it returns whatever
            // PackageManager gives, which may be null.
            installerPName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
            return installerPName;
        }
        return installerPName;
    }

    public static String getTotalStorage() {
        // The internal data partition's total byte count as a plain decimal string.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long storageSize = statFs.getTotalBytes();
        return DeviceInfo2.longToString(storageSize);
    }

    public static String getAvailableStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long storageSize = statFs.getAvailableBytes();
        return DeviceInfo2.longToString(storageSize);
    }

    /** Free space of the app's data storage, in MB. */
    public static long getAvailableSpace() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Integer division rounds down, so 1,572,864,000 free bytes give 1500.
        return statFs.getAvailableBytes() / 1024 / 1024;
    }

    public static long getExternalFreeSpaceGb() {
        long ret = 0;
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Float division followed by a cast truncates, so 1.9 GB of free space gives 1. The
            // result is 0 when external storage is not mounted.
            ret = (long) (availableBlocks * blockSize / 1024.0f / 1024.0f / 1024.0f);
        }
        return ret;
    }

    public static int getBatteryLevel(Context context) {
        int level = 0;
        try {
            // Returns 100 while NetworkUtils2 reports an active VPN, the reader's level otherwise,
            // and 0 if either call throws.
            if (NetworkUtils2.isVpnActive()) {
                level = 100;
            } else {
                level = BatteryLevelReader.getLevel(context);
            }
        } catch (Exception e) {
        }
        return level;
    }

    public static String longToString(long input) {
        try {
            // Gives the decimal form of the value, for example 1024 becomes "1024".
            return String.valueOf(input);
        } catch (Exception e) {
            return "";
        }
    }

}
