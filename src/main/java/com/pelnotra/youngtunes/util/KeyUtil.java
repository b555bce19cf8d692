package com.pelnotra.youngtunes.util;

/** Settings keys made of a prefix and a name. */
public final class KeyUtil {

    private KeyUtil() {
    }

    public static String buildKey(String prefix, String name) {
        return prefix + name;
    }
}
