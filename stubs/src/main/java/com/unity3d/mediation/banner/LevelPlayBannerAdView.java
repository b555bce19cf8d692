// Stand-in for com.unity3d.mediation.banner.LevelPlayBannerAdView (Unity LevelPlay SDK, not served): an empty view that "loads" at once and tells its listener.
package com.unity3d.mediation.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;

public class LevelPlayBannerAdView extends FrameLayout {
    private final String adUnitId;
    private LevelPlayBannerAdViewListener listener;
    private boolean autoRefresh = true;
    private boolean destroyed;
    private LevelPlayAdSize adSize;

    public LevelPlayBannerAdView(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(LevelPlayAdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) {
        this.listener = listener;
    }

    /**
     * Tells the listener of a load and a display within this call, adding no ad; LevelPlay loads
     * over the network and answers later.
     */
    public void loadAd() {
        if (destroyed) {
            return;
        }
        LevelPlayAdInfo info = new LevelPlayAdInfo(adUnitId);
        if (listener != null) {
            listener.onAdLoaded(info);
            listener.onAdDisplayed(info);
        }
    }

    public void pauseAutoRefresh() {
        autoRefresh = false;
    }

    public void resumeAutoRefresh() {
        autoRefresh = true;
    }

    public boolean isAutoRefreshOn() {
        return autoRefresh;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
