package com.pelnotra.youngtunes.ui.widget.refreshrecyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list that is replaced as it is refreshed; subclasses make and fill rows.
 */
public abstract class BaseRefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<T> items = new ArrayList<>();

    public BaseRefreshAdapter() {
    }

    public abstract RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindHolder(RecyclerView.ViewHolder holder, int position, T item);

    /** Shows {@code newItems} in place of the current rows. */
    public void setItems(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindHolder(holder, position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Row holder of this adapter. */
    public class BaseViewHolder2 extends RecyclerView.ViewHolder {

        public BaseViewHolder2(View itemView) {
            super(itemView);
        }
    }
}
