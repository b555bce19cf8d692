/*
 * Starts the category page with its type as an int extra. A non-Activity context gets the new-task
 * flag so the start can happen outside an existing task.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** A video category page, opened with its type. */
public class VideoCategoryActivity extends TitlePageActivity {
    public static final String EXTRA_TYPE = "video_category_type";

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, VideoCategoryActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
