package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** An artist page, opened with the artist's id, title, type and cover. */
public class ArtistActivity extends TitlePageActivity {
    public static final String EXTRA_ID = "artist_id";
    public static final String EXTRA_TITLE = "artist_title";
    public static final String EXTRA_TYPE = "artist_type";
    public static final String EXTRA_COVER = "artist_cover";

    public static void start(Context context, String id, String title, int type, String cover) {
        Intent intent = new Intent(context, ArtistActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_COVER, cover);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Whether song rows are checked (SongAdapter tells the page hosting its list). */
    boolean selectionMode;

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    @Override
    protected String titleKey() {
        return EXTRA_TITLE;
    }
}
