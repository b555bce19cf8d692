package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * An artist page, opened with the artist's id, title, type and cover: the artist's songs, which the
 * server keeps as a song list under the artist's id (as its artist search names a playlist_id).
 */
public class ArtistActivity extends AlbumActivity {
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

    @Override
    protected String titleKey() {
        return EXTRA_TITLE;
    }

    @Override
    protected String idKey() {
        return EXTRA_ID;
    }
}
