package com.pelnotra.youngtunes.util;

import java.util.ArrayList;
import java.util.List;

/** List helpers. */
public final class ListUtils {

    private ListUtils() {
    }

    public static String[] toArray(List<String> list) {
        return list == null ? new String[0] : list.toArray(new String[0]);
    }

    /**
     * The items with the last {@code count} moved to the front, so that the first item stands in the middle of a
     * cover flow that shows {@code count} covers on each side of it.
     */
    public static <T> List<T> regroup(List<T> items, int count) {
        List<T> out = new ArrayList<>();
        if (items == null || items.isEmpty()) {
            return out;
        }
        int n = Math.min(Math.max(count, 0), items.size() - 1);
        out.addAll(items.subList(items.size() - n, items.size()));
        out.addAll(items.subList(0, items.size() - n));
        return out;
    }
}
