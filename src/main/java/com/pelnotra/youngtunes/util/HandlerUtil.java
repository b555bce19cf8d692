/*
 * Hands out one shared handler on the main looper. Both getters ignore the context they are given.
 */
package com.pelnotra.youngtunes.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The main-thread handler. */
public final class HandlerUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HandlerUtil() {
    }

    public static Handler getHandler(Context context) {
        return MAIN;
    }

    public static Handler getMainHandler(Context context) {
        return MAIN;
    }
}
