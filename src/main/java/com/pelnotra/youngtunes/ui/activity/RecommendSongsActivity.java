package com.pelnotra.youngtunes.ui.activity;


/** A screen UIHelper opens by class. */
public class RecommendSongsActivity extends TitlePageActivity {
    @Override
    protected String titleKey() {
        return SongListActivity.EXTRA_TITLE;
    }
}
