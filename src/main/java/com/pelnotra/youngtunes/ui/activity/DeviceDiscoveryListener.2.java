package com.pelnotra.youngtunes.ui.activity;

import android.text.TextUtils;

import com.connectsdk.core.Util;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.command.ServiceCommandError;

class DeviceDiscoveryListener implements DiscoveryManagerListener {
    final PlayerActivity owner;

    DeviceDiscoveryListener(final PlayerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDeviceAdded(DiscoveryManager manager, final ConnectableDevice device) {
        Util.runOnUI(() -> {
            int index = -1;
            for (int i = 0; i < owner.devices.size(); i++) {
                ConnectableDevice storedDevice = owner.devices.get(i);
                String newDeviceName = device.getFriendlyName() != null ? device.getFriendlyName() : device.getModelName();
                String storedDeviceName = storedDevice.getFriendlyName() != null ? storedDevice.getFriendlyName() : storedDevice.getModelName();
                if (storedDevice.getServices().size() < 1) {
                    owner.devices.remove(storedDevice);
                    owner.devices.add(device);
                } else {
                    if (TextUtils.equals(storedDevice.getIpAddress(), device.getIpAddress()) &&
                            TextUtils.equals(storedDevice.getFriendlyName(), device.getFriendlyName())
                            && !manager.isServiceIntegrationEnabled() && TextUtils.equals(storedDevice.getServiceId(), device.getServiceId())) {
                        owner.devices.remove(storedDevice);
                        owner.devices.add(device);
                        return;
                    } else if (newDeviceName.compareToIgnoreCase(storedDeviceName) < 0) {
                        if (device.getServices().size() > 1) {
                            index = i;
                            break;
                        }
                    }
                }
            }

            if (index != -1) {
                owner.devices.add(device);
            } else {
                owner.devices.add(device);
            }

            owner.castDevices.clear();
            owner.castDevices.addAll(owner.devices);
        });
    }

    @Override
    public void onDeviceUpdated(DiscoveryManager manager, ConnectableDevice device) {
    }

    @Override
    public void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device) {
        Util.runOnUI(new RemoveDeviceTask(this, device));
    }

    @Override
    public void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error) {
    }
}
