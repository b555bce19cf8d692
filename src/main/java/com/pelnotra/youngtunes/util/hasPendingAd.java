/*
 * Static helpers that each read one device fact from an Android system service, a Build constant
 * or another helper class and return it as a plain value. Where the source is missing they return
 * an empty string or a zero-filled result instead of failing, and no state is kept between calls.
 */
package com.pelnotra.youngtunes.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/** Device facts sent with every API request (carrier, network type, battery, CPU ABI, free memory). */
public class hasPendingAd {

    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service gives "" rather than null, so the result can be used without
        // a null check.
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public static String getNetworkType(Context context) {
        return String.valueOf(NetworkUtils2.getNetworkType(context));
    }

    public static int getBatteryLevel(Context context) {
        return DeviceInfo2.getBatteryLevel(context);
    }

    public static String getCpuAbi() {
        // SUPPORTED_ABIS lists the device's ABIs in order of preference, so index 0 is the primary
        // one; an empty array yields "".
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /** Available memory in bytes. */
    public static long getFreeMemory() {
        ActivityManager am = (ActivityManager) com.pelnotra.youngtunes.base.App.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Without the service the MemoryInfo is never filled, so availMem stays at its default of
        // 0.
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info.availMem;
    }
}
