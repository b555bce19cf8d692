package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;

/**
 * More movies of a section row: its list id (tag), title (category), video type (subtitle), data type (page
 * name, as MovieGridAdapter2 is given them), origin and source: the section's "more" list, SearchableListActivity.
 */
public class MoreMoviesActivity extends TitlePageActivity {

    public static void launch(Context context, String tag, String category, String subtitle, String pageName, String from, String sourceId) {
        SearchableListActivity.launch(context, category, tag, subtitle, pageName, from, sourceId);
    }
}
