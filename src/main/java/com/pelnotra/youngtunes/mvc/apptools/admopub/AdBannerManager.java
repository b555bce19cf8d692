/*
 * Keeps one process-wide AdBannerManager that owns up to five LevelPlay banner views, one field
 * per slot, and moves them between the containers callers pass in. Each show method first empties
 * the container and returns when AdBrandManager reports unlocked features. Otherwise it creates
 * and loads the slot's banner on first use, detaches it from any earlier parent and adds it as the
 * container's only child. A banner stays in its field across containers until the matching destroy
 * method removes and destroys it, after which the next show builds a new one. The pause and resume
 * methods toggle auto refresh on the stored views, while showBannerWithCallback builds a fresh
 * medium rectangle on each call and tracks the attached one through the container's tag.
 */
package com.pelnotra.youngtunes.mvc.apptools.admopub;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.irons.BannerAdFactory;
import com.pelnotra.youngtunes.mvc.apptools.irons.LevelPlayManager;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

import java.lang.ref.WeakReference;

public class AdBannerManager {
    private static AdBannerManager instance;
    private String className = getClass().getSimpleName();
    /**
     * Each slot field holds at most one banner view. It is null until the slot's show method
     * creates it, and null again after the slot's destroy method runs.
     */
    private LevelPlayBannerAdView secondaryBanner;
    private LevelPlayBannerAdView primaryBanner;
    private LevelPlayBannerAdView tertiaryBanner;
    private LevelPlayBannerAdView quaternaryBanner;
    private LevelPlayBannerAdView quinaryBanner;

    private AdBannerManager() {
    }

