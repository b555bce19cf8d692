package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** A movie collection: its id, title, genre, source type, origin and page. */
public class MovieCollectionActivity extends TitlePageActivity {
    public static final String EXTRA_COLLECTION_ID = "moviecollection_collectionId";
    public static final String EXTRA_TITLE = "moviecollection_title";
    public static final String EXTRA_GENRE = "moviecollection_genre";
    public static final String EXTRA_SOURCE_TYPE = "moviecollection_sourceType";
    public static final String EXTRA_FROM = "moviecollection_from";
    public static final String EXTRA_PAGE_NAME = "moviecollection_pageName";
    public static final String EXTRA_SIMPLE = "moviecollection_simple";

    public static void launch(Context context, String collectionId, String title, String genre, String sourceType, String from, String pageName) {
        Intent intent = new Intent(context, MovieCollectionActivity.class);
        intent.putExtra(EXTRA_COLLECTION_ID, collectionId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_GENRE, genre);
        intent.putExtra(EXTRA_SOURCE_TYPE, sourceType);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_PAGE_NAME, pageName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchSimple(Context context, String collectionId, String title, String genre, String sourceType, String from, boolean simple, String pageName) {
        Intent intent = new Intent(context, MovieCollectionActivity.class);
        intent.putExtra(EXTRA_COLLECTION_ID, collectionId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_GENRE, genre);
        intent.putExtra(EXTRA_SOURCE_TYPE, sourceType);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_SIMPLE, simple);
        intent.putExtra(EXTRA_PAGE_NAME, pageName);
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
