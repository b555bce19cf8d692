package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;

/** A section of movies: the page of a list, which ListDetailActivity shows (MovieListAdapter4 opens a list item there as MovieCategoryAdapter opens it here). */
public class SectionDetailActivity extends TitlePageActivity {

    /** Opens the section from one of its movies (movieId, or "" from the "more" tile). */
    public static void start(Context context, String sectionId, String movieId, String sectionName, String title) {
        ListDetailActivity.open(context, sectionId, title, null, null);
    }

    public static void launch(Context context, String sectionId, String title, String sectionName, String listType, String channel, String sourceId) {
        ListDetailActivity.open(context, sectionId, title, null, null);
    }
}
