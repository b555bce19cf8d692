package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** A video list: opened with its list id, title, type, data type, origin and page, or with a source, an id, a title, a type and a season id. */
public class VideoListActivity extends TitlePageActivity {
    public static final String TYPE_MOVIE = "videolist_movie";
    public static final String TYPE_SHOW = "videolist_show";
    public static final String EXTRA_LIST_ID = "videolist_listId";
    public static final String EXTRA_TITLE = "videolist_title";
    public static final String EXTRA_TYPE = "videolist_type";
    public static final String EXTRA_DATA_TYPE = "videolist_dataType";
    public static final String EXTRA_FROM = "videolist_from";
    public static final String EXTRA_PAGE_NAME = "videolist_pageName";
    public static final String EXTRA_SOURCE = "videolist_source";
    public static final String EXTRA_KIND = "videolist_kind";
    public static final String EXTRA_SEASON_ID = "videolist_seasonId";

    public static void launch(Context context, String listId, String title, String type, String dataType, String from, String pageName) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra(EXTRA_LIST_ID, listId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_DATA_TYPE, dataType);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_PAGE_NAME, pageName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, int source, String listId, String title, int kind, String seasonId) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_LIST_ID, listId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_KIND, kind);
        intent.putExtra(EXTRA_SEASON_ID, seasonId);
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
