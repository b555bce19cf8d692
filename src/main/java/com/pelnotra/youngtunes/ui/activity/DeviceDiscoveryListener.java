/*
 * Keeps the player activity's cast-device lists in step with Connect SDK discovery. Added devices
 * are merged into castDevices on the UI thread, and connectedDevices is then rebuilt as a full
 * copy of castDevices. Removals are posted to a DeviceRemovalRunnable, which drops the device from
 * connectedDevices only. Update and failure callbacks do nothing.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.text.TextUtils;

import com.connectsdk.core.Util;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.command.ServiceCommandError;

class DeviceDiscoveryListener implements DiscoveryManagerListener {

    final VideoPlayerActivity activity;

    DeviceDiscoveryListener(final VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceAdded(DiscoveryManager manager,
                              final ConnectableDevice device) {

        // The merge runs through Util.runOnUI, so both activity lists are changed on the UI
        // thread.
        Util.runOnUI(() -> {

            ConnectableDevice aDevice = null;
            String deviceNameA, deviceNameB;
            int foundIndex = -1;

            for (int i=0; i<activity.castDevices.size(); i++) {

                aDevice = activity.castDevices.get(i);

                // A missing friendly name falls back to the model name, but only for the
                // alphabetical comparison below; the equality test further down compares the raw
                // friendly names.
                deviceNameA = device.getFriendlyName();
                deviceNameB = aDevice.getFriendlyName();

                if (deviceNameA == null)
                    deviceNameA = device.getModelName();

                if (deviceNameB == null)
                    deviceNameB = aDevice.getModelName();

                // Replace entries that have no services left
                if (aDevice.getServices().size() < 1) {

                    activity.castDevices.remove(aDevice);
                    activity.castDevices.add(device);
                    continue;
                }

                // Same device seen again: replace it and leave the shown list as it is
                if (TextUtils.equals(aDevice.getIpAddress(), device.getIpAddress())
                        && TextUtils.equals(aDevice.getFriendlyName(), device.getFriendlyName())
                        && ! manager.isServiceIntegrationEnabled()
                        && TextUtils.equals(aDevice.getServiceId(), device.getServiceId())) {

                    activity.castDevices.remove(aDevice);
                    activity.castDevices.add(device);
                    // Returning here skips the rebuild below, so connectedDevices keeps the old
                    // object until a later add rebuilds it from castDevices.
                    return;
                }

                // The first existing entry whose name sorts after the new one, when the new device
                // has more than one service, sets foundIndex and ends the scan.
                if (deviceNameA.compareToIgnoreCase(deviceNameB) < 0 && device.getServices().size() > 1) {

                    foundIndex = i;
                    break;
                }
            }

            if (foundIndex != -1) {

                activity.castDevices.add(device);

            }
            else {
                activity.castDevices.add(device);
            }

            // Clearing and refilling makes connectedDevices match castDevices exactly after every
            // merge that reaches this point.
            activity.connectedDevices.clear();
            activity.connectedDevices.addAll(activity.castDevices);

        });
    }

    @Override
    public void onDeviceUpdated(DiscoveryManager manager,
                                ConnectableDevice device) {

    }

    @Override
    public void onDeviceRemoved(DiscoveryManager manager,
                                final ConnectableDevice device) {

        Util.runOnUI(new DeviceRemovalRunnable(this, device));
    }

    @Override
    public void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error) {

    }
};
