/*
 * Starts the exchange page with its title, cover, audio link and type stored as intent extras
 * under the EXTRA_ keys. It gives EXTRA_TITLE as the page's title key.
 */
package com.pelnotra.youngtunes.mvc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelnotra.youngtunes.ui.activity.TitlePageActivity;

/** The exchange page of an official track, opened with its title, cover, audio link and type. */
public class OfficialExchangeActivity extends TitlePageActivity {
    public static final String EXTRA_TITLE = "exchange_title";
    public static final String EXTRA_COVER = "exchange_cover";
    public static final String EXTRA_MP3 = "exchange_mp3";
    public static final String EXTRA_TYPE = "exchange_type";

    public static void start(Context context, String title, String cover, String mp3, int type) {
        Intent intent = new Intent(context, OfficialExchangeActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_COVER, cover);
        intent.putExtra(EXTRA_MP3, mp3);
        intent.putExtra(EXTRA_TYPE, type);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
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
