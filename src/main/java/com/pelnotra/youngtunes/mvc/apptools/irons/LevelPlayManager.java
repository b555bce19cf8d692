/*
 * A single eagerly created holder of the three ad unit ids. The fields have no setters here, so
 * each getter returns its initial value.
 */
package com.pelnotra.youngtunes.mvc.apptools.irons;

/**
 * Holds the LevelPlay ad unit ids the banner and interstitial managers load.
 */
public class LevelPlayManager {
    /**
     * The instance is created when the class loads, so getInstance needs no locking.
     */
    private static final LevelPlayManager instance = new LevelPlayManager();

    private String bannerId = "levelplay_banner";
    private String interstitialId = "levelplay_interstitial";
    private String rewardedId = "levelplay_rewarded";

    private LevelPlayManager() {
    }

    public static LevelPlayManager getInstance() {
        return instance;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public String getRewardedId() {
        return rewardedId;
    }
}
