/*
 * Shows one string of a list in a single-line TextView. When the list has more than one string, it
 * advances through the list every three seconds on a main-thread Handler and wraps back to the
 * start. startWithList resets both the list and the timer. show is the one place that updates the
 * position, the text and the change listener, and the click listener reads that same position.
 * Pending switches are cancelled on restart and on detach.
 */
package com.pelnotra.youngtunes.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line bar that shows a word at a time and switches to the next word of its list every few
 * seconds; a tap reports the word shown.
 */
public class ItemSwitchBar extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(int position, TextView item);
    }

    public interface OnItemChangeClickListener {
        void onItem(int position, TextView item);
    }

    /**
     * The delay before the first switch and between all later ones.
     */
    static final long SWITCH_INTERVAL_MS = 3000L;

    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> items = new ArrayList<>();
    /**
     * Index into items of the word now on screen.
     */
    private int position;
    private OnItemClickListener clickListener;
    private OnItemChangeClickListener changeListener;

    /**
     * Reposts itself after each switch, so a single posting keeps the cycle going: with three
     * words the positions run 0, 1, 2, 0. It checks the size on every run and does not repost when
     * there are fewer than two words.
     */
    private final Runnable switcher = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                show((position + 1) % items.size());
                handler.postDelayed(this, SWITCH_INTERVAL_MS);
            }
        }
    };

    public ItemSwitchBar(Context context) {
        this(context, null);
    }

    public ItemSwitchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The whole bar takes the tap, not only the text, and reports the position and TextView
        // that are current at tap time.
        setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(position, textView);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemChangeClickListener(OnItemChangeClickListener listener) {
        changeListener = listener;
    }

    /** Draws the words without underline. */
    public void removeUnderLine() {
        // Clears only the underline bit and keeps every other paint flag.
        textView.setPaintFlags(textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
    }

    /** Shows one fixed word. */
    public void startWithText(String text) {
        List<String> one = new ArrayList<>();
        one.add(text);
        startWithList(one);
    }

    /** Shows the words in turn, starting with the first. */
    public void startWithList(List<String> words) {
        // Cancelling first keeps a single switcher chain running, so calling this twice does not
        // double the switching speed.
        handler.removeCallbacks(switcher);
        items.clear();
        if (words != null) {
            // The words are copied into items, so later changes to the caller's list do not affect
            // the bar.
            items.addAll(words);
        }
        // Null or empty input blanks the text and leaves no timer scheduled.
        if (items.isEmpty()) {
            textView.setText("");
            return;
        }
        show(0);
        if (items.size() > 1) {
            handler.postDelayed(switcher, SWITCH_INTERVAL_MS);
        }
    }

    /**
     * Also runs for the first word, so the change listener sees position 0 as well as each later
     * switch.
     */
    private void show(int index) {
        position = index;
        textView.setText(items.get(index));
        if (changeListener != null) {
            changeListener.onItem(index, textView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the handler would go on posting switches to a view that is no longer
        // shown.
        handler.removeCallbacks(switcher);
        super.onDetachedFromWindow();
    }
}
