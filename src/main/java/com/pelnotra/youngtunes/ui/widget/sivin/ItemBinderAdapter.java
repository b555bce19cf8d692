package com.pelnotra.youngtunes.ui.widget.sivin;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a {@link BannerView}: binds one item to a page view, and its title to the banner's title text.
 */
public abstract class ItemBinderAdapter<T> {

    private final List<T> items;

    public ItemBinderAdapter(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /** Fills a page view with {@code item}. */
    public abstract void bindView(View view, T item);

    /** Shows {@code item}'s title in the banner's title text. */
    protected abstract void bindTextView(TextView textView, T item);
}
