/*
 * Shows a list of strings in a RecyclerView by inflating one row layout per item and writing the
 * item into the row's single text view; a null list counts as empty.
 */
package com.pelnotra.youngtunes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;

import java.util.List;

/** The rows of the recommendation dialog (PlaylistDetailActivity): one line per item the server lists. */
public class AdBrandAdapter extends RecyclerView.Adapter<AdBrandAdapter.Holder> {

    private final Context context;
    /**
     * Held by reference, so callers who change the list must notify the adapter themselves.
     */
    private final List<String> items;

    public AdBrandAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so that the RecyclerView adds the row itself, while the
        // parent still supplies the layout params.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_ad_brand, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.text.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            // Looks up the text view once per holder, so rebinding a recycled row skips the
            // search.
            text = itemView.findViewById(R.id.ad_brand_text);
        }
    }
}
