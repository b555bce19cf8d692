// Stand-in for com.unity3d.mediation.LevelPlayAdInfo (Unity LevelPlay SDK, not served): what a shown stand-in ad reports.
package com.unity3d.mediation;

public class LevelPlayAdInfo {
    private final String adUnitId;

    public LevelPlayAdInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public double getRevenue() {
        return 0d;
    }

    /** No auction runs for a stand-in ad: the id is empty. */
    public String getAuctionId() {
        return "";
    }
}
