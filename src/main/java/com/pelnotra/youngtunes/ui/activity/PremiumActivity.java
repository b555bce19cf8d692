/*
 * Starts the plans page from one intent-building method, intent, which puts the type code under
 * EXTRA_TYPE and adds FLAG_ACTIVITY_NEW_TASK for callers that are not activities. startWithType,
 * start and startActivity all start that same intent. startWithTypeAndText also adds an id and an
 * int text.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The plans page ({@link SubscriptionPageActivity}) as the premium gates open it, with the code of
 * the place that asked for it.
 */
public class PremiumActivity extends SubscriptionPageActivity {
    public static final String EXTRA_TYPE = "premium_type";
    public static final String EXTRA_ID = "premium_id";
    public static final String EXTRA_TEXT = "premium_text";

    public static void startWithType(Context context, int type) {
        context.startActivity(intent(context, type));
    }

    public static void start(Context context, int type) {
        startWithType(context, type);
    }

    public static void startActivity(Context context, int type) {
        startWithType(context, type);
    }

    /**
     * The text goes in as an int extra, so the page must read EXTRA_TEXT with getIntExtra, not as
     * a string.
     */
    public static void startWithTypeAndText(Context context, int type, String id, int text) {
        Intent intent = intent(context, type);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TEXT, text);
        context.startActivity(intent);
    }

    private static Intent intent(Context context, int type) {
        Intent intent = new Intent(context, PremiumActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
