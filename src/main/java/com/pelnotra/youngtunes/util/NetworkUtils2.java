/*
 * Static helpers that read network state. They query ConnectivityManager for the active connection
 * type, scan NetworkInterface entries that are up and have at least one address, read the Wi-Fi
 * SSID and send a background HTTP request. The methods share no state and each queries the system
 * afresh. The interface scanners catch every Throwable and fall back to their empty result, an
 * empty string or false.
 */
package com.pelnotra.youngtunes.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.pelnotra.youngtunes.base.App;

import java.net.HttpURLConnection;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import json.ThreadUtils;

public class NetworkUtils2 {
    /** The name of the Wi-Fi network the device is on ("" when none). */
    public static String getNetworkName() {
        return DisplayUtils.getWifiName();
    }

    /** The Wi-Fi SSID, shown when the network name is a placeholder. */
    public static String getFallbackNetworkName() {
        return DisplayUtils.getWifiSsid();
    }

    /**
     * Returns getType of the active network when one is available. If the lookup throws, the
     * exception is swallowed and 0 is returned instead.
     */
    public static int getNetworkType(Context context) {
        int networkType = 0;
        try {
            final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connMgr.getActiveNetworkInfo();  //需要 <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/>

            if (info != null && info.isAvailable()) {
                return info.getType();
            } else {
                return 2;  //no network
            }
        } catch (Exception e) {

        }
        return networkType;
    }

    /**
     * Each qualifying name is followed by a comma, so two interfaces give something like
     * "wlan0,rmnet0," with the trailing comma kept. The result is "" when none qualify or the
     * enumeration fails.
     */
    public static String getActiveInterfaceNames() {
        String rst = "";
        try {
            Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
            if (nets != null) {
                for (NetworkInterface netint : Collections.list(nets))
                    if (netint.isUp()) {
                        List<InterfaceAddress> addressList = netint.getInterfaceAddresses();

                        boolean nonEmpty = addressList.size() != 0;
                        if (nonEmpty) {
                            rst += netint.getName() + ",";
                        }
                    }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return rst;
    }


    public static String getEmptyValue() {
        return "";
    }

    /**
     * getSSID wraps a UTF-8 name in double quotes, so a network reported as "Home" comes back as
     * Home. Returns "" when Wi-Fi is switched off.
     */
    public static String getWifiSsid() {
        WifiManager wifiManager = (WifiManager) App.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {//WiFi is disabled
            return "";
        }

        return wifiManager.getConnectionInfo().getSSID().replace("\"", "");
    }


    /**
     * Returns true at the first interface that is up, has at least one address and is named
     * exactly tun0 or ppp0. Any other names, or a failure while enumerating, yield false.
     */
    public static boolean isVpnActive() {
        try {
            Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
            if (nets != null) {
                for (NetworkInterface netint : Collections.list(nets))
                    if (netint.isUp()) {
                        List<InterfaceAddress> addressList = netint.getInterfaceAddresses();
                        boolean nonEmpty = addressList.size() != 0;
                        if (nonEmpty) {
                            if ("tun0".equals(netint.getName())
                                    || "ppp0".equals(netint.getName())
                            ) {
                                return true;
                            }
                        }
                    }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return false;
    }

    /**
     * Fire-and-forget: the request runs through ThreadUtils.runInBackground and the caller gets no
     * result. Reading the response message makes the exchange complete, but the message is
     * discarded. Failures are only printed.
     */
    public static void pingUrlAsync(String s) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(s);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.connect();
                    String msg = urlConnection.getResponseMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Writes the line to the app's log. */
    public static void log(String message) {
        android.util.Log.d("NetworkUtils2", String.valueOf(message));
    }

}
