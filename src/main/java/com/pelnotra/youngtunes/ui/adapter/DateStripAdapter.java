/*
 * Shows a horizontal row of day labels and keeps one of them marked as selected. A tap records the
 * tapped position, rebinds all rows so only that label carries the selected state, and then passes
 * the label text and its position to the listener. setDates replaces the labels and clears the
 * selection.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal strip of days above the schedule list; a click selects a day and hands its id on.
 */
public class DateStripAdapter extends RecyclerView.Adapter<DateStripAdapter.DateViewHolder> {

    private final Context context;
    private final List<String> dates = new ArrayList<>();
    /**
     * -1 matches no position, so no label is selected until the first tap.
     */
    private int selectedPosition = -1;
    private OnDateSelectedListener listener;

    public DateStripAdapter(Context context, List<String> dates) {
        this.context = context;
        setDates(dates);
    }

    public void setDates(List<String> dates) {
        this.dates.clear();
        if (dates != null) {
            this.dates.addAll(dates);
        }
        // The old selection is dropped with the old list, since its position may no longer refer
        // to the same day.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_date_strip, parent, false);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {
        final String date = dates.get(position);
        holder.dateText.setText(date);
        // Set on every bind, so a recycled label never keeps the highlight of the row it showed
        // before.
        holder.dateText.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time; NO_POSITION means the holder is no longer tied to
            // a row, and the tap is ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = pos;
            // A full rebind is used so that the previously selected label also loses its selected
            // state.
            notifyDataSetChanged();
            if (listener != null) {
                // The listener's first argument is the label text itself: tapping the third label
                // passes dates.get(2) and 2.
                listener.onDateSelected(dates.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    static class DateViewHolder extends RecyclerView.ViewHolder {
        final TextView dateText;

        DateViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_date_strip);
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String id, int position);
    }
}
