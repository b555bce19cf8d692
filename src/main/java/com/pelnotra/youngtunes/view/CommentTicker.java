package com.pelnotra.youngtunes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Collections;
import java.util.List;

/**
 * One-line ticker over the player that shows comment snippets in turn.
 */
public class CommentTicker extends ViewFlipper {

    private static final int INTERVAL_MS = 3000;

    public CommentTicker(Context context) {
        super(context);
    }

    public CommentTicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows one fixed line. */
    public void startWithText(String text) {
        startWithList(Collections.singletonList(text));
    }

    /** Shows the lines in turn, one every few seconds. */
    public void startWithList(List<String> lines) {
        stopFlipping();
        removeAllViews();
        if (lines == null) {
            return;
        }
        for (String line : lines) {
            TextView view = new TextView(getContext());
            view.setSingleLine(true);
            view.setText(line);
            addView(view);
        }
        if (getChildCount() > 1) {
            setFlipInterval(INTERVAL_MS);
            startFlipping();
        }
    }
}
