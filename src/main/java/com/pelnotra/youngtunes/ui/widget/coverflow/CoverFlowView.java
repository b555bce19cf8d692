/*
 * The adapter supplies each cover's view. refreshView discards the row and rebuilds it around
 * topIndex, calling getView with no view to reuse and then bindView. setAdapter only picks the
 * starting top index, so refreshView must follow it before anything shows. Taps change topIndex
 * and rebuild the row through the same method.
 */
package com.pelnotra.youngtunes.ui.widget.coverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A row of covers around a top (middle) cover, which is the adapter's item at visibleImage: visibleImage
 * covers on each side of it. A tap on the top cover goes to the listener; a tap on a side cover brings it to the top.
 */
public class CoverFlowView extends FrameLayout {
    private final LinearLayout row;
    private CoverFlowListener adapter;
    private OnTopViewClickListener topViewClickListener;
    /**
     * Number of covers shown on each side of the top one; setVisibleImage turns negatives into 0.
     */
    private int visibleImage = 1;
    private int topIndex;

    public interface OnTopViewClickListener {
        void onTopViewClick(int index, View view);
    }

    public CoverFlowView(Context context) {
        this(context, null);
    }

    public CoverFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVisibleImage(int visibleImage) {
        this.visibleImage = Math.max(0, visibleImage);
    }

    public void setAdapter(CoverFlowListener adapter) {
        this.adapter = adapter;
        // With 5 items and visibleImage 1 the top starts at index 1; with 1 item it starts at 0,
        // and with none it is 0.
        topIndex = adapter == null || adapter.getCount() == 0 ? 0 : Math.min(visibleImage, adapter.getCount() - 1);
    }

    public void setOnTopViewClickListener(OnTopViewClickListener listener) {
        this.topViewClickListener = listener;
    }

    public int getTopIndex() {
        return topIndex;
    }

    public void refreshView() {
        row.removeAllViews();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int count = adapter.getCount();
        // The window is clipped to the list: with 5 items and visibleImage 1, topIndex 0 shows
        // indexes 0 to 1 and topIndex 2 shows 1 to 3.
        for (int i = Math.max(0, topIndex - visibleImage); i <= Math.min(count - 1, topIndex + visibleImage); i++) {
            final int index = i;
            View view = adapter.getView(index, null, row);
            adapter.bindView(view, index);
            // Zero width with weights: three covers split the width 1.5:1:1, so the top cover gets
            // 3/7 of it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT,
                    index == topIndex ? 1.5f : 1f);
            row.addView(view, params);
            view.setOnClickListener(v -> {
                // topIndex is read at tap time, so it reflects the latest rebuild.
                if (index == topIndex) {
                    if (topViewClickListener != null) {
                        topViewClickListener.onTopViewClick(index, v);
                    }
                } else {
                    topIndex = index;
                    refreshView();
                }
            });
        }
    }
}
