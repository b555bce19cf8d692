package com.pelnotra.youngtunes.util;

import java.util.List;

/** List helpers. */
public final class ListUtils {

    private ListUtils() {
    }

    public static String[] toArray(List<String> list) {
        return list == null ? new String[0] : list.toArray(new String[0]);
    }
}
