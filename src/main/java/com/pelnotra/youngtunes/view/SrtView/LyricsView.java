/*
 * A ScrollView holding a vertical LinearLayout with one TextView per Subtitle, in the order they
 * were loaded. onLrcLoaded builds the lines, and updateTime picks the last line whose start is at
 * or before the given time. highlight then enlarges that line, sets the rest to normal size and
 * scrolls the chosen line toward the middle; the text-size setters apply the highlight again. When
 * draggable with a listener, a touch-down calls onPause, and tapping a line calls onPlayClick with
 * that line's start.
 */
package com.pelnotra.youngtunes.view.SrtView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.avery.subtitle.model.Subtitle;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling list of subtitle lines that keeps the line under the play position in the middle and
 * larger. When draggable, touching it pauses playback and tapping a line asks to play from there.
 */
public class LyricsView extends ScrollView {

    public interface OnPlayClickListener {
        void onPause();

        /** Play from {@code startTime} (ms); true when playback went on. */
        boolean onPlayClick(long startTime);
    }

    private final LinearLayout lines;
    private final List<Subtitle> subtitles = new ArrayList<>();
    /**
     * Both sizes are in pixels, because they are applied with COMPLEX_UNIT_PX.
     */
    private float currentTextSize = 16f;
    private float normalTextSize = 14f;
    private boolean draggable;
    private OnPlayClickListener playClickListener;
    /**
     * -1 means no line is highlighted, as after loading or before the first start time.
     */
    private int currentIndex = -1;

    public LyricsView(Context context) {
        this(context, null);
    }

    public LyricsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        addView(lines, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCurrentTextSize(float px) {
        currentTextSize = px;
        // Highlighting again shows the new size at once; at -1 it only sets every line to the
        // normal size.
        highlight(currentIndex);
    }

    public void setNormalTextSize(float px) {
        normalTextSize = px;
        highlight(currentIndex);
    }

    public void setDraggable(boolean draggable, OnPlayClickListener listener) {
        this.draggable = draggable;
        this.playClickListener = listener;
    }

    /** Shows these lines (replacing the old ones). */
    public void onLrcLoaded(List<Subtitle> loaded) {
        subtitles.clear();
        lines.removeAllViews();
        // The reset makes the next updateTime restyle and scroll even if it lands on the same
        // index as before the load.
        currentIndex = -1;
        if (loaded == null) {
            return;
        }
        subtitles.addAll(loaded);
        // The lines must be in ascending start order, because updateTime stops at the first later
        // start.
        for (final Subtitle subtitle : subtitles) {
            TextView line = new TextView(getContext());
            line.setText(subtitle.content);
            line.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            line.setOnClickListener(v -> {
                // Both flags are read at tap time, so setDraggable still takes effect after
                // loading; the result of onPlayClick is not used here.
                if (draggable && playClickListener != null) {
                    playClickListener.onPlayClick(subtitle.start);
                }
            });
            lines.addView(line);
        }
    }

    /** Moves the highlight to the line playing at {@code time} (ms). */
    public void updateTime(long time) {
        // A linear scan: with starts 0, 5000 and 9000 and a time of 6000 the index is 1, and a
        // time before the first start leaves -1.
        int index = -1;
        for (int i = 0; i < subtitles.size(); i++) {
            if (subtitles.get(i).start <= time) {
                index = i;
            } else {
                break;
            }
        }
        // Skipping an unchanged index avoids restyling and a new scroll on every time update.
        if (index != currentIndex) {
            highlight(index);
        }
    }

    int getCurrentIndex() {
        return currentIndex;
    }

    private void highlight(int index) {
        for (int i = 0; i < lines.getChildCount(); i++) {
            ((TextView) lines.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    i == index ? currentTextSize : normalTextSize);
        }
        currentIndex = index;
        if (index >= 0 && index < lines.getChildCount()) {
            final TextView line = (TextView) lines.getChildAt(index);
            // Posted so the scroll runs after the size change is laid out and getTop is current.
            // It puts the line's top at mid-height, clamped at 0.
            post(() -> smoothScrollTo(0, Math.max(0, line.getTop() - getHeight() / 2)));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN pauses. Returning the super result keeps normal scrolling and line taps
        // working.
        if (draggable && ev.getActionMasked() == MotionEvent.ACTION_DOWN && playClickListener != null) {
            playClickListener.onPause();
        }
        return super.onInterceptTouchEvent(ev);
    }
}
