/*
 * Posted by DeviceDiscoveryListener when a device disappears; it removes the device from
 * connectedDevices only, leaving castDevices unchanged.
 */
package com.pelnotra.youngtunes.ui.activity;

import com.connectsdk.device.ConnectableDevice;

class DeviceRemovalRunnable implements Runnable {

    final DeviceDiscoveryListener listener;
    final ConnectableDevice device;

    DeviceRemovalRunnable(final DeviceDiscoveryListener listener, final ConnectableDevice device) {
        this.listener = listener;
        this.device = device;
    }

    @Override
    public void run() {
        listener.activity.connectedDevices.remove(device);
    }
}
