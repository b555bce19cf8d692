package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The page the search feed's "more to add" card opens. */
public class ReplenishActivity extends TitlePageActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ReplenishActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
