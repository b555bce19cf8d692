// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): the payload kinds; holds the testing overrides of their URLs.
package com.kochava.tracker.payload.internal;

import com.kochava.tracker.init.internal.InitResponseUrls;

import java.util.List;

public final class PayloadType {
    private static InitResponseUrls testingOverrideUrls;
    private static List<String> testingOverrideRotationUrls;

    private PayloadType() {
    }

    public static synchronized void setTestingOverrideUrls(InitResponseUrls urls) {
        testingOverrideUrls = urls;
    }

    public static synchronized void setTestingOverrideRotationUrls(List<String> urls) {
        testingOverrideRotationUrls = urls;
    }
}
