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

    /** The row type of the header view (the list's first row once one is added). */
    public static final int TYPE_HEADER = 0;

    private View headerView;
    private OnItemClickListener<T> itemClickListener;

    /** Told when a row is tapped, with the item's index in the list (the header not counted). */
    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    public BaseRefreshAdapter() {
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    /** Shows the view as the first row, above the items. */
    public void addHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return headerView;
    }

    private int headerCount() {
        return headerView != null ? 1 : 0;
    }

    /** The items shown (a live list). */
    public List<T> getItems() {
        return items;
    }

    public List<T> getDataList() {
        return items;
    }

    /** Adds rows after the current ones. */
    public void addData(List<T> more) {
        if (more != null) {
            items.addAll(more);
        }
        notifyDataSetChanged();
    }

    /** Makes a row holder; by default {@link #onCreateHolder}. */
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    /** Fills a row; by default {@link #onBindHolder}. */
    public void bindItem(RecyclerView.ViewHolder holder, int position, T item) {
        onBindHolder(holder, position, item);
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
        if (headerView != null && viewType == TYPE_HEADER) {
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            return new BaseViewHolder2(headerView);
        }
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (headerView != null && holder.itemView == headerView) {
            return;
        }
        final int index = position - headerCount();
        final T item = items.get(index);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(index, item);
                }
            });
        }
        bindItem(holder, index, item);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size() + headerCount();
    }

    /** Row holder of this adapter. */
    public class BaseViewHolder2 extends RecyclerView.ViewHolder {

        public BaseViewHolder2(View itemView) {
            super(itemView);
        }
    }
}
