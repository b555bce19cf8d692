package com.pelnotra.youngtunes.download;

import java.lang.reflect.Field;

/** Drops an app singleton that other tests of this run left behind (over a closed database, mid-download). */
final class Singletons {
    private Singletons() {
    }

    static void drop(Class<?> type) throws Exception {
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
