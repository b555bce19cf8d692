/*
 * A ViewGroup that lays out its TextView children in rows and wraps when the next label would
 * cross the right padding. onMeasure and onLayout walk the children with the same wrapping rule.
 * onMeasure counts every line into lines but adds up the height of only the first maxLines.
 * onLayout places every child and sets the labels on later lines to GONE. setLabels replaces the
 * children, and setMaxLines asks for a new measure.
 */
package com.pelnotra.youngtunes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Labels laid out left to right, wrapping into lines; maxLines (0 for no limit) hides the lines after it.
 * A tap on a label goes to the click listener with the label, its text and its position.
 */
public class LabelLayout extends ViewGroup {
    /**
     * The gap in dp both between labels on a line and between lines.
     */
    private static final int SPACING_DP = 8;

    private int maxLines;
    /**
     * Written by onMeasure, so it is 0 before the first measure and reflects the latest one.
     */
    private int lines;
    private OnLabelClickListener labelClickListener;

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public LabelLayout(Context context) {
        this(context, null);
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        if (labels == null) {
            return;
        }
        // Each label gets 6dp of padding above and below and 12dp at each side.
        int padding = dp(6);
        for (int i = 0; i < labels.size(); i++) {
            // Captured per label, so each tap reports that label's own text and index.
            final int position = i;
            final String text = labels.get(i);
            TextView label = new TextView(getContext());
            label.setText(text);
            label.setSingleLine(true);
            label.setPadding(padding * 2, padding, padding * 2, padding);
            label.setOnClickListener(v -> {
                if (labelClickListener != null) {
                    labelClickListener.onLabelClick((TextView) v, text, position);
                }
            });
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.labelClickListener = listener;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    /** How many lines the labels take (all of them, whatever maxLines is). */
    public int getLines() {
        return lines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width nothing wraps: all labels sit on one line, and the view's
        // width becomes the final x, including one trailing gap.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int spacing = dp(SPACING_DP);
        int x = getPaddingLeft();
        int lineHeight = 0;
        int shownHeight = 0;
        // No children means zero lines and only the padding as height.
        int line = getChildCount() > 0 ? 1 : 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > left padding test keeps a label wider than the row on a line of its own
            // instead of wrapping in front of it.
            if (!unbounded && x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
                // Lines after maxLines add no height.
                if (maxLines <= 0 || line <= maxLines) {
                    shownHeight += lineHeight + spacing;
                }
                line++;
                x = getPaddingLeft();
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        if (maxLines <= 0 || line <= maxLines) {
            shownHeight += lineHeight;
        } else {
            shownHeight = Math.max(0, shownHeight - spacing);
        }
        lines = line;
        // resolveSize keeps the height within the limit the parent sets.
        setMeasuredDimension(unbounded ? x : width,
                resolveSize(shownHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int spacing = dp(SPACING_DP);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int line = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Repeats the wrapping rule of onMeasure, using the laid-out width.
            if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
                line++;
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            boolean shown = maxLines <= 0 || line <= maxLines;
            // Labels on hidden lines are still positioned, but as GONE they neither draw nor take
            // taps.
            child.setVisibility(shown ? VISIBLE : GONE);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates: 8dp at density 2.625 gives 21.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
