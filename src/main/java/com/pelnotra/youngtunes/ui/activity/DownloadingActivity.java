package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The downloads in progress, opened from the download list's "downloading" row with its tab. */
public class DownloadingActivity extends TitlePageActivity {
    public static final String EXTRA_TAB = "downloading_tab";

    public static void openPage(Context context, int tab) {
        Intent intent = new Intent(context, DownloadingActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
