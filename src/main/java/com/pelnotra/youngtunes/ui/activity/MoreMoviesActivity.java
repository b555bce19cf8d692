package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** More movies of a tag: tag, category, subtitle, page, origin and source. */
public class MoreMoviesActivity extends TitlePageActivity {
    public static final String EXTRA_TAG = "moremovies_tag";
    public static final String EXTRA_CATEGORY = "moremovies_category";
    public static final String EXTRA_SUBTITLE = "moremovies_subtitle";
    public static final String EXTRA_PAGE_NAME = "moremovies_pageName";
    public static final String EXTRA_FROM = "moremovies_from";
    public static final String EXTRA_SOURCE_ID = "moremovies_sourceId";

    public static void launch(Context context, String tag, String category, String subtitle, String pageName, String from, String sourceId) {
        Intent intent = new Intent(context, MoreMoviesActivity.class);
        intent.putExtra(EXTRA_TAG, tag);
        intent.putExtra(EXTRA_CATEGORY, category);
        intent.putExtra(EXTRA_SUBTITLE, subtitle);
        intent.putExtra(EXTRA_PAGE_NAME, pageName);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_SOURCE_ID, sourceId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
