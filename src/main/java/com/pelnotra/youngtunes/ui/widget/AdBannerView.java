/*
 * Text view that reveals a given text one character every 50 ms by re-posting a single runnable on
 * its own message queue, then calls the listener once the whole text is shown. A new show call
 * cancels any typing in progress and starts over, and detaching from the window stops it.
 */
package com.pelnotra.youngtunes.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Hint line that types its text out one character at a time, then tells its listener it is shown.
 */
public class AdBannerView extends AppCompatTextView {

    private static final long CHAR_DELAY_MS = 50;

    private CharSequence fullText = "";
    private int typed;
    private OnTypeViewListener onTypeViewListener;

    private final Runnable typeRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run adds one character; for example "abc" shows a, ab, abc, and the fourth run,
            // about 200 ms after show, calls onShown.
            if (typed < fullText.length()) {
                typed++;
                setText(fullText.subSequence(0, typed));
                postDelayed(this, CHAR_DELAY_MS);
            } else if (onTypeViewListener != null) {
                onTypeViewListener.onShown();
            }
        }
    };

    public AdBannerView(Context context) {
        super(context);
    }

    public AdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the view and starts typing {@code text}. */
    public void show(CharSequence text) {
        // The pending runnable is removed first so that two typing chains cannot interleave.
        removeCallbacks(typeRunnable);
        // A null text becomes empty, so onShown fires on the first run.
        fullText = text == null ? "" : text;
        typed = 0;
        setText("");
        setVisibility(VISIBLE);
        postDelayed(typeRunnable, CHAR_DELAY_MS);
    }

    public void setOnTypeViewListener(OnTypeViewListener listener) {
        onTypeViewListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(typeRunnable);
        super.onDetachedFromWindow();
    }

    public interface OnTypeViewListener {
        void onShown();
    }
}