    /**
     * The instance is created lazily on the first call. The second null check inside the lock
     * stops a thread that waited on the lock from creating another instance.
     */
    public static AdBannerManager getInstance() {
        if (instance == null) {
            synchronized (AdBannerManager.class) {
                if (instance == null) {
                    instance = new AdBannerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the banner to load and does nothing for null; the activity argument is not used. Any
     * exception from loadAd is caught and dropped, so the outcome reaches callers only through the
     * banner's listener.
     */
    private void loadBannerAd(LevelPlayBannerAdView bannerAdView, Activity activity) {
        try {
            if (bannerAdView != null) {
                bannerAdView.loadAd();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Performs the same load as loadBannerAd without the activity argument. The refresh methods
     * and loadLandscape use it on stored fields, so they do nothing while the field is null.
     */
    private void loadAdSafely(LevelPlayBannerAdView bannerAdView) {
        try {
            if (bannerAdView != null) {
                bannerAdView.loadAd();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads and then pauses auto refresh straight away, so a banner built in
     * showBannerWithCallback keeps the ad from this load until something resumes it. Exceptions
     * are dropped as in the other load helpers.
     */
    private void loadAndPauseRefresh(LevelPlayBannerAdView banner) {
        try {
            if (banner != null) {
                banner.loadAd();
                banner.pauseAutoRefresh();
                return;
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * The view is removed from its parent before destroy(), so no destroyed view is left inside a
     * layout. Nulling the field makes the next showPrimaryBanner build and load a new banner. The
     * other destroy methods take the same steps for their slot, and on an empty slot they do
     * nothing.
     */
    public void destroyPrimaryBanner() {
        if (primaryBanner != null) {
            if (primaryBanner.getParent() != null) {
                ((ViewGroup) primaryBanner.getParent()).removeView(primaryBanner);
            }
            primaryBanner.destroy();
            primaryBanner = null;
        }
    }

    public void destroySecondaryBanner() {
        if (secondaryBanner != null) {
            if (secondaryBanner.getParent() != null) {
                ((ViewGroup) secondaryBanner.getParent()).removeView(secondaryBanner);
            }
            secondaryBanner.destroy();
            secondaryBanner = null;
        }
    }

    public void destroyQuaternaryBanner() {
        if (quaternaryBanner != null) {
            if (quaternaryBanner.getParent() != null) {
                ((ViewGroup) quaternaryBanner.getParent()).removeView(quaternaryBanner);
            }
            quaternaryBanner.destroy();
            quaternaryBanner = null;
        }
    }

    public void destroyQuinaryBanner() {
        if (quinaryBanner != null) {
            if (quinaryBanner.getParent() != null) {
                ((ViewGroup) quinaryBanner.getParent()).removeView(quinaryBanner);
            }
            quinaryBanner.destroy();
            quinaryBanner = null;
        }
    }

    public void destroyTertiaryBanner() {
        if (tertiaryBanner != null) {
            if (tertiaryBanner.getParent() != null) {
                ((ViewGroup) tertiaryBanner.getParent()).removeView(tertiaryBanner);
            }
            tertiaryBanner.destroy();
            tertiaryBanner = null;
        }
    }

    /**
     * Unlike the other slots, the primary slot also needs a non-empty banner id from
     * LevelPlayManager. It builds its banner with its own listener, whose callbacks only print
     * empty lines. On later calls the stored banner is moved into the new container without
     * loading again. resumePrimaryBanner runs last because it only resumes a banner that has a
     * parent.
     */
    public void showPrimaryBanner(ViewGroup adMobBannerView2, Activity activity) {
        // With unlocked features the container is emptied and nothing is created, so a banner
        // shown earlier leaves the container while the slot field keeps its view.
        if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
            if (adMobBannerView2 != null) {
                adMobBannerView2.removeAllViews();
                return;
            }
            return;
        }
        if (adMobBannerView2 == null || TextUtils.isEmpty(LevelPlayManager.getInstance().getBannerId())) {
            return;
        }
        WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        if (primaryBanner == null) {
            primaryBanner = BannerAdFactory.createBannerWithListener(weakActivity.get(), 
                new LevelPlayBannerAdViewListener() {
                    @Override
                    public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {
                        System.out.println();
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull LevelPlayAdError adError) {
                        System.out.println();
                    }
                }
            );
            loadBannerAd(primaryBanner, activity);
        }
        // A view can have only one parent, and addView on a child that still has one throws. So
        // the banner is first taken out of any earlier container, for example one on another
        // screen.
        if (primaryBanner.getParent() != null) {
            ((ViewGroup) primaryBanner.getParent()).removeView(primaryBanner);
        }
        adMobBannerView2.removeAllViews();
        adMobBannerView2.addView(primaryBanner);
        adMobBannerView2.setVisibility(View.VISIBLE);
        resumePrimaryBanner();
    }

    public interface BannerReadyCallback {
        void onBannerReady();
    }

    /**
     * On later calls the listener passed in replaces the stored banner's listener, so its events
     * go to the most recent caller. This slot never resumes refresh itself; showPortrait does
     * that.
     */
    public void showSecondaryBanner(ViewGroup adMobBannerView2, Activity activity, LevelPlayBannerAdViewListener listener) {
        if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
            if (adMobBannerView2 != null) {
                adMobBannerView2.removeAllViews();
                return;
            }
            return;
        }
        if (adMobBannerView2 == null) {
            return;
        }
        WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        if (secondaryBanner == null) {
            WeakReference<LevelPlayBannerAdViewListener> weakListener = new WeakReference<>(listener);
            secondaryBanner = BannerAdFactory.createBannerWithListener(weakActivity.get(), weakListener.get());
            loadBannerAd(secondaryBanner, activity);
            // The new banner is only loaded here; it is attached to the container on a later call.
            return;
        } else {
            secondaryBanner.setBannerListener(listener);
        }
        if (secondaryBanner.getParent() != null) {
            ((ViewGroup) secondaryBanner.getParent()).removeView(secondaryBanner);
        }
        adMobBannerView2.removeAllViews();
        adMobBannerView2.addView(secondaryBanner);
        adMobBannerView2.setVisibility(View.VISIBLE);
    }

    /**
     * Follows the tertiary flow but builds a medium rectangle. The listener is used only when the
     * banner is first created, so listeners passed on later calls are ignored. Auto refresh is
     * left alone here; showLandscape and showPortrait switch it between this slot and the
     * secondary one.
     */
    public void showQuaternaryBanner(ViewGroup adMobBannerView2, Activity activity, LevelPlayBannerAdViewListener listener) {
        if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
            if (adMobBannerView2 != null) {
                adMobBannerView2.removeAllViews();
                return;
            }
            return;
        }
        if (adMobBannerView2 == null) {
            return;
        }
        WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        if (quaternaryBanner == null) {
            WeakReference<LevelPlayBannerAdViewListener> weakListener = new WeakReference<>(listener);
            quaternaryBanner = BannerAdFactory.createMediumRectangleWithListener(weakActivity.get(), weakListener.get());
            loadAdSafely(quaternaryBanner);
        }
        if (quaternaryBanner.getParent() != null) {
            ((ViewGroup) quaternaryBanner.getParent()).removeView(quaternaryBanner);
        }
        adMobBannerView2.removeAllViews();
        adMobBannerView2.addView(quaternaryBanner);
        adMobBannerView2.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new medium rectangle on every call and keeps no field for it; the container's tag
     * records which banner is attached. Tracing two calls on one container: banner A loads first,
     * sees a null tag and is attached, and the tag becomes A. When B loads later it sees tag A and
     * is destroyed. A later onAdLoaded from A sees its own tag and only pauses refresh again.
     */
    public void showBannerWithCallback(ViewGroup adMobBannerView2, BannerReadyCallback callback, Activity activity) {
        if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
            if (adMobBannerView2 != null) {
                adMobBannerView2.removeAllViews();
                // Clearing the tag lets the first banner that later finishes loading in this
                // container be attached instead of destroyed.
                adMobBannerView2.setTag(null);
                return;
            }
            return;
        }
        if (adMobBannerView2 == null) {
            return;
        }
        WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        final LevelPlayBannerAdView newBanner = BannerAdFactory.createMediumRectangle(weakActivity.get());
        newBanner.setBannerListener(new LevelPlayBannerAdViewListener() {
            @Override
            public void onAdLoadFailed(@NonNull LevelPlayAdError adError) {
            }

            @Override
            public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {
                try {
                    // Only a banner that finishes loading while the tag is still null gets
                    // attached. Other banners that load after the tag is set are destroyed.
                    if (adMobBannerView2.getTag() == null) {
                        if (newBanner.getParent() != null) {
                            ((ViewGroup) newBanner.getParent()).removeView(newBanner);
                        }
                        adMobBannerView2.removeAllViews();
                        adMobBannerView2.setTag(null);
                        adMobBannerView2.addView(newBanner);
                        adMobBannerView2.setVisibility(View.VISIBLE);
                        // The callback runs while the tag is still null, because the tag is set
                        // only afterwards.
                        if (callback != null) {
                            callback.onBannerReady();
                        }
                        adMobBannerView2.setTag(newBanner);
                    } else if (adMobBannerView2.getTag() != newBanner) {
                        newBanner.destroy();
                        return;
                    }
                    // Refresh is paused for the attached banner.
                    newBanner.pauseAutoRefresh();
                } catch (Exception e) {
                }
            }
        });
        // The listener is set before this load, so its onAdLoaded handles the result of the first
        // load.
        loadAndPauseRefresh(newBanner);
    }

    /**
     * The tertiary slot is created with the caller's listener and loaded on first use. It is then
     * attached on the same call without waiting for the load to finish.
     */
    public void showTertiaryBanner(ViewGroup adMobBannerView2, Activity activity, LevelPlayBannerAdViewListener listener) {
        if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
            if (adMobBannerView2 != null) {
                adMobBannerView2.removeAllViews();
                return;
            }
            return;
        }
        if (adMobBannerView2 == null) {
            return;
        }
        WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        if (tertiaryBanner == null) {
            WeakReference<LevelPlayBannerAdViewListener> weakListener = new WeakReference<>(listener);
            if (tertiaryBanner == null) {
                this.tertiaryBanner = BannerAdFactory.createBannerWithListener(weakActivity.get(), weakListener.get());
            } else {
                this.tertiaryBanner.setBannerListener(listener);
            }
            loadBannerAd(tertiaryBanner, activity);
        }
        if (tertiaryBanner.getParent() != null) {
            ((ViewGroup) tertiaryBanner.getParent()).removeView(tertiaryBanner);
        }
        adMobBannerView2.removeAllViews();
        adMobBannerView2.addView(tertiaryBanner);
        adMobBannerView2.setVisibility(View.VISIBLE);
    }

    /**
     * The quinary slot's medium rectangle is built without a listener; the caller's listener is
     * set on every call, including the first. Only the reuse branch makes the container visible.
     * Auto refresh is resumed here after attaching, because this slot has no separate resume
     * method.
     */
    public void showQuinaryBanner(ViewGroup adMobBannerView2, Activity activity, LevelPlayBannerAdViewListener listener) {
        if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
            if (adMobBannerView2 != null) {
                adMobBannerView2.removeAllViews();
                return;
            }
            return;
        }
        if (adMobBannerView2 == null) {
            return;
        }
        WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        if (quinaryBanner == null) {
            quinaryBanner = BannerAdFactory.createMediumRectangle(weakActivity.get());
            loadAdSafely(quinaryBanner);
        } else {
            adMobBannerView2.setVisibility(View.VISIBLE);
        }
        if (quinaryBanner.getParent() != null) {
            ((ViewGroup) quinaryBanner.getParent()).removeView(quinaryBanner);
        }
        quinaryBanner.setBannerListener(listener);
        adMobBannerView2.removeAllViews();
        adMobBannerView2.addView(quinaryBanner);
        quinaryBanner.resumeAutoRefresh();
    }

    /**
     * The resume methods act only on a banner that has a parent, so resuming a slot whose view was
     * removed from its container does nothing.
     */
    public void resumeSecondaryBanner() {
        if (secondaryBanner != null) {
            if (secondaryBanner.getParent() != null) {
                secondaryBanner.resumeAutoRefresh();
            }
        }
    }

    public void resumeQuaternaryBanner() {
        if (quaternaryBanner != null) {
            if (quaternaryBanner.getParent() != null) {
                quaternaryBanner.resumeAutoRefresh();
            }
        }
    }

    public void resumeTertiaryBanner() {
        if (tertiaryBanner != null) {
            if (tertiaryBanner.getParent() != null) {
                tertiaryBanner.resumeAutoRefresh();
            }
        }
    }

    public void resumePrimaryBanner() {
        if (primaryBanner != null) {
            if (primaryBanner.getParent() != null) {
                primaryBanner.resumeAutoRefresh();
            }
        }
    }

    /**
     * Pausing acts on a stored banner whether it is attached or not. The primary slot is the
     * exception: like the resume methods, it requires a parent.
     */
    public void pauseSecondaryBanner() {
        if (secondaryBanner != null) {
            secondaryBanner.pauseAutoRefresh();
        }
    }

    public void pauseQuaternaryBanner() {
        if (quaternaryBanner != null) {
            quaternaryBanner.pauseAutoRefresh();
        }
    }

    public void pauseTertiaryBanner() {
        if (tertiaryBanner != null) {
            tertiaryBanner.pauseAutoRefresh();
        }
    }

    public void pauseQuinaryBanner() {
        if (quinaryBanner != null) {
            quinaryBanner.pauseAutoRefresh();
        }
    }

    public void pausePrimaryBanner() {
        if (primaryBanner != null) {
            if (primaryBanner.getParent() != null) {
                primaryBanner.pauseAutoRefresh();
            }
        }
    }

    // Names the players, lists and download popups use for the same slots: the page banner is the
    // primary slot, a banner with its own listener the secondary, the second one the tertiary and
    // the landscape one the quaternary.

    public void showBanner(ViewGroup container, Activity activity) {
        showPrimaryBanner(container, activity);
    }

    /**
     * hideBanner, hide and hideAd destroy the primary banner rather than pausing it, so the next
     * show call loads a new ad.
     */
    public void hideBanner() {
        destroyPrimaryBanner();
    }

    public void hide() {
        destroyPrimaryBanner();
    }

    /**
     * pause, pauseBanner and onPause only stop auto refresh on the primary banner and keep it for
     * the next show.
     */
    public void pause() {
        pausePrimaryBanner();
    }

    public void pauseBanner() {
        pausePrimaryBanner();
    }

    public void onPause() {
        pausePrimaryBanner();
    }

    public void show(ViewGroup container, Activity activity) {
        showPrimaryBanner(container, activity);
    }

    public void showAd(ViewGroup container, Activity activity) {
        showPrimaryBanner(container, activity);
    }

    public void hideAd() {
        destroyPrimaryBanner();
    }

    public void resume() {
        resumePrimaryBanner();
    }

    public void loadBanner(ViewGroup container, Activity activity, LevelPlayBannerAdViewListener listener) {
        showSecondaryBanner(container, activity, listener);
    }

    public void destroyBanner() {
        destroySecondaryBanner();
    }

    public void loadSecondBanner(ViewGroup container, Activity activity, LevelPlayBannerAdViewListener listener) {
        showTertiaryBanner(container, activity, listener);
    }

    public void loadLandscapeBanner(ViewGroup container, Activity activity, LevelPlayBannerAdViewListener listener) {
        showQuaternaryBanner(container, activity, listener);
    }

    /**
     * loadLandscape and refresh request a new ad for the stored quaternary banner without
     * attaching it. Before loadLandscapeBanner has created that banner, they do nothing.
     */
    public void loadLandscape() {
        loadAdSafely(quaternaryBanner);
    }

    /**
     * Landscape and portrait switch which of the secondary and quaternary banners refreshes. The
     * resumed one refreshes only while it is in a container.
     */
    public void showLandscape() {
        pauseSecondaryBanner();
        resumeQuaternaryBanner();
    }

    public void showPortrait() {
        pauseQuaternaryBanner();
        resumeSecondaryBanner();
    }

    public void refresh() {
        loadAdSafely(quaternaryBanner);
    }

    public void refreshBanner() {
        loadAdSafely(secondaryBanner);
    }

    /**
     * refreshBanner and refreshNativeAd reload the stored secondary and tertiary banners
     * respectively.
     */
    public void refreshNativeAd() {
        loadAdSafely(tertiaryBanner);
    }

    public void refreshInterstitial() {
        // Banners only: the interstitial reloads itself in InterstitialAdManager2 after each close.
    }
}
