package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** A genre page, opened with its type. */
public class GenreActivity extends TitlePageActivity {
    public static final String EXTRA_TYPE = "genre_type";

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, GenreActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
