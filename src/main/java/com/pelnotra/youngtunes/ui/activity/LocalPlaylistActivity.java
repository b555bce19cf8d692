package com.pelnotra.youngtunes.ui.activity;

/**
 * A playlist stored on the device, opened with its row id and playlist id (its name): the playlist's
 * songs screen (YcugActivity), which lists them and plays them.
 */
public class LocalPlaylistActivity extends YcugActivity {
    public static final String EXTRA_DB_ID = "local_playlist_db_id";
    public static final String EXTRA_PLAYLIST_ID = "local_playlist_id";
    public static final String EXTRA_EDITABLE = "local_playlist_editable";
    public static final String EXTRA_DELETE_ACTIVE = "local_playlist_delete_active";
}
