/*
 * Lists saved search tags, each with a delete icon. The adapter works directly on the list handed
 * to its constructor, so clear, addItem and deletions change the caller's list too, and getData
 * returns that same list. Tapping a tag logs an event and passes the text to the click listener.
 * Tapping the delete icon removes the tag and then tells the change listener.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.EventReporter;

import java.util.List;

public class SearchTagAdapter extends RecyclerView.Adapter<SearchTagAdapter.DeletableHolder> {
    private DataChangeListener changeListener;

    public interface DataChangeListener {
        void onDataChanged();
    }

    private List<String> items;

    public SearchTagAdapter(List<String> data) {
        items = data;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItem(String item) {
        // Duplicates are ignored, compared with equals, so re-adding an existing tag neither moves
        // nor repeats it.
        if (items.contains(item)) {
            return;
        }
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DeletableHolder holder, int position) {
        holder.textView.setText(items.get(position));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the event under the key "3" with the tag text before handing the text to
                // the listener.
                EventReporter.ignoreEventPair("3", items.get(position) + "");
                listener.onTagClick(items.get(position));
            }
        });
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured when this row was bound and refreshes every
                // row. Only then is the change listener notified, so it sees the shortened list.
                items.remove(position);
                notifyDataSetChanged();
                changeListener.onDataChanged();
            }
        });
    }

    @Override
    public DeletableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.bootconnectspch, parent, false);
        return new DeletableHolder(view);
    }

    public void setChangeListener(DataChangeListener listener) {
        this.changeListener = listener;
    }

    public List<String> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected static class DeletableHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public IconView deleteIcon;

        public DeletableHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.rv_aJg6);
            deleteIcon = view.findViewById(R.id.iv_apI6);
            deleteIcon.setMyImageDrawable(315);
        }
    }

    /**
     * Click listener typed by SuggestionAdapter's interface and set through setListener below.
     */
    private SuggestionAdapter.OnItemClickListener listener;

    public void setListener(SuggestionAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
