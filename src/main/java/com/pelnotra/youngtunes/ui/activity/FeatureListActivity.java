package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;

/**
 * A featured list: list id, title, video type, data type, where it was opened from and the page. It is the
 * "more" list of a home section, SearchableListActivity.launch (title, source id, list type, sub type, order, page).
 */
public class FeatureListActivity extends TitlePageActivity {

    public static void start(Context context, String listId, String title, String videoType, String dataType, String from, String pageName) {
        SearchableListActivity.launch(context, title, listId, videoType, dataType, from, pageName);
    }
}
