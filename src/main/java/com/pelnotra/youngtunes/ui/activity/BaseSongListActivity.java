package com.pelnotra.youngtunes.ui.activity;

/** Song list screens: the cover image's url comes with EXTRA_COVER_URL. */
public abstract class BaseSongListActivity extends TitlePageActivity {
    public static final String EXTRA_COVER_URL = "song_list_cover_url";

    protected String coverUrl() {
        return getIntent().getStringExtra(EXTRA_COVER_URL);
    }
}
