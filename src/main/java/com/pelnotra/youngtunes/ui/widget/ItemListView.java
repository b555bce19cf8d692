/*
 * Plain ListView: both constructors only call super, so its rows come from whatever ListAdapter is
 * set on it.
 */
package com.pelnotra.youngtunes.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of a library screen's items.
 */
public class ItemListView extends ListView {

    public ItemListView(Context context) {
        super(context);
    }

    public ItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
