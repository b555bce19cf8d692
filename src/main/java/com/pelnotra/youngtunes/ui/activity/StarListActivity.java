package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The list of stars of a home part: tab id, part id, page, category, origin and source. */
public class StarListActivity extends TitlePageActivity {
    public static final String EXTRA_TAB_ID = "starlist_tabId";
    public static final String EXTRA_PART_ID = "starlist_partId";
    public static final String EXTRA_PAGE_NAME = "starlist_pageName";
    public static final String EXTRA_CATEGORY_ID = "starlist_categoryId";
    public static final String EXTRA_FROM = "starlist_from";
    public static final String EXTRA_SOURCE_ID = "starlist_sourceId";

    public static void launch(Context context, String tabId, String partId, String pageName, String categoryId, String from, String sourceId) {
        Intent intent = new Intent(context, StarListActivity.class);
        intent.putExtra(EXTRA_TAB_ID, tabId);
        intent.putExtra(EXTRA_PART_ID, partId);
        intent.putExtra(EXTRA_PAGE_NAME, pageName);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_SOURCE_ID, sourceId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
