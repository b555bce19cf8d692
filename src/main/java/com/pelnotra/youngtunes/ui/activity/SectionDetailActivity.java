package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** A section of movies: its id, title, section name, list type, channel and source. */
public class SectionDetailActivity extends TitlePageActivity {
    public static final String EXTRA_SECTION_ID = "sectiondetail_sectionId";
    public static final String EXTRA_TITLE = "sectiondetail_title";
    public static final String EXTRA_SECTION_NAME = "sectiondetail_sectionName";
    public static final String EXTRA_LIST_TYPE = "sectiondetail_listType";
    public static final String EXTRA_CHANNEL = "sectiondetail_channel";
    public static final String EXTRA_SOURCE_ID = "sectiondetail_sourceId";
    public static final String EXTRA_MOVIE_ID = "sectiondetail_movieId";

    /** Opens the section from one of its movies (movieId, or "" from the "more" tile). */
    public static void start(Context context, String sectionId, String movieId, String sectionName, String title) {
        Intent intent = new Intent(context, SectionDetailActivity.class);
        intent.putExtra(EXTRA_SECTION_ID, sectionId);
        intent.putExtra(EXTRA_MOVIE_ID, movieId);
        intent.putExtra(EXTRA_SECTION_NAME, sectionName);
        intent.putExtra(EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, String sectionId, String title, String sectionName, String listType, String channel, String sourceId) {
        Intent intent = new Intent(context, SectionDetailActivity.class);
        intent.putExtra(EXTRA_SECTION_ID, sectionId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SECTION_NAME, sectionName);
        intent.putExtra(EXTRA_LIST_TYPE, listType);
        intent.putExtra(EXTRA_CHANNEL, channel);
        intent.putExtra(EXTRA_SOURCE_ID, sourceId);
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
