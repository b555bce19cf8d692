/*
 * Shows a server song list and plays from the tapped row, with one Playlist shared by the adapter,
 * the row click handler and the network response. onCreate builds the adapter over playlist.songs,
 * shows it, names the playlist after the page title, then requests the list by the id extra. When
 * the response arrives, playlist.songs is replaced and the same list is given to the adapter.
 * Subclasses swap the extras through titleKey and idKey.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelnotra.youngtunes.data.ApiProvider;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlaylistResponse;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.event.ApiCallback;
import com.pelnotra.youngtunes.mvc.common.ApiClient;
import com.pelnotra.youngtunes.ui.adapter.SongAdapter;
import com.pelnotra.youngtunes.util.UIHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/** An album page, opened with the album's id, title and cover: the album's songs from the server; a row plays them from there. */
public class AlbumActivity extends TitlePageActivity {
    public static final String EXTRA_ID = "album_id";
    public static final String EXTRA_TITLE = "album_title";
    public static final String EXTRA_COVER = "album_cover";

    /**
     * Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
     * Activity, such as the application context, so the flag is added only in that case.
     */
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
    /**
     * The Playlist object itself never changes; only its songs, name and playingIndex fields do.
     * The click handler therefore always sees the list the adapter was last given.
     */
    final Playlist playlist = new Playlist();
    SongAdapter adapter;

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    @Override
    protected String titleKey() {
        return EXTRA_TITLE;
    }

    /** The extra that holds the id of the song list on the server. */
    protected String idKey() {
        return EXTRA_ID;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SongAdapter(this, playlist.songs);
        adapter.setListener(new SongAdapter.OnSongActionListener() {
            @Override
            public void onItemClick(View view, Song song, int position) {
                // The playing index is set before the playlist is handed over, so playback starts
                // at the tapped row. Tapping row 2 plays songs[2], because the adapter and the
                // playlist hold the same list.
                playlist.playingIndex = position;
                UIHelper.playPlaylist(AlbumActivity.this, playlist, 103, 1, 0, getIntent().getStringExtra(idKey()));
            }

            @Override
            public void onItemLongClick(View view, Song song, int position) {
            }
        });
        showList(adapter);
        // The playlist's name is taken once here, from the page title.
        playlist.name = pageTitle();
        // The id is read through idKey, so ArtistActivity requests with its own extra. The request
        // is asynchronous, so the list stays empty until a response arrives.
        ApiProvider.getService().getPlaylistItems(getIntent().getStringExtra(idKey()), ApiClient.buildCommonParams())
                .enqueue(new ApiCallback<PlaylistResponse>() {
                    @Override
                    public void onResponse(Call<PlaylistResponse> call, Response<PlaylistResponse> response) {
                        super.onResponse(call, response);
                        PlaylistResponse body = response.body();
                        // If the body, its data or songs_info is missing, the empty list is left
                        // in place and nothing is shown.
                        if (body != null && body.data != null && body.data.songs_info != null) {
                            // The songs are copied into a new list that the playlist owns. The
                            // adapter is then handed that same reference, which keeps row
                            // positions and playlist indices in step.
                            playlist.songs = new ArrayList<>(body.data.songs_info);
                            adapter.setData(playlist.songs);
                        }
                    }
                });
    }
}
