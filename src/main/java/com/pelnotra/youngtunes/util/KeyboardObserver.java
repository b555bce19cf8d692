/*
 * Watches every layout pass of an activity's decor view and compares the visible display frame
 * with the root view's height to decide whether the keyboard is up. It keeps the last state it
 * reported and calls the listener only when that state flips. Build it with with(activity), then
 * call setListener to start watching.
 */
package com.pelnotra.youngtunes.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over an activity, judged from how much of the
 * window's height stays visible.
 */
public class KeyboardObserver {

    public interface KeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    private final View root;
    private KeyboardListener listener;
    /**
     * Last state told to the listener; it starts false, so the first call comes when the keyboard
     * first opens.
     */
    private boolean shown;

    private KeyboardObserver(Activity activity) {
        root = activity.getWindow().getDecorView();
    }

    public static KeyboardObserver with(Activity activity) {
        return new KeyboardObserver(activity);
    }

    public void setListener(KeyboardListener keyboardListener) {
        this.listener = keyboardListener;
        // Watching begins only here, and each call adds another layout listener to the tree.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getRootView().getHeight();
                // More than a quarter of the height hidden counts as shown: height 2000 with
                // visible bottom 1200 hides 800, which exceeds 500; a height of 0 before layout
                // counts as hidden.
                boolean nowShown = height > 0 && height - visible.bottom > height / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (listener != null) {
                        if (nowShown) {
                            listener.onKeyboardShown();
                        } else {
                            listener.onKeyboardHidden();
                        }
                    }
                }
            }
        });
    }
}
