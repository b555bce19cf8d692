// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): the timing points the SDK records.
package com.kochava.tracker.datapoint.internal;

public enum SdkTimingAction {
    HostSleepDisabled
}
