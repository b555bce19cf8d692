package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** A featured list: list id, title, video type, data type, where it was opened from and the page. */
public class FeatureListActivity extends TitlePageActivity {
    public static final String EXTRA_LIST_ID = "featurelist_listId";
    public static final String EXTRA_TITLE = "featurelist_title";
    public static final String EXTRA_VIDEO_TYPE = "featurelist_videoType";
    public static final String EXTRA_DATA_TYPE = "featurelist_dataType";
    public static final String EXTRA_FROM = "featurelist_from";
    public static final String EXTRA_PAGE_NAME = "featurelist_pageName";

    public static void start(Context context, String listId, String title, String videoType, String dataType, String from, String pageName) {
        Intent intent = new Intent(context, FeatureListActivity.class);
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

    @Override
    protected String titleKey() {
        return EXTRA_TITLE;
    }
}
