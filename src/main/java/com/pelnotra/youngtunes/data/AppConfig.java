package com.pelnotra.youngtunes.data;

import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.util.SpUtils;

/**
 * App settings the push handler reads.
 */
public final class AppConfig {
    public static final String KEY_PUSH_ENABLED = "push_enabled";

    private AppConfig() {
    }

    /** Pushes are shown unless the user turned them off. */
    public static boolean isPushEnabled() {
        return SpUtils.getBoolean(App.getContext(), KEY_PUSH_ENABLED, true);
    }
}
