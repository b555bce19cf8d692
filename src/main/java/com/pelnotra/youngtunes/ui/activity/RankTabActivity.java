package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;

/** The ranking of a list: its movies (tab 1) or shows (tab 2), on the list's page (ListDetailActivity). */
public class RankTabActivity extends TitlePageActivity {

    public static void start(Context context, int tab, String pageName, String listId) {
        ListDetailActivity.open(context, listId, null, null, tab == 2 ? ListDetailActivity.KIND_TV : null);
    }
}
