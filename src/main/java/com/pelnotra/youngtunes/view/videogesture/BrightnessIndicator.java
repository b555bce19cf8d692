package com.pelnotra.youngtunes.view.videogesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnotra.youngtunes.ui.widget.IconView;

/**
 * Small panel shown over the video while a gesture changes brightness, volume or position:
 * an icon, a progress bar and a text; it hides itself shortly after the last change.
 */
public class BrightnessIndicator extends LinearLayout {

    private static final long HIDE_DELAY_MS = 1000;

    private final IconView icon;
    private final ProgressBar progressBar;
    private final TextView progressText;
    private final Runnable hideRunnable = () -> setVisibility(GONE);

    public BrightnessIndicator(Context context) {
        this(context, null);
    }

    public BrightnessIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new IconView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressText = new TextView(context);
        progressText.setGravity(Gravity.CENTER);
        addView(icon);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(progressText);
        setVisibility(GONE);
    }

    public void setMyImageDrawable(int index) {
        icon.setMyImageDrawable(index);
    }

    /** Progress in percent (0-100). */
    public void setProgress(int percent) {
        progressBar.setProgress(Math.max(0, Math.min(100, percent)));
    }

    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    public void setTvProgress(CharSequence text) {
        progressText.setText(text);
    }

    /** Shows the panel; it hides again when no change follows. */
    public void show() {
        setVisibility(VISIBLE);
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, HIDE_DELAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }
}
