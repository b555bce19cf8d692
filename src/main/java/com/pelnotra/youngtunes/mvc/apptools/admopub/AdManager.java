package com.pelnotra.youngtunes.mvc.apptools.admopub;

import android.content.Context;

import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsHelper;

/**
 * AdBannerManager's banner slots under the name some pages use, and the app-wide ad switches
 * reported with each request.
 */
public final class AdManager {

    private AdManager() {
    }

    public static AdBannerManager getInstance() {
        return AdBannerManager.getInstance();
    }

    /** Ads are shown only to users without premium. */
    public static boolean isAdEnabled() {
        return !AdBrandManager.getInstance().hasUnlockedFeatures();
    }

    /** The stored switch that turns ads off on this device. */
    public static boolean isAdBlocked(Context context) {
        return PrefsHelper.getBoolean(context, PrefKeys.AD_BLOCKED, false);
    }

    /** Playback started on a page: the interstitial for its next pause is loaded. */
    public static void onPlaybackStarted(android.app.Activity activity) {
        if (isAdEnabled()) {
            InterstitialAdManager.getInstance().preload(activity);
        }
    }

    /** Playback paused on a page: the loaded interstitial is shown (for users without premium). */
    public static void onPlaybackPaused(android.app.Activity activity) {
        if (isAdEnabled()) {
            InterstitialAdManager.getInstance().showInterstitial(activity, null);
        }
    }
}
