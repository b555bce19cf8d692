/*
 * Starts a short-video list screen with its type and title as extras; the title page reads the
 * title back through titleKey.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** A short-video list: its type and title. */
public class ShortListActivity extends TitlePageActivity {
    public static final String EXTRA_TYPE = "shortlist_type";
    public static final String EXTRA_TITLE = "shortlist_title";

    public static void start(Context context, String type, String title) {
        Intent intent = new Intent(context, ShortListActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TITLE, title);
        // A context that is not an Activity has no task to start into, so the new-task flag is
        // added.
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
