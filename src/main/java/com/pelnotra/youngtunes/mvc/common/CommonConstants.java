/*
 * Holds shared string values: protocol and placement literals, ad and service endpoints produced
 * by StringDecoder.l, and event names and subscription SKU keys. As interface fields they are
 * implicitly public static final. The plain literals are compile-time constants copied into
 * calling classes, while the decoded fields are computed once, in declaration order, when the
 * interface is first initialized. Reading any decoded field triggers that step, which is what
 * AdLinkSelector's static block relies on.
 */
package com.pelnotra.youngtunes.mvc.common;

import com.pelnotra.youngtunes.util.StringDecoder;

public interface CommonConstants {
    /**
     * Compile-time constant: callers hold their own copy of "72", so changing it requires
     * recompiling them.
     */
    String protocolVersion = "72";
    String blankValueOne = "";
    String blankValueTwo = "";
    String midAdPlacement = "mid";
    /**
     * Every StringDecoder.l call in this interface runs during the same initialization; if any
     * throws, initialization fails and later accesses raise NoClassDefFoundError.
     */
    String adBannerUrl = StringDecoder.l("", "");
    String adInterstitialUrl = StringDecoder.l("", "");
    String adNativeUrl = StringDecoder.l("", "");
    String adRewardUrl = StringDecoder.l("", "");
    String adSplashUrl = StringDecoder.l("", "");
    String adVideoUrl = StringDecoder.l("", "");
    String adFallbackUrl = StringDecoder.l("", "");
    String adClickUrl = StringDecoder.l("", "");
    String adImpressionUrl = StringDecoder.l("", "");
    String adReportUrl = StringDecoder.l("", "");
    String adConfigUrl = StringDecoder.l("", "");
    String adLoadUrl = StringDecoder.l("", "");
    String adCloseUrl = StringDecoder.l("", "");
    String adSkipUrl = StringDecoder.l("", "");
    String adLinkUrl = StringDecoder.l("", "");
    String adPreloadUrl = StringDecoder.l("", "");
    String adCacheUrl = StringDecoder.l("", "");
    String adTrackUrl = StringDecoder.l("", "");
    String adPixelUrl = StringDecoder.l("", "");
    String adVastUrl = StringDecoder.l("", "");
    String adMediationUrl = StringDecoder.l("", "");
    String adBidUrl = StringDecoder.l("", "");
    String adPartnerUrl = StringDecoder.l("", "");
    String adPolicyUrl = StringDecoder.l("", "");
    String adTermsUrl = StringDecoder.l("", "");
    String adPrivacyUrl = StringDecoder.l("", "");

    String updateUrl = StringDecoder.l("", "");
    String versionUrl = StringDecoder.l("", "");
    String feedbackUrl = StringDecoder.l("", "");
    String shareUrl = StringDecoder.l("", "");
    String supportUrl = StringDecoder.l("", "");
    String helpUrl = StringDecoder.l("", "");
    String loginUrl = StringDecoder.l("", "");
    String logoutUrl = StringDecoder.l("", "");
    String registerUrl = StringDecoder.l("", "");
    String profileUrl = StringDecoder.l("", "");
    String settingsUrl = StringDecoder.l("", "");
    String searchUrl = StringDecoder.l("", "");
    String playlistUrl = StringDecoder.l("", "");
    String lyricsUrl = StringDecoder.l("", "");
    String artistUrl = StringDecoder.l("", "");
    String albumUrl = StringDecoder.l("", "");
    String reserveUrl = StringDecoder.l("",
            "");
    String radioUrl = StringDecoder.l("",
            "");
    String chartUrl = StringDecoder.l("",
            "");
    String trendingUrl = StringDecoder.l("", "");
    String recommendUrl = StringDecoder.l("", "");
    String downloadUrl = StringDecoder.l("", "");
    String streamUrl = StringDecoder.l("", "");
    String uploadUrl = StringDecoder.l("", "");
    String commentUrl = StringDecoder.l("", "");
    String likeUrl = StringDecoder.l("", "");
    String followUrl = StringDecoder.l("", "");
    String rateUrl = StringDecoder.l("", "");
    String reportAbuseUrl = StringDecoder.l("", "");
    String blockUrl = StringDecoder.l("", "");
    /**
     * This field, fallbackAdUrl and the two alternate fields below are the four values
     * AdLinkSelector chooses between.
     */
    String defaultAdUrl = StringDecoder.l("", "");
    String fallbackAdUrl = StringDecoder.l("", "");
    String bannerAdUrl = StringDecoder.l("", "");
    String videoAdUrl = StringDecoder.l("", "");
    String nativeAdUrl = StringDecoder.l("", "");
    String rewardAdUrl = StringDecoder.l("", "");
    String splashAdUrl = StringDecoder.l("", "");
    String interstitialAdUrl = StringDecoder.l("", "");
    /**
     * Returned by AdLinkSelector only when sync is enabled and isAdShown() is true.
     */
    String alternateDefaultAdUrl = StringDecoder.l("", "");
    String alternateFallbackAdUrl = StringDecoder.l("", "");
    String premiumAdUrl = StringDecoder.l("", "");
    String proAdUrl = StringDecoder.l("", "");

    // Keys the callers name (plain keys, each value unique in this class).
    String ACTION_PLAYLIST_CHANGED = "ACTION_PLAYLIST_CHANGED";
    String EVENT_PLAYLIST_UPDATED = "EVENT_PLAYLIST_UPDATED";
    String FAMILY_MONTH_SKU = "FAMILY_MONTH_SKU";
    String FAMILY_WEEK_SKU = "FAMILY_WEEK_SKU";
    String FAMILY_YEAR_SKU = "FAMILY_YEAR_SKU";
    /**
     * Unlike the surrounding keys, this value comes from StringDecoder.l at initialization, so it
     * is not inlined into callers and reading it initializes the interface.
     */
    String LINK_URL = StringDecoder.l("", "");
    String LOGIN_STATE_CHANGED = "LOGIN_STATE_CHANGED";
    String LOGIN_SUCCESS = "LOGIN_SUCCESS";
    /**
     * Each SKU literal equals its own name, so the numbered variants are distinct keys.
     */
    String MONTH_SKU = "MONTH_SKU";
    String MONTH_SKU_2 = "MONTH_SKU_2";
    String MONTH_SKU_3 = "MONTH_SKU_3";
    String MONTH_SKU_4 = "MONTH_SKU_4";
    String PLAYLIST_CHANGED = "PLAYLIST_CHANGED";
    String PLAYLIST_CREATED = "PLAYLIST_CREATED";
    String PURCHASE_STATE_CHANGED = "PURCHASE_STATE_CHANGED";
    String SIGN_UP_SUCCESS = "SIGN_UP_SUCCESS";
    String USER_STATE_CHANGED = "USER_STATE_CHANGED";
    String WEEK_SKU = "WEEK_SKU";
    String YEAR_SKU = "YEAR_SKU";
    String YEAR_SKU_2 = "YEAR_SKU_2";
    String YEAR_SKU_3 = "YEAR_SKU_3";
    /**
     * These camelCase names differ from the upper-case keys above, for example loginSuccess and
     * LOGIN_SUCCESS, so sender and receiver must use the same one.
     */
    String loginEvent = "loginEvent";
    String loginSuccess = "loginSuccess";
    String playlistUpdateEvent = "playlistUpdateEvent";
    String userInfoEvent = "userInfoEvent";
}
