/*
 * Callback for one loaded list item at a position, and for a reset.
 */
package com.pelnotra.youngtunes.ui.adapter;

import com.pelnotra.youngtunes.data.bean.ListItemBean;

public interface DataLoadCallback {
    void onItemLoaded(int position, ListItemBean item);
    void onReset();
}
