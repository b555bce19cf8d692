package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** An album page, opened with the album's id, title and cover. */
public class AlbumActivity extends TitlePageActivity {
    public static final String EXTRA_ID = "album_id";
    public static final String EXTRA_TITLE = "album_title";
    public static final String EXTRA_COVER = "album_cover";

    public static void start(Context context, String id, String title, String cover) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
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
