/*
 * Hosts PlaylistSongsFragment, named by class in pageClassName, and takes its title from
 * EXTRA_TITLE. pageArguments copies the song list and the list type from the intent under the keys
 * that fragment reads.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.os.Bundle;

import com.pelnotra.youngtunes.data.bean.ListType;
import com.pelnotra.youngtunes.ui.fragment.PlaylistSongsFragment;

/** A playlist's songs: hosts PlaylistSongsFragment, which reads these extras as its arguments. */
public class SongListActivity extends BaseSongListActivity {
    public static final String EXTRA_PLAYLIST_ID = "song_list_playlist_id";
    public static final String EXTRA_LOCAL = "song_list_local";
    public static final String EXTRA_TITLE = "song_list_title";
    public static final String EXTRA_SONGS = "song_list_songs";
    public static final String EXTRA_KEYWORD = "song_list_keyword";
    public static final String EXTRA_SEARCH_TYPE = "song_list_search_type";
    public static final String EXTRA_SOURCE = "song_list_source";
    public static final String EXTRA_TYPE = "song_list_type";

    @Override
    protected String titleKey() {
        return EXTRA_TITLE;
    }

    @Override
    protected String pageClassName() {
        return "com.pelnotra.youngtunes.ui.fragment.PlaylistSongsFragment";
    }

    /** The songs and the list's kind go under the keys the page reads them by. */
    @Override
    protected Bundle pageArguments() {
        // The base bundle is written to directly, so super.pageArguments() has to return a Bundle
        // here. That way the other extras stay in the arguments.
        Bundle args = super.pageArguments();
        args.putSerializable(PlaylistSongsFragment.ARG_SONGS, getIntent().getSerializableExtra(EXTRA_SONGS));
        // The list type goes under the simple class name "ListType"; a missing EXTRA_TYPE becomes
        // 0.
        args.putInt(ListType.class.getSimpleName(), getIntent().getIntExtra(EXTRA_TYPE, 0));
        return args;
    }
}
