package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The "more" list of a home section: list id, title, video type, data type, origin and page. */
public class MoreListActivity extends TitlePageActivity {
    public static final String VIDEO_TYPE_MOVIE = "more_movie";
    public static final String VIDEO_TYPE_TV = "more_tv";
    public static final String VIDEO_TYPE_ANIME = "more_anime";
    public static final String EXTRA_LIST_ID = "morelist_listId";
    public static final String EXTRA_TITLE = "morelist_title";
    public static final String EXTRA_VIDEO_TYPE = "morelist_videoType";
    public static final String EXTRA_DATA_TYPE = "morelist_dataType";
    public static final String EXTRA_FROM = "morelist_from";
    public static final String EXTRA_PAGE_NAME = "morelist_pageName";
    public static final String EXTRA_TAB = "morelist_tab";

    public static void start(Context context, String listId, String title, String videoType, String dataType, String from, String pageName) {
        Intent intent = new Intent(context, MoreListActivity.class);
        intent.putExtra(EXTRA_LIST_ID, listId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_VIDEO_TYPE, videoType);
        intent.putExtra(EXTRA_DATA_TYPE, dataType);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_PAGE_NAME, pageName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openWithTab(Context context, int tab) {
        Intent intent = new Intent(context, MoreListActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected String titleKey() {
        return EXTRA_TITLE;
    }
}
