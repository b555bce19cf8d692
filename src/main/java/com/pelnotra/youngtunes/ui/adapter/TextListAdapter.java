/*
 * Shows a list of strings as single text rows. Tapping a row passes that row's string to the
 * SectionListener's onKeywordChanged. setItems copies the given list and does not notify, so
 * callers refresh the adapter themselves. The inflater is created from the stored activity on the
 * first onCreateViewHolder call.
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

public class TextListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setItems refills this list in place, so the reference never changes.
     */
    private List<String> items = new ArrayList<>();
    private Activity activity;
    private LayoutInflater layoutInflater;
    private String query;
    private final int screenWidth;
    private MixedListAdapter.SectionListener selectListener;


    public TextListAdapter(Activity activity) {
        this.activity = activity;
        screenWidth = DeviceInfo2.getScreenWidth(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TextListAdapter.TextViewHolder) {
            bindText((TextListAdapter.TextViewHolder) viewHolder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(activity);
        }
            // Every view type gets this one layout, and attachToRoot is false because RecyclerView
            // adds the row itself.
            View view = layoutInflater.inflate(R.layout.comeindirecttowrd, viewGroup, false);
            return new TextListAdapter.TextViewHolder(view);
    }


    private void bindText(TextListAdapter.TextViewHolder holder, int pos) {
        final String text = items.get(pos);
        holder.textView.setText(text);
        // A new listener is set on each bind, capturing this row's string, so a recycled row
        // reports the text it currently shows.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called directly, so setSelectListener must have been called
                // before the first tap.
                selectListener.onKeywordChanged(text);
            }
        });
    }


    /**
     * A null list is ignored and the current rows stay. Otherwise the strings are copied, and the
     * caller must refresh the adapter to show them.
     */
    public void setItems(List<String> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    private class TextViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public TextViewHolder(View view) {
            super(view);

            textView = view.findViewById(R.id.ll_aNb7);
        }


    }

    public void setSelectListener(MixedListAdapter.SectionListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
