/*
 * Holds a partial wake lock and a high-performance Wi-Fi lock for a player service. acquire()
 * creates and takes each lock only while its field is null, and release(), stop() and pause() all
 * drop the held locks and clear both fields so the next acquire() makes fresh ones.
 */
package com.pelnotra.youngtunes.newplayer.player.helper;

import android.app.Service;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

/** Keeps the CPU and Wi-Fi awake while a player service plays. */
public class PlayerHelper {

    private final PowerManager powerManager;
    private final WifiManager wifiManager;
    private PowerManager.WakeLock wakeLock;
    private WifiManager.WifiLock wifiLock;

    public PlayerHelper(Service service) {
        powerManager = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
        wifiManager = (WifiManager) service.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void acquire() {
        if (wakeLock == null && powerManager != null) {
            // A partial wake lock keeps the CPU running while the screen may turn off; it is held
            // without a timeout until release().
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "youngtunes:player");
            wakeLock.acquire();
        }
        if (wifiLock == null && wifiManager != null) {
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "youngtunes:player");
            wifiLock.acquire();
        }
    }

    public void release() {
        // The isHeld() checks make repeated release calls harmless.
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        if (wifiLock != null && wifiLock.isHeld()) wifiLock.release();
        wakeLock = null;
        wifiLock = null;
    }

    public void stop() {
        release();
    }

    public void pause() {
        release();
    }
}
