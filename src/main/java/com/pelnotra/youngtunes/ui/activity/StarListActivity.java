package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;

/**
 * The list of stars of a home part. CoverAdapter is given the section's list id (tabId), title (partId), video
 * type (pageName) and data type (categoryId): the section's "more" list, SearchableListActivity.
 */
public class StarListActivity extends TitlePageActivity {

    public static void launch(Context context, String tabId, String partId, String pageName, String categoryId, String from, String sourceId) {
        SearchableListActivity.launch(context, partId, tabId, pageName, categoryId, from, sourceId);
    }
}
