package com.pelnotra.youngtunes.ui.irecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose pull-to-refresh and load-more can be switched off (lists that show all rows at once).
 */
public class IRecyclerView extends RecyclerView {

    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;

    public IRecyclerView(Context context) {
        super(context);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** Shows the rows of {@code adapter}. */
    public void setIAdapter(Adapter<?> adapter) {
        setAdapter(adapter);
    }
}
