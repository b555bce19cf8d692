/*
 * Plain RecyclerView: both constructors only call super, so a layout manager and an adapter must
 * still be set before it shows any items.
 */
package com.pelnotra.youngtunes.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView of a feed (home sections, search results).
 */
public class FeedRecyclerView extends RecyclerView {

    public FeedRecyclerView(Context context) {
        super(context);
    }

    public FeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
