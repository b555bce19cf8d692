package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The tag page of the music home, opened with its type: the hot tags (HotTagFragment). */
public class TagActivity extends TitlePageActivity {
    public static final String EXTRA_TYPE = "tag_type";

    public static void startWithType(Context context, int type) {
        Intent intent = new Intent(context, TagActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected String pageClassName() {
        return "com.pelnotra.youngtunes.ui.fragment.HotTagFragment";
    }
}
