/*
 * Takes one snapshot of device state from Android system services. The sticky battery broadcast
 * gives charging and a percentage, the power manager gives battery-saver mode, system settings
 * give screen brightness, and connectivity plus telephony give the connection kind. The static
 * factory is the only way to build an instance, and the fields are final, so a fresh call is
 * needed to see later changes.
 */
package com.belrivia.atom.sdk.models.config.signals.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The device state the signal rules score: battery, battery saver, connection and screen brightness.
 */
public class DeviceSignalState {
    private final boolean charging;
    private final int batteryLevel;
    private final boolean batterySaverOn;
    private final int luminosity;
    private final CellularConnectionType cellularConnectionType;

    private DeviceSignalState(boolean charging, int batteryLevel, boolean batterySaverOn, int luminosity,
                              CellularConnectionType cellularConnectionType) {
        this.charging = charging;
        this.batteryLevel = batteryLevel;
        this.batterySaverOn = batterySaverOn;
        this.luminosity = luminosity;
        this.cellularConnectionType = cellularConnectionType;
    }

    public static DeviceSignalState from(Context context) {
        // A null receiver only reads the last sticky battery broadcast without subscribing, so
        // nothing needs unregistering; a null result leaves charging false and the level at -1.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        boolean charging = false;
        int level = -1;
        if (battery != null) {
            charging = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
            int raw = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Converts the raw level to a percentage, so raw 150 on scale 200 gives 75; a negative
            // raw value or a non-positive scale yields -1 instead of dividing by zero.
            level = raw < 0 || scale <= 0 ? -1 : raw * 100 / scale;
        }
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean saver = power != null && power.isPowerSaveMode();
        // Falls back to 0 when the brightness setting can't be read; the value is stored unscaled.
        int brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        return new DeviceSignalState(charging, level, saver, brightness, connectionType(context));
    }

    private static CellularConnectionType connectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both end in null
        // capabilities and thus in NONE.
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return CellularConnectionType.NONE;
        }
        // Wi-Fi is checked before cellular, so a network reporting both transports counts as WIFI.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return CellularConnectionType.WIFI;
        }
        if (!caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return CellularConnectionType.UNKNOWN;
        }
        // Reading the data network type can require phone-state permission; a SecurityException
        // maps to UNKNOWN instead of failing the whole snapshot.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (tm.getDataNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_NR:
                    return CellularConnectionType.G5;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return CellularConnectionType.G4;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return CellularConnectionType.G3;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return CellularConnectionType.G2;
                // Network type codes not listed above, such as an unknown type, map to UNKNOWN.
                default:
                    return CellularConnectionType.UNKNOWN;
            }
        } catch (SecurityException e) {
            return CellularConnectionType.UNKNOWN;
        }
    }

    public boolean isCharging() {
        return charging;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public boolean isBatterySaverOn() {
        return batterySaverOn;
    }

    public int getLuminosity() {
        return luminosity;
    }

    public CellularConnectionType getCellularConnectionType() {
        return cellularConnectionType;
    }
}
