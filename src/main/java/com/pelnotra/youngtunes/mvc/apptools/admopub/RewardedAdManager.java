/*
 * Keeps one lazily created LevelPlay rewarded ad for the whole app and relays its events to
 * whichever page listener was set last. On its first call, load creates the ad and an internal
 * relay listener; every call then requests an ad. The relay forwards each event to pageListener
 * and clears the two static showing flags when the ad closes or fails to display. show raises
 * those flags before showing, onResume reloads when no ad is ready, and release detaches the page
 * listener so later events reach no page.
 */
package com.pelnotra.youngtunes.mvc.apptools.admopub;

import android.app.Activity;

import com.pelnotra.youngtunes.mvc.apptools.irons.LevelPlayManager;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;

/**
 * One LevelPlay rewarded ad shared by the players; the page that shows it passes its own listener.
 * adShowing is true from show until the ad closes or fails.
 */
public class RewardedAdManager {
    private static RewardedAdManager instance;

    /**
     * Within this class both flags are set together in show and cleared together on close or
     * display failure.
     */
    public static boolean adShowing = false;
    public static boolean isShowing = false;

    private LevelPlayRewardedAd rewardedAd;
    private LevelPlayRewardedAdListener pageListener;
    private int placement;

    private RewardedAdManager() {
    }

    public static synchronized RewardedAdManager getInstance() {
        if (instance == null) {
            instance = new RewardedAdManager();
        }
        return instance;
    }

    /**
     * Replaces any earlier listener, so only one page receives the ad's events at a time.
     */
    public void setListener(LevelPlayRewardedAdListener listener, Activity activity) {
        this.pageListener = listener;
    }

    public void load(Activity activity) {
        // The ad object and its relay listener are made once. Later calls only request a new ad.
        if (rewardedAd == null) {
            rewardedAd = new LevelPlayRewardedAd(LevelPlayManager.getInstance().getRewardedId());
            rewardedAd.setListener(new LevelPlayRewardedAdListener() {
                @Override
                public void onAdLoaded(LevelPlayAdInfo adInfo) {
                    if (pageListener != null) {
                        pageListener.onAdLoaded(adInfo);
                    }
                }

                @Override
                public void onAdLoadFailed(LevelPlayAdError error) {
                    if (pageListener != null) {
                        pageListener.onAdLoadFailed(error);
                    }
                }

                @Override
                public void onAdDisplayed(LevelPlayAdInfo adInfo) {
                    if (pageListener != null) {
                        pageListener.onAdDisplayed(adInfo);
                    }
                }

                @Override
                public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo) {
                    // The flags are cleared before the page is told, so a page reading them inside
                    // its callback already sees no ad showing.
                    adShowing = false;
                    isShowing = false;
                    if (pageListener != null) {
                        pageListener.onAdDisplayFailed(error, adInfo);
                    }
                }

                @Override
                public void onAdRewarded(LevelPlayReward reward, LevelPlayAdInfo adInfo) {
                    if (pageListener != null) {
                        pageListener.onAdRewarded(reward, adInfo);
                    }
                }

                @Override
                public void onAdClosed(LevelPlayAdInfo adInfo) {
                    adShowing = false;
                    isShowing = false;
                    if (pageListener != null) {
                        pageListener.onAdClosed(adInfo);
                    }
                }
            });
        }
        rewardedAd.loadAd();
    }

    public void loadAd(Activity activity) {
        load(activity);
    }

    public boolean isReady(Activity activity) {
        // This is false before the first load, because no ad object exists yet.
        return rewardedAd != null && rewardedAd.isAdReady();
    }

    public boolean isAdReady(Activity activity) {
        return isReady(activity);
    }

    public void show(Activity activity) {
        show(activity, placement);
    }

    public void show(Activity activity, int placement) {
        // Remembered so that the one-argument show reuses the last placement. Before any call it
        // is 0.
        this.placement = placement;
        // Creates the ad and starts a load if none exists yet, so showAd below always has an
        // object to call.
        if (rewardedAd == null) {
            load(activity);
        }
        adShowing = true;
        isShowing = true;
        rewardedAd.showAd(activity);
    }

    public void showAd(Activity activity, int placement) {
        show(activity, placement);
    }

    public void onResume(Activity activity) {
        if (!isReady(activity)) {
            load(activity);
        }
    }

    public void release(Activity activity) {
        // Only the listener is dropped. The ad object stays for the next page to reuse.
        pageListener = null;
    }
}
