/*
 * Sends analytics events to three SDKs at once (AppEventsLogger, Kochava Events and
 * FirebaseAnalytics), each event named through StringResolver.resolve. Some methods send
 * unconditionally. Others gate on time since install, a completion ratio, an in-memory session
 * counter, or a boolean in shared preferences that limits an event set to one send per install.
 * Every send block sits in a catch that discards exceptions, so a failure in one SDK call skips
 * the remaining calls in that block and never reaches the caller.
 */
package com.pelnotra.youngtunes.util;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kochava.tracker.events.Events;
import com.pelnotra.youngtunes.base.App;

import java.util.concurrent.TimeUnit;

public class AnalyticsTracker {

    /**
     * Counts qualifying calls to trackSecondSession in this process only; it is not persisted, so
     * it starts again at zero in each new process.
     */
    public static int sessionCount = 0;

    public static void logSessionEvents() {
        try {
            AppEventsLogger.newLogger(App.getAppContext()).logEvent(StringResolver.resolve("", ""), new Bundle());
            Events.getInstance().send(StringResolver.resolve("", ""));
            FirebaseAnalytics.getInstance(App.getAppContext()).logEvent(StringResolver.resolve("", ""), null);
        } catch (Exception e) {
        }
    }

    /**
     * Expects installTimestamp in epoch milliseconds. Calls with a missing (below 1) or future
     * timestamp, or made within the first minute, are ignored. Later calls bump sessionCount, and
     * the events fire only on the call that makes it exactly 2. Example: an install 90 s ago gives
     * toMinutes = 1, so the call counts; an install 30 s ago gives 0 and returns.
     */
    public static void trackSecondSession(long installTimestamp) {
        try {
            long nowMillis = System.currentTimeMillis();
            if (installTimestamp < 1 || nowMillis < installTimestamp) {
                return;
            }
            if (TimeUnit.MILLISECONDS.toMinutes(nowMillis - installTimestamp) < 1) {
                return;
            }
            sessionCount++;
            if (sessionCount == 2) {
                logSessionEvents();
            }
        } catch (Exception e) {
        }
    }

