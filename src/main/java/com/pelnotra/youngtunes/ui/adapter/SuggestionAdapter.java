package com.pelnotra.youngtunes.ui.adapter;

/**
 * The listeners of the search suggestions: a search started from a suggestion, and a tag or
 * suggestion tapped (the screens name that handler onTagClick or onSuggestionClick).
 */
public class SuggestionAdapter {

    public interface OnSearchListener {
        void onSearch(String query);
    }

    public interface OnItemClickListener {
        default void onTagClick(String tagName) {
            onSuggestionClick(tagName);
        }

        default void onSuggestionClick(String text) {
        }
    }
}
