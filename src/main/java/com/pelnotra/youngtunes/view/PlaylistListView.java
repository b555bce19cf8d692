/*
 * A ListView with no added behaviour; its two constructors allow it to be built from code or
 * inflated from XML.
 */
package com.pelnotra.youngtunes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of the user's playlists.
 */
public class PlaylistListView extends ListView {

    public PlaylistListView(Context context) {
        super(context);
    }

    public PlaylistListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
