/*
 * Starts the more-movies page with the kind as an int extra under EXTRA_TYPE. It adds
 * FLAG_ACTIVITY_NEW_TASK when the caller is not an activity, because Android needs that flag for
 * such starts.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** More movies of a kind, opened with the kind. */
public class MovieMoreActivity extends TitlePageActivity {
    public static final String EXTRA_TYPE = "moviemore_type";

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MovieMoreActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
