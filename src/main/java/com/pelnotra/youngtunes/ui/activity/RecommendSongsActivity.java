package com.pelnotra.youngtunes.ui.activity;

/** {@link SongListActivity} (a list of songs, with the same extras) under the name UIHelper.openHistorySongs opens. */
public class RecommendSongsActivity extends SongListActivity {
}
