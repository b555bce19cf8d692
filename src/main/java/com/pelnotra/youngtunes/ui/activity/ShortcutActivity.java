package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** A quick-action page of the music home, opened with its title and subtitle. */
public class ShortcutActivity extends TitlePageActivity {
    public static final String EXTRA_TITLE = "shortcut_title";
    public static final String EXTRA_SUBTITLE = "shortcut_subtitle";

    public static void startWithTitleAndSubtitle(Context context, String title, String subtitle) {
        Intent intent = new Intent(context, ShortcutActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SUBTITLE, subtitle);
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
