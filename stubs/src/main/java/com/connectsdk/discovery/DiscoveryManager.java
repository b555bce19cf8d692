// Stand-in for com.connectsdk.discovery.DiscoveryManager (Connect SDK, not served): start() finds the one StandInDevice and tells the listeners on the main thread.
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.core.Util;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.StandInDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DiscoveryManager {
    public enum PairingLevel {
        OFF, ON
    }

    private static DiscoveryManager instance;
    private static final StandInDevice standInDevice = new StandInDevice();

    private final List<DiscoveryManagerListener> listeners = new ArrayList<>();
    private final Map<String, ConnectableDevice> devices = new LinkedHashMap<>();
    private boolean serviceIntegration;
    private PairingLevel pairingLevel = PairingLevel.OFF;
    private boolean running;

    private DiscoveryManager(Context context) {
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DiscoveryManager(context);
        }
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) {
            instance = new DiscoveryManager(null);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.stop();
            instance.listeners.clear();
        }
        instance = null;
    }

    /**
     * Registers nothing here; the Connect SDK registers its built-in services and discovery
     * providers.
     */
    public void registerDefaultDeviceTypes() {
    }

    public void setPairingLevel(PairingLevel pairingLevel) {
        this.pairingLevel = pairingLevel;
    }

    public void setServiceIntegration(boolean enabled) {
        this.serviceIntegration = enabled;
    }

    public boolean isServiceIntegrationEnabled() {
        return serviceIntegration;
    }

    public void addListener(DiscoveryManagerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    public Map<String, ConnectableDevice> getAllDevices() {
        return devices;
    }

    /**
     * Finds no real devices: each call posts a main-thread task that adds the shared StandInDevice
     * and calls onDeviceAdded, even if it is already listed; stop() before that task runs cancels
     * it.
     */
    public void start() {
        running = true;
        Util.runOnUI(new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                devices.put(standInDevice.getIpAddress(), standInDevice);
                for (DiscoveryManagerListener listener : new ArrayList<>(listeners)) {
                    listener.onDeviceAdded(DiscoveryManager.this, standInDevice);
                }
            }
        });
    }

    public void stop() {
        running = false;
    }
}
