/*
 * Chooses which of two pairs of ad endpoints from CommonConstants a caller gets. getAdUrl and
 * getAlternateAdUrl return the default or fallback URL unless MusicRepository.isSyncEnabled() is
 * true and isAdShown() holds, in which case they return the alternate counterpart. isAdShown reads
 * AdBrandManager's singleton state on every call, so results can change between calls.
 */
package com.pelnotra.youngtunes.mvc.common;

import android.text.TextUtils;

import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.util.StringDecoder;

public final class AdLinkSelector {

    public static String getAdUrl() {
        // When sync is off, isAdShown is never evaluated, so AdBrandManager is not queried.
        if (MusicRepository.isSyncEnabled()) {
            if (isAdShown())
                return CommonConstants.alternateDefaultAdUrl;
            else
                return CommonConstants.defaultAdUrl;
        } else {
            return CommonConstants.defaultAdUrl;
        }
    }

    public static String getAlternateAdUrl() {
        // Mirrors getAdUrl's choice, so a caller using both gets URLs from the same pair as long
        // as the sync flag and ad brand state do not change between the two calls.
        if (MusicRepository.isSyncEnabled()) {
            if (isAdShown())
                return CommonConstants.alternateFallbackAdUrl;
            else
                return CommonConstants.fallbackAdUrl;
        } else {
            return CommonConstants.fallbackAdUrl;
        }
    }

    // Decides whether the alternate endpoints are used, based on the ad brand state and tracking id.
    public static boolean isAdShown() {
        // True with price data, no subscription and any tracking id other than "1";
        // TextUtils.equals treats a null id as unequal to "1", so a null id also passes.
        boolean isPremiumInApp = com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager.getInstance().hasPriceData() &&
                !com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager.getInstance().isSubscribed() &&
                !TextUtils.equals(com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager.getInstance().getTrackingId(), "1");
        // Example: subscribed with id "2" gives true, subscribed with id "1" gives false.
        boolean isUserSubscribed =
                com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager.getInstance().isSubscribed() &&
                        TextUtils.equals(AdBrandManager.getInstance().getTrackingId(), "2");
        return isPremiumInApp || isUserSubscribed;
    }

    // Reads a constant so that CommonConstants is initialized together with this class.
    static {
        String baseUrl = CommonConstants.adBannerUrl;
    }

    /**
     * Each call invokes StringDecoder.l afresh rather than reading a field of CommonConstants.
     */
    public static String getBaseUrl() {
        return StringDecoder.l("", "");
    }
}
