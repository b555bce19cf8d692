/*
 * Lists country entries in a RecyclerView, showing index 1 of each entry as the name and index 3
 * in the code field, and reports taps through an optional listener. setDatas copies the entries
 * in, and each bound row hands its own entry list back on tap.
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
 * Rows of the country picker: each row is one country's entry [.., name, country code, dial code];
 * a tap hands the entry to the listener.
 */
public class CountryCodeAdapter extends RecyclerView.Adapter<CountryCodeAdapter.CountryHolder> {

    public interface CountryItemClickListener {
        void onItemClick(List<String> country);
    }

    private final Context context;
    /**
     * The outer list is the adapter's own; the inner entry lists are the caller's objects, and the
     * same object reaches the listener.
     */
    private final List<List<String>> datas = new ArrayList<>();
    private CountryItemClickListener listener;

    public CountryCodeAdapter(Context context) {
        this.context = context;
    }

    /** Shows these entries (a copy is kept, so the caller may reuse its list). */
    public void setDatas(List<List<String>> entries) {
        datas.clear();
        if (entries != null) {
            datas.addAll(entries);
        }
    }

    public void setItemClickLister(CountryItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CountryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CountryHolder(LayoutInflater.from(context).inflate(R.layout.item_country_code, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CountryHolder holder, int position) {
        List<String> entry = datas.get(position);
        // Short entries are tolerated: an entry of three strings shows its name at index 1 and
        // leaves the code blank, and an entry of a single string leaves both blank.
        holder.name.setText(entry.size() > 1 ? entry.get(1) : "");
        holder.code.setText(entry.size() > 3 ? entry.get(3) : "");
        // A tap with no listener set does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(entry);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class CountryHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView code;

        CountryHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.country_name);
            code = itemView.findViewById(R.id.country_code);
        }
    }
}
