// Stand-in for the Kochava Android SDK (com.kochava.tracker / core, not served): a class logger writing to the Android log under "<sdk>/<class>".
package com.kochava.core.log.internal;

import android.util.Log;

public final class ClassLogger implements ClassLoggerApi {
    private final String tag;

    public ClassLogger(String sdkName, String className) {
        tag = sdkName + "/" + className;
    }

    @Override
    public void warn(Object message) {
        Log.w(tag, String.valueOf(message));
    }
}