    public static void trackDailyOpen() {
        try {
            AppEventsLogger.newLogger(App.getAppContext()).logEvent(StringResolver.resolve("", ""), new Bundle());
            Events.getInstance().send(StringResolver.resolve("", ""));
            FirebaseAnalytics.getInstance(App.getAppContext()).logEvent(StringResolver.resolve("", ""), null);

            // The events above go out on every call; the block below adds a one-time set guarded
            // by a stored flag. The flag is written only after the three sends succeed, so a
            // thrown exception leaves it false and the next call tries again.
            boolean alreadyTracked = PrefsHelper.getBoolean(App.getAppContext(), AppConstants.dailyOpenTrackedKey, false);
            if (!alreadyTracked) {
                long installTimestamp = DeviceInfo2.getFirstInstallTime();
                // Now is taken in whole seconds, so 86400 below is one day of seconds; a call made
                // after that day sends nothing and leaves the flag unset.
                long nowSeconds = System.currentTimeMillis() / 1000L;
                if (nowSeconds > installTimestamp) {
                    long secondsSinceInstall = nowSeconds - installTimestamp;
                    if (secondsSinceInstall < 86400L) {
                        AppEventsLogger.newLogger(App.getAppContext()).logEvent(StringResolver.resolve("", ""), new Bundle());
                        Events.getInstance().send(StringResolver.resolve("", ""));
                        FirebaseAnalytics.getInstance(App.getAppContext()).logEvent(StringResolver.resolve("", ""), null);
                        PrefsHelper.putBoolean(App.getAppContext(), AppConstants.dailyOpenTrackedKey, true);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static void trackDailyRetention() {
        try {
            AppEventsLogger.newLogger(App.getAppContext()).logEvent(StringResolver.resolve("", ""), new Bundle());
            Events.getInstance().send(StringResolver.resolve("", ""));
            FirebaseAnalytics.getInstance(App.getAppContext()).logEvent(StringResolver.resolve("", ""), null);

            // Same pattern as trackDailyOpen but with its own preference key, so the two one-time
            // sets are recorded independently.
            boolean alreadyTracked = PrefsHelper.getBoolean(App.getAppContext(), AppConstants.dailyRetentionTrackedKey, false);
            if (!alreadyTracked) {
                long installTimestamp = DeviceInfo2.getFirstInstallTime();
                long nowSeconds = System.currentTimeMillis() / 1000L;
                if (nowSeconds > installTimestamp) {
                    long secondsSinceInstall = nowSeconds - installTimestamp;
                    if (secondsSinceInstall < 86400L) {
                        AppEventsLogger.newLogger(App.getAppContext()).logEvent(StringResolver.resolve("", ""), new Bundle());
                        Events.getInstance().send(StringResolver.resolve("", ""));
                        FirebaseAnalytics.getInstance(App.getAppContext()).logEvent(StringResolver.resolve("", ""), null);
                        PrefsHelper.putBoolean(App.getAppContext(), AppConstants.dailyRetentionTrackedKey, true);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static void logBasicEvents() {
        try {
            AppEventsLogger.newLogger(App.getAppContext()).logEvent(StringResolver.resolve("", ""), new Bundle());
            Events.getInstance().send(StringResolver.resolve("", ""));
            FirebaseAnalytics.getInstance(App.getAppContext()).logEvent(StringResolver.resolve("", ""), null);
        } catch (Exception e) {
        }
    }

    public static void logMidEvents() {
        try {
            AppEventsLogger.newLogger(App.getAppContext()).logEvent(StringResolver.resolve("", ""), new Bundle());
            Events.getInstance().send(StringResolver.resolve("", ""));
            FirebaseAnalytics.getInstance(App.getAppContext()).logEvent(StringResolver.resolve("", ""), null);
        } catch (Exception e) {
        }
    }

    public static void logExtraEvents() {
        try {
            AppEventsLogger.newLogger(App.getAppContext()).logEvent(StringResolver.resolve("", ""), new Bundle());
            Events.getInstance().send(StringResolver.resolve("", ""));
            FirebaseAnalytics.getInstance(App.getAppContext()).logEvent(StringResolver.resolve("", ""), null);
        } catch (Exception e) {
        }
    }

    /**
     * Fires only when at least 90% of the total was played; the guard also keeps a zero total out
     * of the division. Example: 270 of 300 gives 0.9 and sends, while 269 of 300 gives about 0.897
     * and returns.
     */
    public static void trackCompletionRatio(long played, long total) {
        if (played < 1 || total < 1) return;
        double ratio = (double) played / (double) total;
        if (ratio < 0.9) return;
        try {
            AppEventsLogger.newLogger(App.getAppContext()).logEvent(StringResolver.resolve("", ""), new Bundle());
            Events.getInstance().send(StringResolver.resolve("", ""));
            FirebaseAnalytics.getInstance(App.getAppContext()).logEvent(StringResolver.resolve("", ""), null);
        } catch (Exception e) {
        }
    }

    /**
     * Buckets the time since install (epoch milliseconds): 10 minutes or more calls logMidEvents,
     * 5 to 9 minutes calls logExtraEvents, and under 5 sends nothing. Example: 7 minutes reaches
     * the else branch and logs the extra events. Nothing is stored, so it sends again on every
     * qualifying call.
     */
    public static void trackElapsedTime(long installTimestamp) {
        try {
            long nowMillis = System.currentTimeMillis();
            if (installTimestamp < 1 || nowMillis < installTimestamp) {
                return;
            }
            long minutesSinceInstall = TimeUnit.MILLISECONDS.toMinutes(nowMillis - installTimestamp);
            if (minutesSinceInstall >= 10) {
                logMidEvents();
            } else if (minutesSinceInstall >= 5) {
                logExtraEvents();
            }
        } catch (Exception e) {
        }
    }
}
