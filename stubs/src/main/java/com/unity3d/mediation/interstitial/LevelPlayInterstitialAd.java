// Stand-in for com.unity3d.mediation.interstitial.LevelPlayInterstitialAd (Unity LevelPlay SDK, not served): loads at once; showAd displays nothing and closes at once.
package com.unity3d.mediation.interstitial;

import android.app.Activity;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public class LevelPlayInterstitialAd {
    private final String adUnitId;
    private LevelPlayInterstitialAdListener listener;
    private boolean ready;

    public LevelPlayInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = true;
        if (listener != null) {
            listener.onAdLoaded(new LevelPlayAdInfo(adUnitId));
        }
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * A ready ad reports displayed and closed within this call; LevelPlay reports closed only once
     * the user dismisses its full-screen ad.
     */
    public void showAd(Activity activity) {
        LevelPlayAdInfo info = new LevelPlayAdInfo(adUnitId);
        if (!ready || activity == null) {
            if (listener != null) {
                listener.onAdDisplayFailed(new LevelPlayAdError(509, "no ad loaded"), info);
            }
            return;
        }
        ready = false;
        if (listener != null) {
            listener.onAdDisplayed(info);
            listener.onAdClosed(info);
        }
    }
}
