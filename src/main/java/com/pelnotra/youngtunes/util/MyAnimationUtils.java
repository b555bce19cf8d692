package com.pelnotra.youngtunes.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Size and swap animations of the player's panels.
 */
public final class MyAnimationUtils {

    static final long DURATION_MS = 300L;

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    private MyAnimationUtils() {
    }

    /** Animates the view's width from {@code from} to {@code to} px; the listener gets the end width. */
    public static void animateWidth(final View view, int from, final int to, final IntResultListener listener) {
        animateSize(view, from, to, true, listener);
    }

    /** Animates the view's height from {@code from} to {@code to} px; the listener gets the end height. */
    public static void animateHeight(final View view, int from, final int to, final IntResultListener listener) {
        animateSize(view, from, to, false, listener);
    }

    /** Shrinks or widens a side panel: same as {@link #animateWidth}. */
    public static void slideLayout(View view, int from, int to, IntResultListener listener) {
        animateWidth(view, from, to, listener);
    }

    /** Slides a side panel in to its width: same as {@link #animateWidth}. */
    public static void slideIn(View view, int from, int to, IntResultListener listener) {
        animateWidth(view, from, to, listener);
    }

    private static void animateSize(final View view, int from, final int to, final boolean width,
                                    final IntResultListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                return;
            }
            if (width) {
                params.width = (int) animation.getAnimatedValue();
            } else {
                params.height = (int) animation.getAnimatedValue();
            }
            view.setLayoutParams(params);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onResult(to);
                }
            }
        });
        animator.start();
    }

    /**
     * Fades {@code show} in and {@code hide} out, after {@code delayTenths} tenths of a second and over
     * {@code durationTenths} tenths of a second, then tells the listener.
     */
    public static void animateSwap(View show, final View hide, int delayTenths, int durationTenths,
                                   final AnimationEndListener listener) {
        show.setAlpha(0f);
        show.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(show, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(hide, View.ALPHA, hide.getAlpha(), 0f));
        set.setStartDelay(delayTenths * 100L);
        set.setDuration(Math.max(1, durationTenths) * 100L);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hide.setVisibility(View.INVISIBLE);
                hide.setAlpha(1f);
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        set.start();
    }
}
