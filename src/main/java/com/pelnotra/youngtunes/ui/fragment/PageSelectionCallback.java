package com.pelnotra.youngtunes.ui.fragment;

/** Told when a search result page closes its popup (SearchResultFragment2.setListener). */
public interface PageSelectionCallback {
    void onDismissed();
}
