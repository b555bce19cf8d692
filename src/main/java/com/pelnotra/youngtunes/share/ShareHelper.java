package com.pelnotra.youngtunes.share;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Share and app-presence helpers. shareDone is set when a share the page asked for came back.
 */
public class ShareHelper {
    public static boolean shareDone;
    /** Target apps of the share handlers (primary, secondary, tertiary, backup). */
    public static String primaryPackage = "share.primary";
    public static String secondaryPackage = "share.secondary";
    public static String tertiaryPackage = "share.tertiary";
    public static String backupPackage = "share.backup";

    /** Whether the app with this package name is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }
}
