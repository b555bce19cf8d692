package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;

import com.pelnotra.youngtunes.util.UIHelper;

/**
 * A video list, opened with its list id, title, type, data type, origin and page: a home section's "more" list,
 * SearchableListActivity. Opened with a source, an id, a title, a kind and a season id it is a series, which the
 * player shows.
 */
public class VideoListActivity extends TitlePageActivity {
    public static final String TYPE_MOVIE = SearchableListActivity.TYPE_MOVIE;
    public static final String TYPE_SHOW = SearchableListActivity.TYPE_TVSHOW;

    public static void launch(Context context, String listId, String title, String type, String dataType, String from, String pageName) {
        SearchableListActivity.launch(context, title, listId, type, dataType, from, pageName);
    }

    public static void launch(Context context, int source, String listId, String title, int kind, String seasonId) {
        UIHelper.openSeriesDetail(context, listId, seasonId, "", source, kind, title, 3, "", "", false);
    }
}
