/*
 * Opens a feed list and lets the TitlePageActivity host build it from two overrides. pageClassName
 * names FeedListFragment, and pageArguments rebuilds that fragment's arguments from the extras.
 * Parameters arrive either as FilterBean.Params or as JSON maps and are converted to Params before
 * the api and title are passed on.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelnotra.youngtunes.data.bean.FilterBean;
import com.pelnotra.youngtunes.ui.fragment.FeedListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A category list: its type, title, the list api and its parameters, which its FeedListFragment requests. */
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
        // The list is copied into an ArrayList because putExtra needs a Serializable value and
        // List is not one. A null list is stored as null.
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

    @Override
    protected String pageClassName() {
        return FeedListFragment.class.getName();
    }

    @Override
    protected Bundle pageArguments() {
        ArrayList<FilterBean.Params> params = new ArrayList<>();
        // When the extra is missing, given is null and the fragment receives an empty parameter
        // list.
        List<?> given = (List<?>) getIntent().getSerializableExtra(EXTRA_PARAMS);
        if (given != null) {
            for (Object item : given) {
                // An item that is neither a Params nor a Map is dropped.
                if (item instanceof FilterBean.Params) {
                    params.add((FilterBean.Params) item);
                } else if (item instanceof Map) {
                    // the home feed's params arrive from JSON as maps of key1 / val1
                    FilterBean.Params param = new FilterBean.Params();
                    // String.valueOf turns a missing key into the text "null", not null. For
                    // example, {key1: "genre"} with no val1 gives key1 "genre" and val1 "null".
                    param.key1 = String.valueOf(((Map<?, ?>) item).get("key1"));
                    param.val1 = String.valueOf(((Map<?, ?>) item).get("val1"));
                    params.add(param);
                }
            }
        }
        // A fragment is built here only to take its arguments; the host creates its own instance
        // from pageClassName with this Bundle.
        return FeedListFragment.newInstanceWithParams(getIntent().getStringExtra(EXTRA_API), true,
                getIntent().getStringExtra(EXTRA_TITLE), params).getArguments();
    }
}
