/*
 * Keeps one process-wide LevelPlay interstitial, loaded by preload and shown by showInterstitial
 * only when AdBrandManager flags, activity state, stored preferences and
 * RewardedAdManager.adShowing allow it. preload builds the ad and its listener only when none
 * exists, so after a close it builds a fresh one. The listener retries failed loads and failed
 * displays after a delay. On close it sets suppressed, drops the ad and activity through
 * resetState and posts an EventBus event. The retry budget lives in retryCount, which
 * showInterstitial resets before each reload it starts.
 */
package com.pelnotra.youngtunes.mvc.apptools.admopub;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.pelnotra.youngtunes.data.event.AdActionEvent;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.irons.LevelPlayManager;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.shapps.mintubeapp.utils.EventBus;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import json.ThreadUtils;

public class InterstitialAdManager {
    private static InterstitialAdManager instance;
    private Activity activity;
    /**
     * Counts the retries scheduled by the listener. A retry adds 1 only while the count is at most
     * 5, so starting from 0 there are at most six retries before the next reset.
     */
    private int retryCount;
    private LevelPlayInterstitialAd interstitialAd;
    private boolean sessionAllowed = true;
    public static boolean readyToShow = true;
    public static boolean suppressed;
    private boolean needsReload = true;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    private InterstitialAdManager() {
        retryCount = 0;
    }

    private void loadInterstitial(LevelPlayInterstitialAd adxAd) {
        try {
            if (adxAd != null) {
                adxAd.loadAd();
            }
        } catch (Exception e) {
        }
    }

    public void suppressAds() {
        suppressed = true;
    }

    /**
     * Nulling the field drops the ad, so the next preload builds a new ad and listener, and
     * pending retries find the field null and stop. AdSlotManager is told that slot 0 has closed.
     */
    public void resetState() {
        activity = null;
        if (interstitialAd != null) {
            interstitialAd = null;
            needsReload = true;
        }
        AdSlotManager.getInstance().onSlotClosed(0);
    }

    public void preload(Activity context) {
        if (context == null) {
           return;
        }

        activity = context;

        if (interstitialAd == null) {
            interstitialAd = new LevelPlayInterstitialAd(LevelPlayManager.getInstance().getInterstitialId());
            interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                @Override
                public void onAdLoaded(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                    EventBus.getInstance().post(CommonConstants.adBannerUrl);
                }

                @Override
                public void onAdLoadFailed(@NonNull LevelPlayAdError levelPlayAdError) {
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The field is read when the delay ends. A retry scheduled before
                            // resetState is therefore skipped, and one scheduled before a later
                            // preload loads that newer ad. With retryCount at 5 this run makes it
                            // 6, and the run after the next failure does nothing.
                            if (interstitialAd != null && retryCount <= 5) {
                                retryCount = retryCount + 1;
                                loadInterstitial(interstitialAd);
                            }
                        }
                    }, 6000L);
                }

                @Override
                public void onAdDisplayed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                }

                @Override
                public void onAdDisplayFailed(@NonNull LevelPlayAdError levelPlayAdError, @NonNull LevelPlayAdInfo levelPlayAdInfo) {
                    // A failed display gets the same delayed reload as a failed load and uses the
                    // same retryCount.
                    LevelPlayInterstitialAdListener.super.onAdDisplayFailed(levelPlayAdError, levelPlayAdInfo);
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialAd != null && retryCount <= 5) {
                                retryCount = retryCount + 1;
                                loadInterstitial(interstitialAd);
                            }
                        }
                    }, 6000L);
                }

                @Override
                public void onAdClosed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                    LevelPlayInterstitialAdListener.super.onAdClosed(levelPlayAdInfo);
                    // The closed ad is dropped before the event is posted, so anything reacting to
                    // the event sees no stored ad, and the next preload starts fresh.
                    suppressAds();
                    resetState();
                    EventBus.getInstance().post(CommonConstants.adInterstitialUrl);
                }
            });
        }
        // This runs on every preload, so calling preload while an ad already exists asks that same
        // ad to load again.
        loadInterstitial(interstitialAd);
    }

    public boolean isAdReady() {
        return interstitialAd != null && interstitialAd.isAdReady();
    }

    /**
     * Returns true only when showAd was called. Each AdBrandManager flag, a null context or an
     * unavailable activity returns false before any load starts. Past those checks, a refused show
     * restarts loading if the ad is not ready.
     */
    public boolean showInterstitial(Activity context, AdActionEvent adActionEvent) {
        if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
            return false;
        }

        if (!AdBrandManager.getInstance().visible) {
            return false;
        }

        if (AdBrandManager.getInstance().forceUpdate) {
            return false;
        }

        if (AdBrandManager.getInstance().autoPlay) {
            return false;
        }

        if (AdBrandManager.getInstance().rewardLoaded) {
            return false;
        }

        if (context == null) {
            return false;
        }

        if (AppContext.isActivityUnavailable(context)) {
            return false;
        }

        boolean isPremiumUser = AdBrandManager.getInstance().hasUnlockedFeatures();
        sessionAllowed = true;
        // Either preference being true is enough. The fallback is read with FALSE as its default,
        // so a missing value counts as false.
        boolean hasSubscribed = PrefsHelper.getBoolean(context, AppConstants.PREF_AD_ENABLED, false)
            || ((Boolean) PrefsUtil.getValue(context, AppConstants.PREF_AD_ENABLED_FALLBACK, Boolean.FALSE)).booleanValue();

        // Only calls without an event start this early reload, and they stop first if a rewarded
        // ad is showing.
        if (adActionEvent == null) {
            if (RewardedAdManager.adShowing) {
                return false;
            }

            if (interstitialAd != null && !isAdReady()) {
                retryCount = 0;
                loadInterstitial(interstitialAd);
            }
        }

        if (RewardedAdManager.adShowing) {
            return false;
        }

        if (hasSubscribed && sessionAllowed && isAdReady() && readyToShow && !isPremiumUser) {
            if (interstitialAd != null) {
                interstitialAd.showAd(context);
                // Stores a time 30000 ms after now, not the moment of the show.
                InterstitialAdManager2.getInstance().lastShowTime = System.currentTimeMillis() + 30000L;
            }
            return true;
        }

        // A refused show sets readyToShow to true and clears suppressed. When an ad object exists
        // but is not ready, loading restarts with a fresh retry budget. With no ad object, nothing
        // loads until preload runs.
        readyToShow = true;
        suppressed = false;
        if (interstitialAd != null && !isAdReady()) {
            retryCount = 0;
            loadInterstitial(interstitialAd);
        }
        return false;
    }

}
