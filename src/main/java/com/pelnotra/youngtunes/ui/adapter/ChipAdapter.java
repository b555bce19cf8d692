/*
 * Shows a horizontal row of text chips built entirely in code, with one chip marked as selected.
 * Callers fill the list through setItems or addItem. A click only reports the tapped position to
 * the ItemClickListener; the adapter never changes the selection on its own, so the caller must
 * call setSelectedPosition to move the highlight. Selection is tracked by index alone, so
 * replacing the items keeps the same index highlighted.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;

import java.util.ArrayList;
import java.util.List;

public class ChipAdapter extends RecyclerView.Adapter<ChipAdapter.ChipHolder> {
    private final List<String> items = new ArrayList<>();
    private ItemClickListener listener;

    /**
     * Starts at 0, so the first chip is drawn as selected before any call to setSelectedPosition.
     */
    private int selectedPosition = 0;

    public void addItem(String item) {
        items.add(item);
        // The new item always lands at the end, so only that last index is announced as inserted.
        notifyItemInserted(items.size() - 1);
    }

    public boolean contains(String item) {
        return items.contains(item);
    }

    public String getItem(int position) {
        // Out-of-range positions, including the -1 a detached holder reports, yield null rather
        // than throwing.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @NonNull
    @Override
    public ChipAdapter.ChipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // Height is fixed at 30dp while width wraps the text, and the 12dp right margin spaces the
        // chips apart.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                dpToPx(parent.getContext(), 30)
        );
        params.rightMargin = dpToPx(parent.getContext(), 12);
        textView.setLayoutParams(params);
        textView.setPadding(dpToPx(parent.getContext(), 16),
                dpToPx(parent.getContext(), 4),
                dpToPx(parent.getContext(), 16),
                dpToPx(parent.getContext(), 4)
        );
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);

        return new ChipHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ChipAdapter.ChipHolder holder, int position) {
        final String text = items.get(position);
        boolean isSelected = position == selectedPosition;

        TextView textView = holder.textView;
        textView.setText(text);
        textView.setTextColor(isSelected ? Color.WHITE : Color.parseColor("#7775FF"));

        // The selected chip takes its look from a drawable resource, while the others get a
        // rounded transparent shape with a 1dp outline in the same colour as their text.
        if (isSelected) {
            textView.setBackgroundResource(R.drawable.wellunderlineprg);
        } else {
            textView.setBackground(createChipBackground(textView.getContext(), false));
        }

        textView.setOnClickListener(v -> {
            if (listener != null) {
                // Reads the holder's current position at click time rather than the bound
                // position, so chips shifted by later inserts report their new index.
                listener.onItemClick(holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        int previousSelected = selectedPosition;
        selectedPosition = position;
        // Both the old and the new index are redrawn so the highlight moves; if they are equal,
        // the same row is simply refreshed twice.
        notifyItemChanged(previousSelected);
        notifyItemChanged(selectedPosition);
    }

    private static GradientDrawable createChipBackground(Context context, boolean isSelected) {
        GradientDrawable drawable = new GradientDrawable();
        // A 100dp radius exceeds half of the 30dp chip height, which gives fully rounded ends.
        drawable.setCornerRadius(dpToPx(context, 100));
        if (isSelected) {
            drawable.setColor(Color.parseColor("#7775FF"));
        } else {
            drawable.setColor(Color.TRANSPARENT);
            drawable.setStroke(dpToPx(context, 1), Color.parseColor("#7775FF"));
        }
        return drawable;
    }

    private static int dpToPx(Context context, int dp) {
        // The float result is truncated, e.g. 30dp at a density of 2.75 gives 82.5, stored as 82
        // pixels.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    static class ChipHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ChipHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }

    public void setItems(List<String> list) {
        // A null list leaves the adapter empty, and a full refresh follows because every row may
        // have changed.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
