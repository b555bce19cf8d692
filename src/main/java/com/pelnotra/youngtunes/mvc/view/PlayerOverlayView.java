package com.pelnotra.youngtunes.mvc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * State footer of a list: shows itself while the list is empty, or once the last page is loaded
 * (no more data), and hides otherwise.
 */
public class PlayerOverlayView extends FrameLayout {

    private final TextView stateText;
    private boolean empty;
    private boolean noMoreData;

    public PlayerOverlayView(Context context) {
        this(context, null);
    }

    public PlayerOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateText = new TextView(context);
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        refresh();
    }

    /** Shows or hides the empty state. */
    public void setEmptyVisible(boolean visible) {
        empty = visible;
        refresh();
    }

    /** Marks that the last page is in: the footer shows the end of the list. */
    public void setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        refresh();
    }

    /** Marks that loading has finished for good (same as no more data). */
    public void setLoadFinished(boolean finished) {
        setNoMoreData(finished);
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    private void refresh() {
        setVisibility(empty || noMoreData ? View.VISIBLE : View.GONE);
    }
}
