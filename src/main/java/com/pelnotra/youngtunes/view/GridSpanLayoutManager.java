package com.pelnotra.youngtunes.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid of a paged list, {@code spanCount} columns.
 */
public class GridSpanLayoutManager extends GridLayoutManager {

    public GridSpanLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
