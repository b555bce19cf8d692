package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The ranking tabs: the tab to show, the page that opened it and the list id. */
public class RankTabActivity extends TitlePageActivity {
    public static final String EXTRA_TAB = "ranktab_tab";
    public static final String EXTRA_PAGE_NAME = "ranktab_pageName";
    public static final String EXTRA_LIST_ID = "ranktab_listId";

    public static void start(Context context, int tab, String pageName, String listId) {
        Intent intent = new Intent(context, RankTabActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        intent.putExtra(EXTRA_PAGE_NAME, pageName);
        intent.putExtra(EXTRA_LIST_ID, listId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
