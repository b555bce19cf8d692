/*
 * Shows a list of search words, one inflated row each, and keeps its own copy of the words.
 * Tapping a row first passes the click guard, which drops taps that come too fast, and needs a
 * listener. It then logs a search event and hands the word and this adapter's type to that
 * listener. The constructor's type and category travel only into that event and callback.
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
import com.pelnotra.youngtunes.ui.fragment.SearchFragment;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.EventReporter;

import java.util.ArrayList;
import java.util.List;

/** The hot search words of one tab of the search page; a word is searched for at once. */
public class PagedAdapter extends RecyclerView.Adapter<PagedAdapter.WordHolder> {
    private final Activity activity;
    /**
     * Passed both to the event report and to the listener, so the receiver can tell which tab the
     * word came from.
     */
    private final int type;
    private final SearchFragment.OnTagSelectListener listener;
    /**
     * Used only as a field of the search event report.
     */
    private final int category;
    private final List<String> words = new ArrayList<>();

    public PagedAdapter(Activity activity, int type, SearchFragment.OnTagSelectListener listener, int category) {
        this.activity = activity;
        this.type = type;
        this.listener = listener;
        this.category = category;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * reach the rows; null simply leaves the list empty. No change notification is sent here, so
     * the caller refreshes the view.
     */
    public void setData(List<String> data) {
        words.clear();
        if (data != null) {
            words.addAll(data);
        }
    }

    @NonNull
    @Override
    public WordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WordHolder(LayoutInflater.from(activity).inflate(R.layout.search_word_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WordHolder holder, int position) {
        String word = words.get(position);
        holder.wordText.setText(word);
        // The word and position are the ones bound to this row; the same values go to both the
        // report and the listener.
        holder.itemView.setOnClickListener(v -> {
            if (ClickGuard.isFastClick() || listener == null) {
                return;
            }
            // The report is sent before the listener runs, so it is logged even if the listener
            // leaves the page.
            EventReporter.logSearchAction(7, category, word, position, type);
            listener.onTagSelected(word, type);
        });
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    static class WordHolder extends RecyclerView.ViewHolder {
        final TextView wordText;

        WordHolder(View itemView) {
            super(itemView);
            wordText = itemView.findViewById(R.id.tv_search_word);
        }
    }
}
