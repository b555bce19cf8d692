/*
 * Shows filter tags as pills and allows only one tag to be selected at a time. Selection is stored
 * in each FilterItemBean's isselect flag. Binding styles a pill from that flag. A tap rewrites the
 * flags for the whole list, redraws all pills, and then passes the chosen tag to an optional
 * listener.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.FilterItemBean;
import com.pelnotra.youngtunes.util.DeviceInfo2;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter. setItems copies into it, and getItems hands out this same list.
     */
    private List<FilterItemBean> tags = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private TagSelectListener listener;
    private final int screenWidth;

    public interface TagSelectListener {
        void onTagSelected(FilterItemBean tag);
    }

    public TagAdapter2(Context context) {
        this.context = context;
        screenWidth = DeviceInfo2.getScreenWidth(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // If the constructor was given null, the parent view's context is used. Binding reads
        // colors and drawables from this context.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View itemView = inflater.inflate(R.layout.weeknumericfollow, parent, false);
        return new TagViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TagViewHolder) {
            bindTag((TagViewHolder) holder, position);
        }
    }

    private void bindTag(TagViewHolder holder, int position) {
        FilterItemBean tag = tags.get(position);
        holder.titleText.setText(tag.title);
        // Each pill is restyled on every bind in both branches, so a recycled holder never keeps
        // its previous look.
        if (tag.isselect) {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.fl_asr));
            holder.titleText.setBackground(context.getResources().getDrawable(R.drawable.notedtl));
        } else {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.sp_aes));
            holder.titleText.setBackground(context.getResources().getDrawable(R.drawable.tonetopc));
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single selection: clear all, then mark the tapped tag
                for (FilterItemBean t : tags) {
                    t.isselect = false;
                }
                tag.isselect = true;
                // Redrawing every row is needed because the previously selected pill sits in
                // another row and must change to the unselected style. The listener is called
                // afterwards, so it sees the flags already updated.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onTagSelected(tag);
                }
            }
        });
    }

    /**
     * Returns the live list rather than a copy. Changes the caller makes, including to isselect
     * flags, affect what the adapter shows on its next bind.
     */
    public List<FilterItemBean> getItems() {
        return this.tags;
    }

    /**
     * A null argument keeps the current tags. Duplicate entries are kept as separate pills. No
     * notify call is made.
     */
    public void setItems(List<FilterItemBean> items) {
        if (items != null) {
            this.tags.clear();
            this.tags.addAll(items);
        }
    }

    public void setListener(TagSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.tags.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    private class TagViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        LinearLayout container;

        public TagViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.btn_aPt7);
            container = view.findViewById(R.id.sp_aRD2);
        }
    }
}
