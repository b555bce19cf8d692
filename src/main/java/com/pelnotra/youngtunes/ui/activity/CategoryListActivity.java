package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** A category list: its type, title, the list api and its parameters. */
public class CategoryListActivity extends TitlePageActivity {
    public static final String EXTRA_TYPE = "categorylist_type";
    public static final String EXTRA_TITLE = "categorylist_title";
    public static final String EXTRA_API = "categorylist_api";
    public static final String EXTRA_PARAMS = "categorylist_params";

    public static void start(Context context, String type, String title, String api, List<Object> params) {
        Intent intent = new Intent(context, CategoryListActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_API, api);
        intent.putExtra(EXTRA_PARAMS, params == null ? null : new ArrayList<>(params));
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
