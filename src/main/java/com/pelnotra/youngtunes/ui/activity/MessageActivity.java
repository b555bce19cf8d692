package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The message list, opened with the place that asked for it. */
public class MessageActivity extends TitlePageActivity {
    public static final String EXTRA_FROM = "message_from";

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
