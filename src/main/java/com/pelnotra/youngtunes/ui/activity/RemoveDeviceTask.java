/*
 * Removes one cast device from the activity's castDevices collection when it runs. The activity is
 * reached through the listener's activity field.
 */
package com.pelnotra.youngtunes.ui.activity;

import com.connectsdk.device.ConnectableDevice;

class RemoveDeviceTask implements Runnable {
    final DeviceDiscoveryListener listener;
    final ConnectableDevice device;

    RemoveDeviceTask(final DeviceDiscoveryListener listener, final ConnectableDevice device) {
        this.listener = listener;
        this.device = device;
    }

    @Override
    public void run() {
        listener.activity.castDevices.remove(this.device);
    }
}
