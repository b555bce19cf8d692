// Stand-in for com.connectsdk.core.Util (Connect SDK, not served): runs a task on the main thread.
package com.connectsdk.core;

import android.os.Handler;
import android.os.Looper;

public final class Util {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private Util() {
    }

    public static void runOnUI(Runnable runnable) {
        handler.post(runnable);
    }
}
