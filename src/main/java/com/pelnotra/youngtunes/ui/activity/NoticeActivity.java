package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The notice list, opened with its type. */
public class NoticeActivity extends TitlePageActivity {
    public static final String EXTRA_TYPE = "notice_type";

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, NoticeActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
