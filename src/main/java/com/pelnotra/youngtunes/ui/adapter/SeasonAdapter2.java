/*
 * Shows a copied list of season items, each as an inflated title. The title is marked selected and
 * coloured by the item's isPlaying flag. A tap on a season that is not already playing moves the
 * playing flag to it alone. It then redraws all rows and passes the season's entry to the
 * listener. The source string is only stored.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.SeasonItemBean;
import com.pelnotra.youngtunes.data.bean.SeriesDetailBean;
import com.pelnotra.youngtunes.util.AppContext;

import java.util.ArrayList;
import java.util.List;

/** The row of a series' seasons: each shows its title, the playing one highlighted; a click picks a season. */
public class SeasonAdapter2 extends RecyclerView.Adapter<SeasonAdapter2.SeasonHolder> {

    public interface OnSeasonClickListener {
        void onSeasonClick(SeriesDetailBean.MovieTVSeriesMyflixerDetailBean4 season);
    }

    private final Activity activity;
    private final String source;
    private final List<SeasonItemBean> items = new ArrayList<>();
    private OnSeasonClickListener listener;

    public SeasonAdapter2(Activity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    /**
     * Copies the item references; the items themselves stay shared with the caller, so the flag
     * changes made on click are seen by the caller too.
     */
    public void setItems(List<SeasonItemBean> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setOnSeasonClickListener(OnSeasonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public SeasonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.alsoupgradechnk, parent, false);
        return new SeasonHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SeasonHolder holder, int position) {
        final SeasonItemBean item = items.get(position);
        // An item without a season entry shows an empty title.
        holder.titleView.setText(item.num == null ? "" : item.num.title);
        holder.titleView.setSelected(item.isPlaying);
        // Both selection and colour are set on every bind, so a recycled row never keeps the
        // previous season's highlight.
        holder.titleView.setTextColor(AppContext.getColor(item.isPlaying ? R.color.btn_aKs : R.color.rv_alH));
        holder.itemView.setOnClickListener(v -> {
            // Tapping the current season, or an item with no season entry, does nothing and tells
            // no one.
            if (item.isPlaying || item.num == null) {
                return;
            }
            // After this loop exactly the tapped item is marked playing and every other item is
            // cleared.
            for (SeasonItemBean other : items) {
                other.isPlaying = other == item;
            }
            // A full redraw is needed because the previously highlighted row, wherever it is, must
            // rebind to lose its colour.
            notifyDataSetChanged();
            if (listener != null) {
                // The listener hears the change only after the rows show it, and only if one is
                // set.
                listener.onSeasonClick(item.num);
            }
        });
    }

    static class SeasonHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        SeasonHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.rl_ass5);
        }
    }
}
