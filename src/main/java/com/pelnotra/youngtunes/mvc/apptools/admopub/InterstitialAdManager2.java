/*
 * Manages one LevelPlay interstitial ad for the whole app through a lazily created instance.
 * prepareAd builds the ad once, attaches a listener and starts a load. The listener retries a
 * failed load or display after 6 seconds while retryCount is at most 5. It also reports each
 * display with its revenue and reloads once the ad closes. tryShowAd first performs the navigation
 * described by an AdActionEvent's show type, then decides from preference switches, the show
 * interval and the subscription state whether to schedule a show on the main thread. The static
 * flags adClosed, canShowAd and adsSuppressed are shared with callers outside this class.
 */
package com.pelnotra.youngtunes.mvc.apptools.admopub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.event.AdActionEvent;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.irons.LevelPlayManager;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.ui.player.PlayerActivity;
import com.pelnotra.youngtunes.ui.activity.ListDetailActivity;
import com.pelnotra.youngtunes.ui.activity.PlaylistActivity;
import com.pelnotra.youngtunes.ui.activity.TitleActivity;
import com.pelnotra.youngtunes.ui.fragment.BaseListFragment;
import com.pelnotra.youngtunes.util.AppContextProvider;
import com.pelnotra.youngtunes.util.HandlerUtil;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PreferenceHelper;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.UIHelper;
import com.shapps.mintubeapp.utils.EventBus;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import json.ThreadUtils;

import java.util.HashMap;

public class InterstitialAdManager2 {
    /**
     * Set to true by resetAdState after a close and to false when tryShowAd declines to show.
     */
    public static boolean adClosed;
    /**
     * Read by tryShowAd as one of its show conditions; the code shown here only ever sets it to
     * true.
     */
    public static boolean canShowAd = true;
    /** While set, no interstitial is loaded or shown. */
    public static boolean adsSuppressed;
    private static InterstitialAdManager2 instance;
    private LevelPlayInterstitialAd interstitialAd;
    /**
     * Set to the show time plus 30 seconds, so with the default 30 s interval the next show needs
     * more than 60 s after the last one.
     */
    public long lastShowTime;
    /**
     * Holds the event whose call scheduled a show; resetAdState clears it after the ad closes.
     */
    private AdActionEvent pendingRequest;
    /**
     * Reloaded from PrefKeys.SKIP_ENABLED on each tryShowAd call.
     */
    private boolean skipEnabled;
    private boolean isLoading;
    /**
     * Set back to true by release when the ad object is dropped.
     */
    private boolean readyToLoad = true;
    private String tag = getClass().getSimpleName();
    /**
     * Counts displays since the process started and is sent as the count field of each display
     * event.
     */
    private int displayCount = 0;
    /**
     * Reset to 0 after a close and before the reloads in tryShowAd. Retries go on while it is at
     * most 5, so six delayed retries can follow each reset.
     */
    private int retryCount = 0;

    private InterstitialAdManager2() {
    }

