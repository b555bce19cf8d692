/*
 * Answers whether a service with the exact class name is among the running services reported by
 * ActivityManager; isRunning forwards to isServiceRunning.
 */
package com.pelnotra.youngtunes.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Whether one of this app's services runs. */
public final class ServiceUtil {

    private ServiceUtil() {
    }

    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) return false;
        for (ActivityManager.RunningServiceInfo info : services) {
            // The name must be fully qualified to match.
            if (info.service.getClassName().equals(serviceClassName)) return true;
        }
        return false;
    }

    public static boolean isRunning(Context context, String serviceClassName) {
        return isServiceRunning(context, serviceClassName);
    }
}
