package com.pelnotra.youngtunes.ui.fragment;

/** Told when a search result page closes its popup (SearchResultFragment2.setListener); SearchFragment3 hosts the result pages. */
public interface PageSelectionCallback {
    void onDismissed();

    /** Whether the page took the back key itself (SearchActivity asks its page first). */
    default boolean handleBackPressed() {
        return false;
    }
}
