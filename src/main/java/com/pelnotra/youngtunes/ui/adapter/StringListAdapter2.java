/*
 * Shows a list of plain strings, one text row each, and hands the chosen string to the listener
 * when a row is tapped. Data comes in through setData, which copies the entries into the adapter's
 * own list but sends no change notification. The caller has to notify the adapter for the view to
 * show the new data.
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
import com.pelnotra.youngtunes.util.DeviceInfo2;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity context;
    private StringListAdapter.ItemActionListener listener;
    private final int displayWidth;

    public StringListAdapter2(Activity context) {
        this.context = context;
        displayWidth = DeviceInfo2.getScreenWidth(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, so every holder is a TextHolder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TextHolder) {
            bindText((TextHolder) viewHolder, position);
        }
    }

    private void bindText(TextHolder holder, int position) {
        String text = items.get(position);
        holder.textView.setText(text);
        holder.textView.setOnClickListener((v) -> {
            // The string is captured at bind time, so the listener receives the text shown in the
            // row even if its position changes later.
            listener.onTextChosen(text);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (inflater == null) {
            // The inflater is created on first use and reused for later rows.
            inflater = LayoutInflater.from(context);
        }
        View v = inflater.inflate(R.layout.comeindirecttowrd, viewGroup, false);
        return new TextHolder(v);
    }

    public void setData(List<String> list) {
        // A null list keeps the current entries; otherwise the old entries are replaced by a copy
        // of the new ones.
        if (list != null) {
            items.clear();
            items.addAll(list);
        }
    }

    public void setListener(StringListAdapter.ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private class TextHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public TextHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.ll_aNb7);
        }
    }
}
