/*
 * Extends LinearSnapHelper so it also watches the scroll state of the attached RecyclerView and
 * calls a PageListener each time scrolling comes to rest. attachToRecyclerView moves one shared
 * scroll listener from the old view to the new one, so setPageListener can be called before or
 * after attaching.
 */
package com.pelnotra.youngtunes.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal row's nearest item to the centre and tells its listener each time a fling or drag settles.
 */
public class CenterSnapHelper extends LinearSnapHelper {

    private PageListener pageListener;

    @Nullable
    private RecyclerView attachedView;

    /**
     * Fires on every change to idle, whether the scroll ended from a fling, a drag or code. The
     * listener is read when the event arrives, so a null listener just skips the call.
     */
    private final RecyclerView.OnScrollListener settleListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && pageListener != null) {
                pageListener.onPageSettled();
            }
        }
    };

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        // Removing the listener from the previous view first means it is never registered on two
        // views, or twice on the same view when that view is attached again. Passing null only
        // detaches.
        if (attachedView != null) {
            attachedView.removeOnScrollListener(settleListener);
        }
        attachedView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(settleListener);
        }
    }

    public interface PageListener {
        void onPageSettled();
    }
}
