package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;

/** A topic page: the topic is a list of movies (TYPE_MOVIE) or shows (TYPE_TV), shown by ListDetailActivity. */
public class TopicActivity extends TitlePageActivity {
    public static final int TYPE_MOVIE = 1;
    public static final int TYPE_TV = 2;

    /** Opens the page of the topic's list; from is where it was opened. */
    public static void start(Context context, String topicId, String title, int type, String from) {
        ListDetailActivity.open(context, topicId, title, null, type == TYPE_TV ? ListDetailActivity.KIND_TV : null);
    }
}
