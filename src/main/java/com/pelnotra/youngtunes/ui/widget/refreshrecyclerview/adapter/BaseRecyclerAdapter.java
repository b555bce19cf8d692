/*
 * Binds a list to RecyclerView rows that all share one layout. onCreateViewHolder inflates that
 * layout into a RecyclerHolder, and onBindViewHolder hands each row's item and position to the
 * subclass's convert. The adapter keeps the list it is given rather than a copy, so clearList and
 * removeItem also change the caller's list.
 */
package com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list, one layout per row; subclasses fill a row in {@link #convert}.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {

    protected Context context;
    protected int layoutId;
    protected List<T> data;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        // A null list becomes an empty one, so getItemCount and the other methods can rely on data
        // being non-null.
        this.data = data == null ? new ArrayList<>() : data;
    }

    /** Fills the row {@code holder} with {@code item} at {@code position}. */
    public abstract void convert(RecyclerHolder holder, T item, int position);

    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout's params are resolved.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<T> getData() {
        return data;
    }

    public List<T> getItems() {
        return data;
    }

    /** Empties the list. */
    public void clearList() {
        data.clear();
        notifyDataSetChanged();
    }

    /** Shows {@code items} in place of the current rows. */
    public void setData(List<T> items) {
        this.data = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one shift up and their positions change, and convert receives the
        // position, so they are rebound. Removing index 1 of 5 leaves 4 items and rebinds rows 1
        // to 3.
        notifyItemRangeChanged(position, data.size() - position);
    }
}
