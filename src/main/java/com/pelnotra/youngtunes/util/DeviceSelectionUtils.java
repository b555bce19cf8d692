/*
 * Sorts a discovered ConnectableDevice list into none, single or multiple selection states by
 * matching each device's service id, and in one case its friendly name, against strings from
 * StringResolver. It then hands the state and the same list to a callback.
 */
package com.pelnotra.youngtunes.util;

import com.connectsdk.device.ConnectableDevice;

import java.util.List;

/**
 * Casting device selection state helpers.
 */
public class DeviceSelectionUtils {

    public interface SelectionCallback {
        void onResult(int state, List<ConnectableDevice> devices);
    }

    public static class DeviceState {
        public static final int STATE_NONE = 0;
        public static final int STATE_SINGLE = 1;
        public static final int STATE_MULTIPLE = 2;

        private DeviceState() {
        }
    }

    /**
     * In the STATE_NONE early return the callback receives the null or empty list it was given.
     * With a null callback the result is computed and dropped.
     */
    public static void classifyDevices(List<ConnectableDevice> devices,
                                       SelectionCallback callback) {
        if (devices == null || devices.isEmpty()) {
            if (callback != null) {
                callback.onResult(DeviceState.STATE_NONE, devices);
            }
            return;
        }

        // One pass records per-device flags and the next folds them into any-cast and
        // any-secondary booleans; only those two booleans affect the state.
        boolean[] castFlags = new boolean[devices.size()];
        boolean[] secondaryFlags = new boolean[devices.size()];

        for (int i = 0; i < devices.size(); i++) {
            ConnectableDevice device = devices.get(i);
            castFlags[i] = isCastDevice(device);
            secondaryFlags[i] = isSecondaryDevice(device);
        }

        boolean hasCast = false;
        boolean hasSecondary = false;
        for (int i = 0; i < devices.size(); i++) {
            if (castFlags[i]) {
                hasCast = true;
            }
            if (secondaryFlags[i]) {
                hasSecondary = true;
            }
        }

        int state = computeSelectionState(hasCast, hasSecondary);
        if (callback != null) {
            callback.onResult(state, devices);
        }
    }

    /**
     * Any secondary device yields STATE_MULTIPLE whether or not a cast device is present. Cast
     * devices alone give STATE_SINGLE, and neither gives STATE_NONE.
     */
    private static int computeSelectionState(boolean castDetected,
                                             boolean secondaryDetected) {
        if (castDetected && !secondaryDetected) {
            return DeviceState.STATE_SINGLE;
        }
        if (castDetected && secondaryDetected) {
            return DeviceState.STATE_MULTIPLE;
        }
        if (!castDetected && secondaryDetected) {
            return DeviceState.STATE_MULTIPLE;
        }
        return DeviceState.STATE_NONE;
    }

    public static boolean isFirstServiceId(String serviceId) {
        return StringResolver.resolve("", "").equalsIgnoreCase(serviceId);
    }

    /**
     * A match here is excluded when the device also qualifies as a cast device, so a device never
     * counts as both kinds.
     */
    public static boolean isSecondaryDevice(ConnectableDevice device) {
        if (device == null) return false;
        String serviceId = device.getServiceId();
        return StringResolver.resolve("", "").equalsIgnoreCase(serviceId)
                && !isCastDevice(device);
    }

    public static boolean isSecondServiceId(String serviceId) {
        return StringResolver.resolve("", "").equalsIgnoreCase(serviceId);
    }

    public static boolean isThirdServiceId(String serviceId) {
        return StringResolver.resolve("", "").equalsIgnoreCase(serviceId);
    }

    public static boolean isServicePair(String serviceId, String friendlyName) {
        return StringResolver.resolve("", "").equalsIgnoreCase(serviceId)
                && StringResolver.resolve("", "").equalsIgnoreCase(friendlyName);
    }

    /**
     * String.equalsIgnoreCase returns false for null, so a device with no service id matches none
     * of these checks.
     */
    public static boolean isCastDevice(ConnectableDevice device) {
        if (device == null) return false;
        String serviceId = device.getServiceId();
        return isThirdServiceId(serviceId)
                || isSecondServiceId(serviceId)
                || isFirstServiceId(serviceId)
                || isServicePair(serviceId, device.getFriendlyName());
    }
}
