package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The scan page the Me page's scan button opens, with the page it was opened from: the local music
 * scan screen (CvsvActivity), which scans on first use and then lists the songs.
 */
public class ScanActivity extends CvsvActivity {
    public static final String EXTRA_FROM = "scan_from";

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
