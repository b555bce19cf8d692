package com.pelnotra.youngtunes.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.pelnotra.youngtunes.util.PrefsHelper;

/**
 * The application: holds the process-wide context that the rest of the app reaches through
 * {@link #getInstance()}, {@link #getContext()} and their other names, the activity in front,
 * the settings store and the app-wide flags the screens set.
 */
public class App extends Application {

    private static App instance;

    /** The activity in front, if any. */
    public static Activity currentActivity;

    /** The app's settings store, under the names its callers use. */
    public static final PrefsHelper prefs = new PrefsHelper();
    public static final PrefsHelper settings = prefs;
    public static final PrefsHelper preferences = prefs;

    /** Ads are shown until a purchase turns them off. */
    public static boolean adsEnabled = true;
    /** Set once a subscription is confirmed active. */
    public static boolean premiumActive;
    /** Whether the ad shown when the app comes back may be shown (names used by different screens). */
    public static boolean showResumeAd = true;
    public static boolean canShowResumeAd = true;
    public static boolean resumeFlag = true;
    /** Set while a promotion dialog is on screen. */
    public static boolean promoShowing;
    /** Set when the user was sent to an outside link or app (names used by different screens). */
    public static boolean openedExternalLink;
    public static boolean externalLinkOpened;
    /** Set when a share was started, opened and done. */
    public static boolean shareStarted;
    public static boolean shareOpened;
    public static boolean shareDone;
    /** Set while the app itself changes media files, so the media observer lets those changes pass. */
    public static boolean ignoreMediaChanges;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        org.xutils.x.Ext.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public static App getInstance() {
        return instance;
    }

    /** The player the player service runs now, or null. */
    public com.pelnotra.youngtunes.newplayer.player.PlayerConstants getPlayer() {
        return com.pelnotra.youngtunes.newplayer.player.PlayerConstants.getCurrent();
    }

    public static App getApp() {
        return instance;
    }

    public static App get() {
        return instance;
    }

    public static App i() {
        return instance;
    }

    public static App k() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /** The activity in front, or the application when none is. */
    public static Context getCurrentContext() {
        return currentActivity != null ? currentActivity : instance;
    }
}
