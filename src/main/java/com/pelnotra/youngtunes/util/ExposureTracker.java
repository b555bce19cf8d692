/*
 * Tracks whether the item at one fixed adapter position is on screen. The constructor hooks a
 * scroll listener, and every scroll runs check. check reports to the listener only when the answer
 * differs from the last one. setListener also runs check at once. release unhooks the scroll
 * listener and drops the listener.
 */
package com.pelnotra.youngtunes.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches whether the list item at a position is on screen while the list scrolls, and tells the listener each
 * time that changes.
 */
public class ExposureTracker {
    private final RecyclerView recyclerView;
    private final int position;
    /**
     * Null until the first check, so that first check always counts as a change.
     */
    private Boolean visible;
    private Listener listener;

    public interface Listener {
        void onVisibilityChanged(int position, boolean visible);
    }

    public ExposureTracker(RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
        // Field initializers run before the constructor body, so scrollListener is already set
        // here.
        recyclerView.addOnScrollListener(scrollListener);
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
            check();
        }
    };

    /** Stops watching the list. */
    public void release() {
        recyclerView.removeOnScrollListener(scrollListener);
        listener = null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        // This reports only if the state changed since the last check; an earlier scroll may
        // already have recorded it.
        check();
    }

    private void check() {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        // Shown needs a holder for the position, the view and its parents visible, and some part
        // of it inside the screen.
        boolean shown = holder != null && holder.itemView.isShown()
                && holder.itemView.getGlobalVisibleRect(new android.graphics.Rect());
        if (visible == null || visible != shown) {
            visible = shown;
            if (listener != null) {
                listener.onVisibilityChanged(position, shown);
            }
        }
    }
}
