package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** A topic page: topic id, title, type and where it was opened from. */
public class TopicActivity extends TitlePageActivity {
    public static final String EXTRA_TOPIC_ID = "topic_topicId";
    public static final String EXTRA_TITLE = "topic_title";
    public static final String EXTRA_TYPE = "topic_type";
    public static final String EXTRA_FROM = "topic_from";
    public static final int TYPE_MOVIE = 1;
    public static final int TYPE_TV = 2;

    public static void start(Context context, String topicId, String title, int type, String from) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TYPE, type);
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
