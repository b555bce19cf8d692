// Stand-in for com.github.felipehjcosta:gallerylayoutmanager (not served): a center-locked gallery on RecyclerView's LinearLayoutManager and LinearSnapHelper, with the members the app calls.
package com.github.felipehjcosta.layoutmanager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class GalleryLayoutManager extends LinearLayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    /** Changes an item (scale, rotation...) by how far it is from the center: fraction -1..1, 0 at the center. */
    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private ItemTransformer itemTransformer;
    private int currentSelectedPosition = -1;

    public GalleryLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    /** Sets this manager on the list, locks items to its center and starts at the given item. */
    public void attach(RecyclerView recyclerView, int selectedPosition) {
        currentSelectedPosition = selectedPosition;
        recyclerView.setLayoutManager(this);
        snapHelper.attachToRecyclerView(recyclerView);
        scrollToPosition(selectedPosition);
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    /** The item now locked at the center, or the one last locked there. */
    public int getCurrentSelectedPosition() {
        View center = snapHelper.findSnapView(this);
        if (center != null) {
            currentSelectedPosition = getPosition(center);
        }
        return currentSelectedPosition;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        transformItems();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformItems();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transformItems();
        return scrolled;
    }

    private void transformItems() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                itemTransformer.transformItem(this, child, toCenterFraction(child));
            }
        }
    }

    private float toCenterFraction(@NonNull View child) {
        boolean horizontal = getOrientation() == HORIZONTAL;
        int parentCenter = horizontal
                ? getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
                : getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        int childCenter = horizontal
                ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2
                : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2;
        int length = horizontal ? child.getWidth() : child.getHeight();
        if (length == 0) {
            return 0f;
        }
        return Math.max(-1f, Math.min(1f, (childCenter - parentCenter) / (float) length));
    }
}
