package com.pelnotra.youngtunes.mvc.common;

import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;

/**
 * Whether the user's features are unlocked (premium).
 */
public final class AccessState {
    private AccessState() {
    }

    public static boolean isUnlocked() {
        return AdBrandManager.getInstance().isVip();
    }
}