    public static InterstitialAdManager2 getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager2.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager2();
                }
            }
        }
        return instance;
    }

    /**
     * The null check and the swallowed exception let callers start a load without guarding, and a
     * throwing loadAd does not break the caller.
     */
    private void loadInterstitial(final LevelPlayInterstitialAd ad) {
        if (ad == null) return;
        try {
            ad.loadAd();
        } catch (Exception ignored) {
        }
    }

    /**
     * Stores value, count and position under keys from StringDecoder and sends them through
     * EventReporter.reportPrefixedEvent under a decoded event name.
     */
    private void sendAdEvent(String pos, String count, String value) {
        final HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put(StringDecoder.decode("", ""), value);
        eventValues.put(StringDecoder.decode("", ""), count);
        eventValues.put(StringDecoder.decode("", ""), pos);
        EventReporter.reportPrefixedEvent(StringDecoder.decode("", ""), eventValues);
    }

    public void resetAdState() {
        adClosed = true;
        pendingRequest = null;
    }

    /**
     * Dropping the reference makes the next prepareAd build and configure a fresh ad object. The
     * value 2 passed on equals AdSlotManager.AD_SLOT_2.
     */
    public void release() {
        if (interstitialAd != null) {
            interstitialAd = null;
            readyToLoad = true;
        }
        AdSlotManager.getInstance().onSlotClosed(2);
    }

    /**
     * Returns without work when AdBrandManager reports unlocked features or ctx is null; ctx is
     * not used otherwise. The ad and listener are created only once, so later calls just start
     * another load on the same object.
     */
    public void prepareAd(final Activity ctx) {
        if (AdBrandManager.getInstance().hasUnlockedFeatures() || ctx == null) return;
        if (interstitialAd == null) {
            interstitialAd = new LevelPlayInterstitialAd(LevelPlayManager.getInstance().getInterstitialId());
            interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                @Override
                public void onAdLoaded(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                }

                @Override
                public void onAdLoadFailed(@NonNull LevelPlayAdError levelPlayAdError) {
                    // The retry waits 6000 ms and checks the ad again, because release may have
                    // cleared it in the meantime.
                    ThreadUtils.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialAd != null && retryCount <= 5) {
                                retryCount++;
                                loadInterstitial(interstitialAd);
                            }
                        }
                    }, 6000L);
                }

                @Override
                public void onAdDisplayed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                    // Revenue is scaled by 1000, as in AdSlotManager.getRevenue. The position is
                    // "1" when the ad unit id matches the configured interstitial id and "2"
                    // otherwise.
                    double rev = levelPlayAdInfo.getRevenue() * 1000;
                    String slot = String.valueOf(1);
                    boolean isMainSlot = TextUtils.equals(
                            levelPlayAdInfo.getAdUnitId(),
                            LevelPlayManager.getInstance().getInterstitialId());
                    if (isMainSlot) {
                        slot = String.valueOf(1);
                    } else {
                        slot = String.valueOf(2);
                    }
                    // The count is raised before sending, so the first display reports "1".
                    displayCount++;
                    sendAdEvent(slot, displayCount + "", rev + "");
                }

                @Override
                public void onAdDisplayFailed(@NonNull LevelPlayAdError levelPlayAdError, @NonNull LevelPlayAdInfo levelPlayAdInfo) {
                    com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener.super.onAdDisplayFailed(levelPlayAdError, levelPlayAdInfo);
                    // A failed display takes the same delayed, capped reload path as a failed
                    // load.
                    ThreadUtils.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialAd != null && retryCount <= 5) {
                                retryCount++;
                                loadInterstitial(interstitialAd);
                            }
                        }
                    }, 6000L);
                }

                @Override
                public void onAdClicked(LevelPlayAdInfo adInfo) {
                    LevelPlayInterstitialAdListener.super.onAdClicked(adInfo);
                }

                @Override
                public void onAdClosed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                    com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener.super.onAdClosed(levelPlayAdInfo);
                    // The retry counter is reset and a new load starts right away, so a fresh ad
                    // can be ready before the next tryShowAd.
                    if (interstitialAd != null) {
                        retryCount = 0;
                        loadInterstitial(interstitialAd);
                    }
                    // State is reset before the EventBus post, so listeners reacting to
                    // CommonConstants.adNativeUrl already see adClosed true and no pending
                    // request.
                    InterstitialAdManager2.this.resetAdState();
                    EventBus.getInstance().post(CommonConstants.adNativeUrl);
                }

                @Override
                public void onAdInfoChanged(LevelPlayAdInfo adInfo) {
                    LevelPlayInterstitialAdListener.super.onAdInfoChanged(adInfo);
                }
            });
        }
        // Runs for both new and existing ad objects, so every prepareAd call asks for a load.
        loadInterstitial(interstitialAd);
    }

    public boolean isAdReady() {
        return (interstitialAd != null) && interstitialAd.isAdReady();
    }

    public boolean isPreloadEnabled() {
        return false;
    }

    /**
     * Returns true only when a show was scheduled; the ad may still not appear if it is not ready
     * or no activity is current when the posted task runs. A blocked context returns false before
     * any navigation happens.
     */
    public boolean tryShowAd(final Context ctx, final AdActionEvent advEvent) {
        if (AppContextProvider.isBlocked(ctx)) return false;
        skipEnabled = PrefsHelper.getBoolean(ctx, PrefKeys.SKIP_ENABLED, false);
        final boolean eventFlag = PrefsHelper.getBoolean(ctx, PrefKeys.AD_BLOCKED, false);
        // The interval is stored in seconds, and 0 means the 30 s default. For example, 45 gives
        // adDelay = 45000 ms.
        final int delay = (int) PreferenceHelper.getValue(ctx, PrefKeys.AD_INTERVAL_SECONDS, 0);
        final boolean subscribed = AdBrandManager.getInstance().hasUnlockedFeatures();
        int adDelay = 30 * 1000;
        if (delay != 0) {
            adDelay = delay * 1000;
        }
        // Ads count as switched on when either of the two preference switches is true.
        final boolean isOnlineMode = PrefsHelper.getBoolean(ctx, PrefKeys.AD_SWITCH, false) || (boolean) PreferenceHelper.getValue(ctx, PrefKeys.AD_SWITCH_ALT, false);
        // A null event means no navigation. The call then only refreshes a loaded-but-not-ready
        // ad, unless ads are suppressed.
        if (advEvent == null) {
            if (adsSuppressed) {
                return false;
            }
            if (interstitialAd != null && !isAdReady()) {
                retryCount = 0;
                loadInterstitial(interstitialAd);
            }
        } else {
            // Each show type is tested with its own if, so exactly the matching branch runs. Type
            // 8 does nothing, and any type without a branch, such as 13, skips navigation.
            if (advEvent.getShowType() == 1) {
                UIHelper.playPlaylistWithAds(
                        advEvent.getContext(), advEvent.getPlayList(),
                        advEvent.getSource(), advEvent.isShuffed(), advEvent.getType(),
                        advEvent.getSource1(),
                        advEvent.getPage_type(),
                        advEvent.getPlaylist_id());
            }
            if (advEvent.getShowType() == 2) {
                Intent localIntent = new Intent(advEvent.getContext(), PlaylistActivity.class);
                advEvent.getContext().startActivity(localIntent);
            }
            if (advEvent.getShowType() == 3) {
                Intent localIntent = new Intent(advEvent.getContext(), PlayerActivity.class);
                localIntent.putExtra(PrefKeys.EXTRA_SOURCE, advEvent.getSource1());
                localIntent.putExtra(PrefKeys.EXTRA_PAGE_TYPE, advEvent.getPage_type());
                advEvent.getContext().startActivity(localIntent);
            }
            if (advEvent.getShowType() == 4) {
                final Intent localIntent = new Intent();
                localIntent.setClass(advEvent.getContext(), PlaylistActivity.class);
                localIntent.putExtra(PlaylistActivity.EXTRA_PATH, advEvent.getPath());
                localIntent.putExtra(PlaylistActivity.EXTRA_TYPE, advEvent.getType());
                advEvent.getContext().startActivity(localIntent);
            }
            if (advEvent.getShowType() == 5) {
                final Intent localIntent = new Intent(advEvent.getContext(), PlaylistActivity.class);
                localIntent.putExtra(PlaylistActivity.EXTRA_PATH, advEvent.getPath());
                localIntent.putExtra(PlaylistActivity.EXTRA_TYPE, advEvent.getType());
                advEvent.getContext().startActivity(localIntent);
            }
            if (advEvent.getShowType() == 6) {
                final Intent localIntent = new Intent(advEvent.getContext(), PlaylistActivity.class);
                localIntent.putExtra(PlaylistActivity.EXTRA_PATH, advEvent.getPath());
                // Type 6 always passes 1 as the list type, whatever the event's own type is.
                localIntent.putExtra(PlaylistActivity.EXTRA_TYPE, 1);
                localIntent.putExtra(PlaylistActivity.EXTRA_PLAYLIST_ID, advEvent.getPlaylistId());
                advEvent.getContext().startActivity(localIntent);
            }
            if (advEvent.getShowType() == 7) {
                final Bundle extras = new Bundle();
                extras.putString(TitleActivity.EXTRA_TITLE, advEvent.gettitle());
                extras.putString(BaseListFragment.ARG_ID, advEvent.getid());
                extras.putInt(BaseListFragment.ARG_TYPE, advEvent.getType());
                extras.putInt(BaseListFragment.ARG_SOURCE, advEvent.getSource());
                extras.putString(ListDetailActivity.EXTRA_IMAGES, advEvent.getimgs());
                // Type 7 starts the detail screen from ctx rather than from the event's context.
                final Intent localIntent = new Intent(ctx, ListDetailActivity.class);
                localIntent.putExtras(extras);
                ctx.startActivity(localIntent);
            }
            if (advEvent.getShowType() == 8) {
            }
            if (advEvent.getShowType() == 9) {
                UIHelper.playQueueDirect(ctx, advEvent.getPlayQueue(), advEvent.getSource1(), advEvent.getPage_type());
            }
            if (advEvent.getShowType() == 10) {
                UIHelper.playQueueInPlayer(advEvent.getContext(), advEvent.getPlayQueue(),
                        advEvent.getType(), advEvent.getSource(), advEvent.getSource1(), advEvent.getPage_type());
            }
            if (advEvent.getShowType() == 11) {
                UIHelper.startRadioPlayer(ctx, advEvent.getPlayList(), advEvent.getRadio(),
                        advEvent.getType(), advEvent.getIndex(), advEvent.getSource1(),
                        advEvent.getPage_type());
            }
            if (advEvent.getShowType() == 12) {
                UIHelper.openMovieDetail(ctx, advEvent.getMovieId(), advEvent.gettitle(),
                        advEvent.getType(), advEvent.getSource(), advEvent.getName(), advEvent.getMlistId(), false, false);
            }
            if (advEvent.getShowType() == 14) {
                UIHelper.openTvDetail(ctx, advEvent.getTVtitle(), advEvent.gettitle(),
                        advEvent.getCover(), advEvent.getPath(), advEvent.getMovieId(),
                        advEvent.getWatch_id(), advEvent.getSeason_id(),
                        advEvent.getSource(), advEvent.getBeanlist(),
                        false, 0, advEvent.getTtsource());
            }
            if (advEvent.getShowType() == 15) {
                UIHelper.openVideoDetail(ctx, advEvent.getPath(), advEvent.gettitle());
            }
            if (advEvent.getShowType() == 16) {
                UIHelper.openPlaylistDetail(ctx, advEvent.getid(), advEvent.gettitle(), advEvent.getType(), advEvent.getCover());
            }
        }
        // Suppression is checked only after navigation, so the requested screen still opens with
        // no ad.
        if (adsSuppressed) {
            return false;
        }
        // Show only when ads are switched on and the interval since the last show has passed
        boolean showAfterDelay = isOnlineMode && System.currentTimeMillis() - lastShowTime > adDelay;
        // All four must hold: ads switched on with the interval passed, the shared flag allowing
        // shows, no block flag, and no unlocked features.
        if (showAfterDelay && canShowAd && !eventFlag && !subscribed) {
            // Readiness and App.currentActivity are checked when the posted task runs on the main
            // thread, not when it is scheduled.
            HandlerUtil.getMainHandler(ctx).post(new Runnable() {
                @Override
                public void run() {
                    if (interstitialAd != null && isAdReady() && App.currentActivity != null) {
                        interstitialAd.showAd(App.currentActivity);
                        lastShowTime = System.currentTimeMillis() + 30 * 1000;
                    }
                }
            });
            pendingRequest = advEvent;
            return true;
        } else {
            // On decline the shared flags are reset, and a not-ready ad gets a new load with a
            // reset retry count, so a later call can show.
            canShowAd = true;
            adClosed = false;
            if (interstitialAd != null && !isAdReady()) {
                retryCount = 0;
                loadInterstitial(interstitialAd);
            }
            return false;
        }
    }
}
