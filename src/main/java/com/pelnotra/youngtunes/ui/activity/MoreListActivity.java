package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The "more" list of a home section: list id, title, video type, data type, origin and page, which
 * SearchableListActivity.launch takes (it sends movie and TV lists on to MovieFilterActivity).
 */
public class MoreListActivity extends TitlePageActivity {
    public static final String VIDEO_TYPE_MOVIE = SearchableListActivity.TYPE_MOVIE;
    public static final String VIDEO_TYPE_TV = SearchableListActivity.TYPE_TVSHOW;
    public static final String VIDEO_TYPE_ANIME = "more_anime";
    public static final String EXTRA_TAB = "morelist_tab";

    public static void start(Context context, String listId, String title, String videoType, String dataType, String from, String pageName) {
        SearchableListActivity.launch(context, title, listId, videoType, dataType, from, pageName);
    }

    public static void openWithTab(Context context, int tab) {
        Intent intent = new Intent(context, MoreListActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
