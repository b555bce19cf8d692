package com.pelnotra.youngtunes.util;

import java.util.HashMap;
import java.util.Map;

/** Objects handed from one screen to the next in memory, by key (a page's first data, kept until it is taken). */
public final class ObjectCache {
    private static final Map<String, Object> OBJECTS = new HashMap<>();

    private ObjectCache() {
    }

    public static synchronized void put(String key, Object value) {
        OBJECTS.put(key, value);
    }

    public static synchronized Object get(String key) {
        return OBJECTS.get(key);
    }

    public static synchronized void remove(String key) {
        OBJECTS.remove(key);
    }
}
