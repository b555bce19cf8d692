package com.pelnotra.youngtunes.mvc.common;

/** Keys of the lists kept in the prefs so a page shows its last reply at once (ChartsFragment). */
public final class CacheKeys {

    public static final String CHARTS = "cache_charts";

    private CacheKeys() {
    }
}
