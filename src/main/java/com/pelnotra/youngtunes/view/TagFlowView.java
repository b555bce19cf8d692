/*
 * A FrameLayout with one single-line TextView that cycles through notices every three seconds,
 * posted to the view's own queue, and wraps back to the first. startWithList copies the list,
 * shows index 0 and schedules the runnable. show sets the index, the text and the colour, then
 * calls the change listener, so any colour the listener sets applies to that line. Callbacks are
 * removed on restart and on detach.
 */
package com.pelnotra.youngtunes.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of notices that turns to the next every few seconds: the first is shown in its own colour, each shown
 * line goes to the change listener (which may colour it) and a tap goes to the click listener with its index.
 */
public class TagFlowView extends FrameLayout {
    private static final long INTERVAL = 3000;

    private final TextView textView;
    /**
     * Captured before any colour change, so lines after the first can return to the original
     * colours.
     */
    private final ColorStateList defaultColors;
    private final List<String> notices = new ArrayList<>();
    /**
     * Index into notices of the text on screen; the click listener receives this value.
     */
    private int index;
    private int firstShowColor;
    private boolean hasFirstColor;
    private OnItemClickListener itemClickListener;
    private OnItemChangeClickListener itemChangeListener;

    /**
     * Reposts itself while there are two or more notices; with one notice it runs once and stops.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (notices.size() > 1) {
                show((index + 1) % notices.size());
                postDelayed(this, INTERVAL);
            }
        }
    };

    public interface OnItemClickListener {
        void onItemClick(int index, TextView view);
    }

    public interface OnItemChangeClickListener {
        void onItem(int index, TextView view);
    }

    public TagFlowView(Context context) {
        this(context, null);
    }

    public TagFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        defaultColors = textView.getTextColors();
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView.setOnClickListener(v -> {
            // The isEmpty guard keeps a tap on the blank state from reporting an index.
            if (itemClickListener != null && !notices.isEmpty()) {
                itemClickListener.onItemClick(index, textView);
            }
        });
    }

    public void setFirstShowColor(int color) {
        this.firstShowColor = color;
        // A separate flag is kept because every int, 0 included, is a valid colour.
        this.hasFirstColor = true;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<String> getNotices() {
        return notices;
    }

    public void startWithList(List<String> list) {
        // Cancelling the earlier chain keeps a restart from stacking two timers.
        removeCallbacks(next);
        notices.clear();
        if (list != null) {
            notices.addAll(list);
        }
        if (notices.isEmpty()) {
            textView.setText("");
            return;
        }
        show(0);
        // Posted even for a single notice; the runnable then finds fewer than two and does
        // nothing.
        postDelayed(next, INTERVAL);
    }

    private void show(int position) {
        index = position;
        textView.setText(notices.get(position));
        // With three notices the colour runs first, default, default, then first again after the
        // wrap. When no first colour was set the colour is never touched here, so a colour set by
        // the change listener stays on later lines.
        if (position == 0 && hasFirstColor) {
            textView.setTextColor(firstShowColor);
        } else if (hasFirstColor) {
            textView.setTextColor(defaultColors);
        }
        if (itemChangeListener != null) {
            itemChangeListener.onItem(position, textView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemChangeClickListener(OnItemChangeClickListener listener) {
        this.itemChangeListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the cycle once the view leaves the window.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
