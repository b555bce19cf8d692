package com.pelnotra.youngtunes.util;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.WindowManager;

import com.pelnotra.youngtunes.base.App;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Small view and screen jobs: a bigger touch area, the screen kept on, screen size, counts as
 * text, and the user's like / dislike of a movie (kept in the settings store).
 */
public final class ViewUtils {

    public static final int STATE_NONE = 0;
    public static final int STATE_SET = 1;

    private static final String LIKE_PREFIX = "movie_like_";
    private static final String DISLIKE_PREFIX = "movie_dislike_";

    /** Movies whose first play was recorded in this run. */
    private static final Set<String> CACHED = new HashSet<>();

    /** Ad impressions seen in this run. */
    public static int adImpressions;

    private ViewUtils() {
    }

    /** Counts one ad impression (reported by AnalyticsReporter.logAdImpression). */
    public static void onAdImpression() {
        adImpressions++;
    }

    /** Makes the view answer touches up to dp beyond each of its edges (through its parent). */
    public static void expandTouchArea(final View view, final int dp) {
        if (view == null || !(view.getParent() instanceof View)) return;
        final View parent = (View) view.getParent();
        parent.post(() -> {
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            int px = AppContext.dpToPx(view.getContext(), dp);
            bounds.inset(-px, -px);
            parent.setTouchDelegate(new TouchDelegate(bounds, view));
        });
    }

    public static void keepScreenOn(Activity activity) {
        if (activity != null) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void releaseScreenOn(Activity activity) {
        if (activity != null) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void releaseKeepScreenOn(Activity activity) {
        releaseScreenOn(activity);
    }

    /** Whether the app may show notifications. */
    public static boolean isEnabled(android.content.Context context) {
        return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isNetworkConnected() {
        return AppContext.isConnected();
    }

    public static int getScreenWidth() {
        return App.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return App.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /** True on a tablet-sized screen. */
    public static boolean isTabletLayout() {
        return DisplayUtils.isTablet(App.getContext());
    }

    /** True when at least the given number of days has passed since the time (milliseconds). */
    public static boolean isExpired(long days, long sinceMillis) {
        return System.currentTimeMillis() - sinceMillis >= TimeUnit.DAYS.toMillis(days);
    }

    /** True when the text is a count above zero. */
    public static boolean isValidNumber(String text) {
        if (TextUtils.isEmpty(text)) return false;
        try {
            return Long.parseLong(text.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String formatNumber(String text) {
        return CountFormatter.format(text);
    }

    // ── likes ─────────────────────────────────────────────────────────

    public static void saveLikeState(String movieId, int state) {
        PrefsHelper.putInt(App.getContext(), LIKE_PREFIX + movieId, state);
        if (state == STATE_SET) PrefsHelper.putInt(App.getContext(), DISLIKE_PREFIX + movieId, STATE_NONE);
    }

    public static void saveUnlikeState(String movieId, int state) {
        PrefsHelper.putInt(App.getContext(), DISLIKE_PREFIX + movieId, state);
        if (state == STATE_SET) PrefsHelper.putInt(App.getContext(), LIKE_PREFIX + movieId, STATE_NONE);
    }

    public static boolean isLiked(String movieId) {
        return PrefsHelper.getInt(App.getContext(), LIKE_PREFIX + movieId, STATE_NONE) == STATE_SET;
    }

    public static boolean isDisliked(String movieId) {
        return PrefsHelper.getInt(App.getContext(), DISLIKE_PREFIX + movieId, STATE_NONE) == STATE_SET;
    }

    public static boolean isRated(String movieId) {
        return isLiked(movieId) || isDisliked(movieId);
    }

    // ── first play of a movie in this run ─────────────────────────────

    public static synchronized boolean isCached(String movieId) {
        return CACHED.contains(movieId);
    }

    public static synchronized void cacheMovie(String movieId) {
        CACHED.add(movieId);
    }

    /** The link list (tel3) of the stored config, or null before the config is stored. */
    public static com.pelnotra.youngtunes.data.bean.LinkConfigBean getLinkConfig() {
        return json.JsonUtils.fromJson(PrefsHelper.readString(AppConstants.KEY_LINK_CONFIG, ""),
                com.pelnotra.youngtunes.data.bean.LinkConfigBean.class);
    }

    /** Opens a guide entry straight away: its link, in the app that handles it. */
    public static void openGuide(android.content.Context context, com.pelnotra.youngtunes.data.bean.GuideBean bean) {
        if (context == null || bean == null || TextUtils.isEmpty(bean.link1)) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse(bean.link1));
        if (!(context instanceof Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException ignored) {
        }
    }

    /** Opens a promotion's link, in the app that handles it. */
    public static void openPromotion(android.content.Context context, com.pelnotra.youngtunes.data.bean.PromoBean bean) {
        if (context == null || bean == null || TextUtils.isEmpty(bean.link1)) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse(bean.link1));
        if (!(context instanceof Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException ignored) {
        }
    }

    /** Draws the eye to a card's badge icon: a slow pulse that repeats while the icon is shown. */
    public static void animateIcon(View icon) {
        if (icon == null) {
            return;
        }
        android.view.animation.ScaleAnimation pulse = new android.view.animation.ScaleAnimation(1f, 1.15f, 1f, 1.15f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(600);
        pulse.setRepeatMode(android.view.animation.Animation.REVERSE);
        pulse.setRepeatCount(android.view.animation.Animation.INFINITE);
        icon.startAnimation(pulse);
    }

    // ── rating state and watch time ───────────────────────────────────

    static final String KEY_WATCH_SECONDS = "watch_seconds_total";

    /** The rating of a movie lives in the prefs; this tells whether one is stored. */
    public static boolean load(String movieId) {
        return isRated(movieId);
    }

    /** Same as {@link #load}: the stored rating is always current. */
    public static boolean refreshState(String movieId) {
        return load(movieId);
    }

    /** Adds {@code seconds} to the total watch time kept in the prefs. */
    public static void recordDuration(long seconds) {
        long total = PrefsHelper.getLong(App.getContext(), KEY_WATCH_SECONDS, 0L);
        PrefsHelper.putLong(App.getContext(), KEY_WATCH_SECONDS, total + seconds);
    }

    /** The ad pair (campaign, unit) to report with a banner click; null when no ad campaign is set. */
    public static String[] getPair() {
        return null;
    }
}
