package com.pelnotra.youngtunes.ui.player;

import android.content.Context;

import com.pelnotra.youngtunes.ui.activity.SubscriptionPageActivity;

/** The pro page under the name the feedback page uses: the subscription page, as it opens by default. */
public final class ProActivity {

    private static final int DEFAULT_PAGE_TYPE = 1;

    private ProActivity() {
    }

    public static void start(Context context) {
        SubscriptionPageActivity.launch(context, DEFAULT_PAGE_TYPE, "", false);
    }
}
