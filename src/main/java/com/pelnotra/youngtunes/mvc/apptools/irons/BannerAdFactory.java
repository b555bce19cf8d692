/*
 * Builds LevelPlay banner views for the banner ad unit id from LevelPlayManager, either at default
 * size or as a medium rectangle, optionally with a listener attached.
 */
package com.pelnotra.youngtunes.mvc.apptools.irons;

import android.app.Activity;

import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

/**
 * Builds the LevelPlay banner and medium-rectangle views for AdBannerManager's slots.
 */
public class BannerAdFactory {

    public static LevelPlayBannerAdView createBannerWithListener(Activity activity, LevelPlayBannerAdViewListener listener) {
        LevelPlayBannerAdView banner = new LevelPlayBannerAdView(activity, LevelPlayManager.getInstance().getBannerId());
        banner.setBannerListener(listener);
        return banner;
    }

    public static LevelPlayBannerAdView createMediumRectangle(Activity activity) {
        LevelPlayBannerAdView banner = new LevelPlayBannerAdView(activity, LevelPlayManager.getInstance().getBannerId());
        banner.setAdSize(LevelPlayAdSize.MEDIUM_RECTANGLE);
        return banner;
    }

    /**
     * Reuses createMediumRectangle so the size is set the same way, then adds the listener. The
     * plain createMediumRectangle view has no listener.
     */
    public static LevelPlayBannerAdView createMediumRectangleWithListener(Activity activity, LevelPlayBannerAdViewListener listener) {
        LevelPlayBannerAdView banner = createMediumRectangle(activity);
        banner.setBannerListener(listener);
        return banner;
    }
}
