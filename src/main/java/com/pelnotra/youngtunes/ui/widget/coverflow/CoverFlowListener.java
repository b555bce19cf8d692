package com.pelnotra.youngtunes.ui.widget.coverflow;

import android.view.View;
import android.view.ViewGroup;

/** What a CoverFlowView shows: its items' views, made and filled by the adapter. */
public interface CoverFlowListener {
    int getCount();

    Object getItem(int index);

    long getItemId(int index);

    View getView(int index, View view, ViewGroup parent);

    void bindView(View mainView, int index);
}
