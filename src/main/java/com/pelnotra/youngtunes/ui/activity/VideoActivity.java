package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** A video page the home guide opens: the video's id and title, its source and where it came from. */
public class VideoActivity extends TitlePageActivity {
    public static final String EXTRA_VIDEO_ID = "video_id";
    public static final String EXTRA_TITLE = "video_title";
    public static final String EXTRA_SOURCE = "video_source";
    public static final String EXTRA_TYPE = "video_type";
    public static final String EXTRA_MODE = "video_mode";
    public static final String EXTRA_FROM = "video_from";

    public static void launch(Context context, String videoId, String title, String source, String type,
                              String mode, String from) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_FROM, from);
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
