package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelnotra.youngtunes.util.StringResolver;

/**
 * The genre page ({@link GenreListActivity}, the radio genres of a type) under the name the radio home
 * and UIHelper.openCategoryType open; the type goes under the key GenreListActivity reads it with.
 */
public class GenreActivity extends GenreListActivity {

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, GenreActivity.class);
        intent.putExtra(StringResolver.resolve("", ""), type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
