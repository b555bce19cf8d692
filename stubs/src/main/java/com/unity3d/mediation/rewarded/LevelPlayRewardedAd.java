// Stand-in for com.unity3d.mediation.rewarded.LevelPlayRewardedAd (Unity LevelPlay SDK, not served): no ad network answers here, so a load reports no fill and nothing is ever rewarded.
package com.unity3d.mediation.rewarded;

import android.app.Activity;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public class LevelPlayRewardedAd {
    private final String adUnitId;
    private LevelPlayRewardedAdListener listener;

    public LevelPlayRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(LevelPlayRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoadFailed(new LevelPlayAdError(509, "no fill"));
        }
    }

    public boolean isAdReady() {
        return false;
    }

    public void showAd(Activity activity) {
        if (listener != null) {
            listener.onAdDisplayFailed(new LevelPlayAdError(509, "no ad loaded"), new LevelPlayAdInfo(adUnitId));
        }
    }
}
