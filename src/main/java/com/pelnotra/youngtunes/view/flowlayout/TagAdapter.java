package com.pelnotra.youngtunes.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags of a {@link TagFlowLayout}: makes one view a tag.
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Makes the view of tag {@code position} (parent is the layout it goes in). */
    public abstract View getView(TagViewHolder parent, int position, T item);

    /** Rebuilds the tags after the list changed. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.changeAdapter();
        }
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
