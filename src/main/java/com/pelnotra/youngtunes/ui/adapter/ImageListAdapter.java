/*
 * Shows cover images from PushListBean.PUshBean items, one inflated layout per row, and passes row
 * taps to an optional OnItemClickListener. setItems replaces the backing list. bindImageItem loads
 * each cover and tags the row's root view with its adapter position. The adapter itself is the
 * click listener on every root view, so onClick reads that tag back to report which row was
 * tapped.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.PushListBean;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Adapter-owned list: setItems adds the caller's elements into it instead of keeping the
     * caller's list object.
     */
    private List<PushListBean.PUshBean> items = new ArrayList<>();

    private Context context;
    private OnItemClickListener itemClickListener;
    private LayoutInflater inflater;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImageListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null list leaves the current items as they are, while any other list, even an empty one,
     * replaces them. Nothing here notifies RecyclerView, so the caller has to trigger a refresh
     * after calling it.
     */
    public void setItems(List<PushListBean.PUshBean> list) {
        if (list != null) {
            items.clear();
            items.addAll(list);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder myViewHolder = (ImageViewHolder) holder;
            bindImageItem(myViewHolder, position);
        }
    }

    private void bindImageItem(ImageViewHolder holder, int position) {
        PushListBean.PUshBean data = items.get(position);
        ImageLoader.loadImage(context, holder.coverImage, data.cover, R.drawable.makecommandgnor);
        // onClick turns this tag back into a position, so it is rewritten on every bind; otherwise
        // a recycled view would report the row it showed before.
        holder.rootView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The cast unboxes the Integer tag written in bindImageItem, so the reported position
            // is the one from this view's most recent bind.
            itemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created from the adapter's context on first use and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View rootView = inflater.inflate(R.layout.rootclassifyvl, parent, false);
        // A single listener, the adapter itself, serves all rows; rows are told apart only by
        // their tags.
        rootView.setOnClickListener(this);
        return new ImageViewHolder(rootView);
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        View rootView;
        IconView myStar4;

        public ImageViewHolder( View rootView) {
            super(rootView);
            this.rootView = rootView;
            coverImage = rootView.findViewById(R.id.rv_anQ4);
            myStar4 = rootView.findViewById(R.id.fl_aNo4);
            myStar4.setMyImageDrawable(371);
        }
    }
}
