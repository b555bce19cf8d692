/*
 * Shows the songs of one playlist and lets the user play, select, remove or favorite them. Songs
 * come from one of two sources. When the favorite-playlist preference is set and listType is not
 * 0, a server request fills songs through onDataLoaded. Otherwise requestData turns rows of the
 * local PlaylistSong table for playlistId into Song objects. Tapping a row or the header play
 * button wraps songs into a Playlist, publishes it as MusicRepository.playQueue and starts the
 * player in one of two ways chosen by two preference flags. The header's second button toggles
 * edit mode; bottom-bar actions then work on the adapter's selected songs and finish by clearing
 * the selection and leaving edit mode.
 */
package com.pelnotra.youngtunes.ui.fragment;

import com.pelnotra.youngtunes.util.SongListUtil;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlayMode;
import com.pelnotra.youngtunes.data.bean.PlaylistEntity;
import com.pelnotra.youngtunes.data.bean.PlaylistResponse;
import com.pelnotra.youngtunes.data.bean.PlaylistSong;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.bean.StatusResponse;
import com.pelnotra.youngtunes.data.bean.PlaylistType;
import com.pelnotra.youngtunes.data.event.PlaylistChangedEvent;
import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.newplayer.player.PlayerConstants;
import com.pelnotra.youngtunes.newplayer.player.PlayerService2;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistQueue;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;
import com.pelnotra.youngtunes.newplayer.playlist.PlayQueue;
import com.pelnotra.youngtunes.ui.activity.FragmentHostActivity;
import com.pelnotra.youngtunes.ui.adapter.PlaylistSongAdapter;
import com.pelnotra.youngtunes.ui.popwindow.AddToPlaylistDialog;
import com.pelnotra.youngtunes.ui.popwindow.MediaOptionsDialog;
import com.pelnotra.youngtunes.ui.popwindow.SongOptionsDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.data.event.ApiCallback;
import com.pelnotra.youngtunes.newplayer.util.ServiceIntents;
import com.shapps.mintubeapp.utils.EventBus;

import com.pelnotra.youngtunes.ui.popwindow.LoadingDialog;
import com.pelnotra.youngtunes.data.event.RefreshEvent;
import callback.PermissionCallback;
import json.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.schabi.newpipe.extractor.playlist.PlaylistInfo;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * List fragment that serves as its adapter's row-click and child-click listener and handles clicks
 * from the header, the bottom bar and the host's select-all button; the fields below are shared
 * state that every load or removal rewrites.
 */
public class PlaylistFragment2 extends BaseListFragment {

    /**
     * Message text inside emptyView, filled according to fromType when there is nothing to show.
     */
    TextView emptyText;

    View emptyView;

    /**
     * Bottom bar shown only in edit mode; it holds playAllView and menuView.
     */
    View bottomLayout;

    /**
     * Bottom-bar action that opens the add-to-playlist dialog for the selected songs; it is
     * visible only when either player preference flag is set.
     */
    View playAllView;

    /**
     * Bottom-bar action that removes the selected songs from the current list, or sends them to
     * favoritePlaylist in remote mode; it is hidden when listType is 2.
     */
    View menuView;

    /**
     * Select-all toggle that belongs to the host activity's layout, not to this fragment's view,
     * so it is looked up in onCreate and may be null.
     */
    IconView favButton;

    View headerView;
    private PlaylistSongAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Origin of the screen, read from the arguments with a default of 4; only the values 7 and 8
     * choose an empty-state message.
     */
    int fromType;
    /**
     * Key of the playlist. Local database queries parse it with Integer.valueOf, so for local
     * lists it must be a decimal integer; remote requests send it unchanged.
     */
    private String playlistId;
    /**
     * Kind of list, read from the arguments. Values 0 to 3 pick the removal path in
     * handleSongOperation, 0 also turns on event reporting, and 2 hides the menu action.
     */
    int listType;
    /**
     * Raw database rows of a local playlist, also handed to PlaylistQueue at playback. Each row
     * yields exactly one entry of songs, in the same order, so a playingIndex points at the same
     * item in both lists.
     */
    private List<PlaylistSong> playlistSongs;
    public static final String playlistIdKey = StringResolver.resolve("", "");

    TextView headerTitle;

    View shuffleButton;

    View playButton;

    /**
     * Songs currently shown. They are built from playlistSongs for local lists or taken from the
     * server response, and they are wrapped into a Playlist whenever playback starts.
     */
    private List<Song> songs;
    private String tag = getClass().getSimpleName();
    boolean selectMode = false;
    String extraValue;
    /**
     * True when the preference read in onCreate is set and listType is not 0. It switches loading
     * to the server and the menu action to favoritePlaylist.
     */
    boolean isFavoritePlaylist = false;

    /**
     * Last song tapped; it is a field so that the background runnable in onItemClick can read it.
     */
    Song clickedSong = null;

    /**
     * Inflates a header with a play-all button and an edit button and adds it above the list;
     * adapter must already exist, because the header is added to it.
     */
    private void initHeader() {
        headerView = LayoutInflater.from(getActivity()).inflate(com.pelnotra.youngtunes.R.layout.cropcontrastprg, null);
        adapter.addHeaderView(headerView);
        playButton = headerView.findViewById(com.pelnotra.youngtunes.R.id.btn_aIt5);
        shuffleButton = headerView.findViewById(com.pelnotra.youngtunes.R.id.sa_aDL6);
        headerTitle = headerView.findViewById(com.pelnotra.youngtunes.R.id.sa_aSn1);
        headerTitle.setText(StringResolver.getInstance().getString(449));
        playButton.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                // Rating-event code 2 marks the play-all tap; every code goes through trackAction
                // to EventReporter.reportRating.
                trackAction(2);
                Song firstSong = null;
                // BaseQuickAdapter.getItem indexes data rows, so index 0 is the first song even
                // with a header present; on an empty list it returns null and the tap does
                // nothing.
                if (adapter.getItem(0) instanceof Song) {
                    firstSong = (Song) adapter.getItem(0);
                }
                if (firstSong != null) {
                    Playlist songs = new Playlist();
                    songs.songs = PlaylistFragment2.this.songs;
                    // Play-all always starts at the first song: for a list of 12 songs,
                    // playingIndex is 0 and numOfSongs is 12.
                    songs.playingIndex = 0;
                    if (listType == 0)
                        EventReporter.reportIndexedEvent(3, "" + firstSong.getYoutube_id());
                    songs.numOfSongs = PlaylistFragment2.this.songs.size();

                    // Publishing the Playlist through the static field lets the player side read
                    // the same queue.
                    MusicRepository.playQueue = songs;
                    PlaylistInfo playlistInfo = new PlaylistInfo();
                    // The PlaylistQueue wraps the raw playlistSongs rows and a blank PlaylistInfo,
                    // starting at the same index as the Playlist.
                    PlayQueue playQueue = new PlaylistQueue(playlistInfo.getServiceId(), playlistInfo.url, playlistInfo.getNextUrl(), playlistSongs, songs.playingIndex);
                    // If either preference flag is true, the player screen opens with the queue.
                    // Otherwise the queue is stored in AppCache under PLAYER_ATTRIBUTE, removed
                    // first so an earlier one is replaced, and playback goes through
                    // playPlaylistWithAds with the Song list.
                    if (PrefsHelper.getBoolean(getActivity(), PrefKeys.textUpperA0, false) || (Boolean) PrefsUtil.get(getActivity(), PrefKeys.textUpperQ, false)) {
                        UIHelper.openPlayer(getActivity(), playQueue, listType, 0, 111, 1);
                    } else {
                        AppCache.getInstance().removeAttribute(PlayerConstants.PLAYER_ATTRIBUTE);
                        AppCache.getInstance().setAttribute(PlayerConstants.PLAYER_ATTRIBUTE, playQueue);
                        UIHelper.playPlaylistWithAds(getActivity(), songs, 0, 0, true, 111, 1, null);

                    }
                }
            }
        });
        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second header button toggles edit mode rather than shuffling.
                toggleEditMode();
            }
        });
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        adapter = new PlaylistSongAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Override
    protected void requestData(final AbstractListFragment.LoadCallback callback) {

        if (isFavoritePlaylist) {
            loadRemotePlaylist();
            return;
        }
        // Without a playlistId, songs is not rebuilt; if nothing was loaded earlier it stays null
        // and the load is reported as a failure.
        if (playlistId != null && playlistId.length() > 0) {
            playlistSongs = DbManager.getInstance().query(QueryBuilder.create(PlaylistSong.class)
                    .whereIn(StringResolver.resolve("", ""), Integer.valueOf(playlistId)));
            songs = new ArrayList<>();
            if (playlistSongs != null && playlistSongs.size() > 0) {

                for (PlaylistSong playlistSong : playlistSongs) {
                    // A row of type 1 becomes a YouTube-backed Song of type 1, whose second field
                    // is the YouTube id wrapped in two resolved strings. Other rows become a type
                    // 3 Song beside the file when the file exists, a type 3 Song with an empty
                    // address when the file is gone and no YouTube id is stored, and a type 1 Song
                    // otherwise.
                    if (playlistSong.getType() == 1) {
                        Song song = new Song(playlistSong.getTitle(), StringResolver.resolve("", "") + playlistSong.getYoutubeId() + StringResolver.resolve("", ""), "", playlistSong.getArtistName(), playlistSong.getYoutubeId());
                        song.setId(playlistSong.id);
                        song.setType(1);
                        song.youtube_id = playlistSong.youtubeId;
                        songs.add(song);
                    } else {
                        // For example, a non-type-1 row whose file was deleted but which still has
                        // a YouTube id is shown as a YouTube-backed song.
                        File file = new File(playlistSong.getAddress());
                        if (file.exists()) {
                            // The address is built from the file's parent folder plus a resolved
                            // suffix, not from the file path itself.
                            String address = file.getParent() + StringResolver.resolve("", "");

                            Song song = new Song(playlistSong.getTitle(), address, "",
                                    playlistSong.getArtistName(), "");
                            song.setId(playlistSong.id);
                            song.youtube_id = playlistSong.youtubeId;
                            song.setType(3);
                            songs.add(song);
                        } else {
                            if (TextUtils.isEmpty(playlistSong.getYoutubeId())) {
                                Song song = new Song(playlistSong.getTitle(), "", "",
                                        playlistSong.getArtistName(), "");
                                song.setId(playlistSong.id);
                                song.setType(3);
                                song.youtube_id = playlistSong.youtubeId;
                                songs.add(song);
                            } else {
                                Song song = new Song(playlistSong.getTitle(), StringResolver.resolve("", "") + playlistSong.getYoutubeId() + StringResolver.resolve("", ""), "", playlistSong.getArtistName(), playlistSong.getYoutubeId());
                                song.setId(playlistSong.id);
                                song.youtube_id = playlistSong.youtubeId;
                                song.setType(1);
                                songs.add(song);
                            }
                        }
                    }
                }

            }
        }
        // songs is null only when no playlistId was loaded; an empty table gives an empty list and
        // still counts as success.
        if (songs == null) {
            callback.onFailure(StringResolver.resolve("", ""));
        } else {
            callback.onSuccess(null);
        }
    }

    @Override
    protected void showEmptyState(String message) {
        if (songs == null || songs.size() == 0) {
            switch (fromType) {
                case 7:
                    if (emptyView != null)
                        emptyView.setVisibility(View.VISIBLE);
                    if (isAdded())
                        emptyText.setText(StringResolver.getInstance().getString(5));
                    break;
                case 8:
                    if (emptyView != null)
                        emptyView.setVisibility(View.VISIBLE);
                    if (isAdded())
                        emptyText.setText(StringResolver.getInstance().getString(28));
                    break;
            }
            if (isFavoritePlaylist && listType == PlaylistType.FAVORITESONG.ordinal()) {
                if (emptyView != null)
                    emptyView.setVisibility(View.VISIBLE);
                if (isAdded())
                    emptyText.setText(StringResolver.getInstance().getString(28));
            }
        }
        if (errorView != null)
            errorView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // A non-Song item leaves clickedSong at its previous value, so the early return fires only
        // before any song has been tapped.
        if (adapter.getItem(position) instanceof Song) {
            clickedSong = (Song) adapter.getItem(position);
        }
        if (clickedSong == null) return;
        trackAction(1);
        if (loadingDialog != null)
            loadingDialog.show();
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                Playlist songs = new Playlist();
                songs.songs = PlaylistFragment2.this.songs;
                // Sets the play mode on the queue MusicRepository held before this tap; that queue
                // is replaced by the new Playlist just below.
                MusicRepository.playQueue.playMode = PlayMode.LIST;
                // Unlike play-all, playback starts at the tapped row: tapping the fourth song sets
                // playingIndex to 3 in both the Playlist and the PlaylistQueue.
                songs.playingIndex = position;
                if (listType == 0)
                    EventReporter.reportIndexedEvent(3, clickedSong.getYoutube_id() + "");
                songs.numOfSongs = PlaylistFragment2.this.songs.size();
                MusicRepository.playQueue = songs;
                PlaylistInfo playlistInfo = new PlaylistInfo();
                PlayQueue playQueue = new PlaylistQueue(playlistInfo.getServiceId(), playlistInfo.url, playlistInfo.getNextUrl(), playlistSongs, songs.playingIndex);
                PrefsUtil.put(AppContext.getContext(), PrefKeys.textLowerX1, true);
                // Preferences are read here, off the main thread, so the UI runnable only branches
                // on the stored result.
                boolean canShowFullscreen = PrefsHelper.getBoolean(getActivity(), PrefKeys.textUpperA0, false) || (Boolean) PrefsUtil.get(getActivity(), PrefKeys.textUpperQ, false);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (canShowFullscreen) {
                            if (playQueue != null) {
                                UIHelper.openPlayer(getActivity(), playQueue, listType, 0, 111, 1);
                            }
                        } else {
                            UIHelper.playPlaylistWithAds(getActivity(), songs, 0, 0, true, 111, 1, null);
                        }
                    }
                });
            }

        });
    }

    @Override
    public void onPause() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        super.onPause();
    }

    /**
     * Opens the per-song options menu; share, add-to-playlist and download report rating codes 9,
     * 8 and 10.
     */
    public void showSongOptions(final Song song) {
        final SongOptionsDialog dialog = new SongOptionsDialog(getActivity(), optionsSource, song, 111, 1);
        dialog.setListener(new SongOptionsDialog.MenuListener() {
            @Override
            public void onShare() {
                trackActionFor(PlaylistFragment2.this, 9);
            }

            @Override
            public void onAddToPlaylist() {
                trackActionFor(PlaylistFragment2.this, 8);
            }

            @Override
            public void onDownload(Song obj) {
                trackActionFor(PlaylistFragment2.this, 10);
                if (obj != null) {
                    List<Song> songList = new ArrayList<>();
                    songList.add(obj);
                    removeSongs(PlaylistFragment2.this, songList);
                    if (dialog.isShowing())
                        dialog.dismiss();
                } else {
                    if (dialog.isShowing())
                        dialog.dismiss();
                }

            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    private static void startPlayerService(final Context context, final PlayQueue queue, final boolean front) {
        if (front) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(ServiceIntents.getPlayerIntent(context, PlayerService2.class, queue));
            } else {
                context.startService(ServiceIntents.getPlayerIntent(context, PlayerService2.class, queue));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(ServiceIntents.getBackgroundPlayerIntent(context, PlayerService2.class, queue));
            } else {
                context.startService(ServiceIntents.getBackgroundPlayerIntent(context, PlayerService2.class, queue));
            }
        }
    }

    // Removes duplicates in place; the original order is not kept.
    public static List distinctSongs(List<Song> songs) {
        // HashSet depends on Song's equals and hashCode to detect duplicates, and the same list
        // object is refilled and returned.
        HashSet distinct = new HashSet<>(songs);
        songs.clear();
        songs.addAll(distinct);
        return songs;
    }

    private void showPlaylistPopup(String title, String url, final PlaylistItem item, final boolean isMP3, String img) {
        final MediaOptionsDialog dialog = new MediaOptionsDialog(getActivity(), title, url, item, isMP3, img);
        dialog.setListener(new MediaOptionsDialog.OptionListener() {
            @Override
            public void onOptionSelected(int selection) {

            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Binds this fragment's own views, routes both bottom-bar actions to onPlayOrFavClick, builds
     * the header, and hides the menu action when listType is 2.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyText = (TextView) view.findViewById(com.pelnotra.youngtunes.R.id.rl_agO1);
        emptyView = view.findViewById(com.pelnotra.youngtunes.R.id.rv_aPs9);
        bottomLayout = view.findViewById(com.pelnotra.youngtunes.R.id.ll_aNI7);
        playAllView = view.findViewById(com.pelnotra.youngtunes.R.id.rl_atn0);
        menuView = view.findViewById(com.pelnotra.youngtunes.R.id.fl_atG5);
        playAllView.setOnClickListener(v -> onPlayOrFavClick(v));
        menuView.setOnClickListener(v -> onPlayOrFavClick(v));
        initHeader();
        if (listType == 2) {
            menuView.setVisibility(View.GONE);
        } else
            menuView.setVisibility(View.VISIBLE);

    }

    /**
     * Whether rows show selection controls; only toggleEditMode flips it, and that method keeps
     * the bottom bar, header title and adapter in step.
     */
    boolean isEditMode = false;

    /**
     * Entering edit mode shows the host select-all button, sets header title 589 and reports code
     * 3. Leaving hides the button, clears its selection, resets its drawable, restores title 449
     * and reports code 6. The bottom bar and adapter are updated last from the new value.
     */
    private void toggleEditMode() {
        if (!isEditMode) {
            if (favButton != null)
                favButton.setVisibility(View.VISIBLE);
            headerTitle.setText(StringResolver.getInstance().getString(589));
            trackAction(3);
            isEditMode = true;
        } else {
            // The selection is cleared first, so the check below finds it unselected and picks
            // drawable 352, the same drawable the select-all handler uses for the unselected
            // state.
            if (this.favButton != null) {
                this.favButton.setVisibility(View.GONE);
                this.favButton.setSelected(false);
                if (this.favButton.isSelected()) {
                    this.favButton.setMyImageDrawable(272);
                } else
                    this.favButton.setMyImageDrawable(352);
            }
            headerTitle.setText(StringResolver.getInstance().getString(449));
            trackAction(6);
            isEditMode = false;

        }
        setBottomVisible(isEditMode);
        adapter.setEditMode(isEditMode);
    }

    /**
     * Shows the bottom bar in edit mode; its play-all action appears only when either player
     * preference flag is set, the same test used when playback starts.
     */
    private void setBottomVisible(boolean visible) {
        if (visible) {
            if (bottomLayout != null) {
                if (PrefsHelper.getBoolean(getActivity(), PrefKeys.textUpperA0, false) || (Boolean) PrefsUtil.get(getActivity(), PrefKeys.textUpperQ, false))
                    playAllView.setVisibility(View.VISIBLE);
                else
                    playAllView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        } else if (bottomLayout != null) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the two bottom-bar actions on the songs selected in the adapter; any other view id
     * is ignored.
     */
    public void onPlayOrFavClick(View view) {
        List<Song> selected = adapter.selectedSongs();
        switch (view.getId()) {
            case com.pelnotra.youngtunes.R.id.rl_atn0:
                trackAction(4);
                // With an empty selection play-all does nothing; otherwise the selection goes into
                // a new Playlist and the add-to-playlist dialog opens.
                if (selected != null && selected.size() > 0) {
                    Playlist playlist = new Playlist();
                    playlist.addSong(selected, 0);
                    showSongMenu(null, playlist);
                }
                break;
            case com.pelnotra.youngtunes.R.id.fl_atG5:
                trackAction(5);
                // In remote mode the selection is sent to the server; otherwise it is removed by
                // the path that listType selects.
                if (!isFavoritePlaylist)
                    handleSongOperation(listType, selected);
                else {
                    favoritePlaylist(selected);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the add-to-playlist dialog. On every dismissal the selection is cleared and edit mode
     * toggled, which leaves edit mode because the dialog is reached only from the bottom bar shown
     * in edit mode.
     */
    private void showSongMenu(Song song, Playlist playlist) {
        final AddToPlaylistDialog dialog;
        dialog = new AddToPlaylistDialog(getActivity(), song, playlist);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (adapter != null) {
                    adapter.selectAll(false);
                    toggleEditMode();
                }

            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Every rating-event code passes through here; the static trackActionFor lets anonymous
     * listeners reach it.
     */
    private void trackAction(int action) {
        EventReporter.reportRating(action);
    }

    /**
     * Sends the selected songs' ids with this playlist's id to the server. On status 200 it shows
     * message 579, reloads the list, clears the selection, leaves edit mode and posts
     * FAV_OR_UNFAV_PLAYLIST. A failed request or a null response or body shows message 543, and
     * any other status shows nothing.
     */
    private void favoritePlaylist(List<Song> songs) {
        String playlistId = SongListUtil.getAllSongIds(songs);
        MusicRepository.loadUserSongs(this.playlistId, playlistId, new ApiCallback<StatusResponse>() {
            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                super.onFailure(call, t);
                if (isAdded() && getActivity() != null) {
                    ToastUtils.show(getActivity(), StringResolver.getInstance().getString(543));
                }
            }

            @Override
            public void onSuccess(Call<StatusResponse> call, Response<StatusResponse> response) {
                super.onSuccess(call, response);
                if (response != null && response.body() != null) {
                    StatusResponse body = response.body();
                    if (body.getStatus() == 200) {
                        if (isAdded() && getActivity() != null) {
                            ToastUtils.show(getActivity(), StringResolver.getInstance().getString(579));
                        }
                        refreshPlaylist(PlaylistFragment2.this);
                        if (adapter != null) {
                            adapter.selectAll(false);
                            toggleEditMode();
                        }
                        // Each PlaylistFragment2 with an active bus subscription and
                        // isFavoritePlaylist set reloads on this string, including this one, which
                        // was just refreshed above.
                        EventBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
                        return;
                    }
                } else if (isAdded() && getActivity() != null) {
                    ToastUtils.show(getActivity(), StringResolver.getInstance().getString(543));
                }
            }
        });
    }

    @Override
    protected void onDataLoaded(PlaylistResponse response) {
        if (response != null) {
            if (response.getData() != null && response.getData().getSongs_info() != null && response.getData().getSongs_info().size() > 0)
                songs = response.getData().getSongs_info();
            else
                songs = null;
        }
        if (songs == null || songs.size() == 0) {
            switch (fromType) {
                case 7:
                    if (emptyView != null)
                        emptyView.setVisibility(View.VISIBLE);
                    emptyText.setText(StringResolver.getInstance().getString(5));
                    break;
                case 8:
                    if (emptyView != null)
                        emptyView.setVisibility(View.VISIBLE);
                    emptyText.setText(StringResolver.getInstance().getString(28));
                    break;
            }
            // showEmptyState repeats the fromType choice with isAdded guards, adds the
            // favorite-song case and hides the error view.
            showEmptyState(StringResolver.resolve("", ""));
        }
        if (songs == null) {
            songs = new ArrayList<>();
        }
        adapter.setData(songs);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContext() != null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        // Falls back to 4 when no origin is given, a value that matches neither empty-state case.
        fromType = getArguments().getInt(BaseListFragment.ARG_FROM_TYPE, 4);
        listType = getArguments().getInt(PlaylistType.class.getSimpleName());
        extraValue = getArguments().getString(FragmentHostActivity.EXTRA_VALUE, null);
        playlistId = getArguments().getString(StringResolver.resolve("", ""));
        if (getActivity() != null)
            favButton = getActivity().findViewById(com.pelnotra.youngtunes.R.id.iv_afp2);
        if (favButton != null) {
            favButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap flips the selection, swaps between drawable 272 (selected) and 352
                    // (unselected), and selects or clears every row to match.
                    favButton.setSelected(!favButton.isSelected());
                    if (favButton.isSelected()) {
                        favButton.setMyImageDrawable(272);
                    } else {
                        favButton.setMyImageDrawable(352);
                    }
                    boolean isSelected = favButton.isSelected();
                    if (adapter != null) {
                        adapter.selectAll(isSelected);
                    }
                }
            });
        }
        isFavoritePlaylist = App.prefs.getBoolean(PrefKeys.textUpperO, false);
        // List type 0 is always loaded locally, whatever the preference says.
        if (listType == 0) {
            isFavoritePlaylist = false;
        }
    }

    @Override
    protected Subscription createBusSubscription() {
        return EventBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (isFavoritePlaylist && o.equals("FAV_OR_UNFAV_PLAYLIST")) {
                    refreshPlaylist(PlaylistFragment2.this);
                }
            }
        }).subscribe(EventBus.defaultSubscriber());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (listType == 0) {
            if (view.getId() == com.pelnotra.youngtunes.R.id.iv_atS9) {
                EventReporter.reportIndexedEvent(1, "0");
            } else if (view.getId() == com.pelnotra.youngtunes.R.id.rv_apz0) {
                EventReporter.reportIndexedEvent(2, "0");
            }
        }
    }

    @Override
    public void onResume() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        super.onResume();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case com.pelnotra.youngtunes.R.id.sp_atu7:
                // Sets a preference flag and redraws every row before asking for the permission.
                PrefsHelper.putBoolean(getActivity(), PrefKeys.textLowerB1, true);
                this.adapter.notifyDataSetChanged();

                // When the permission callback runs, the song at position is looked up again.
                // YouTube-backed songs report event 4 when listType is 0, and type 3 songs without
                // a YouTube id show message 116.
                requestPermission(new PermissionCallback() {
                    @Override
                    public void onPermissionResult(int result) {
                        Song song = null;
                        if (adapter.getItem(position) instanceof Song) {
                            song = (Song) adapter.getItem(position);
                        }
                        if (song != null) {
                            trackActionFor(PlaylistFragment2.this, 7);
                            if (song.getYoutube_id() != null && !TextUtils.isEmpty(song.getYoutube_id()) && getActivity() != null) {
                                Song youTubeSong2 = new Song(song.getSong_name(), "", "",
                                        song.getArtist_name(), song.getYoutube_id());
                                List<Song> selectedVideos = new ArrayList<>();
                                selectedVideos.add(youTubeSong2);
                                if (listType == 0) {
                                    EventReporter.reportIndexedEvent(4, song.getYoutube_id() + "");
                                }

                            } else if (song.getType() == 3) {
                                ToastUtils.show(getActivity(), StringResolver.getInstance().getString(116));
                            }
                        }
                    }
                });
                break;
            // The other row control opens the song options menu, reporting event 5 when listType
            // is 0.
            case com.pelnotra.youngtunes.R.id.iv_aFU4: {
                Song song = null;
                if (adapter.getItem(position) instanceof Song) {
                    song = (Song) adapter.getItem(position);
                }
                if (song != null) {
                    if (listType == 0) {
                        EventReporter.reportIndexedEvent(5, song.getYoutube_id() + "");
                    }
                    showSongOptions(song);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Requests the playlist from the server with two stored tokens, which are empty when absent,
     * and answers through the inherited loadCallback rather than the callback passed to
     * requestData. An empty playlistId fails at once without a request, and a success with a null
     * body calls neither callback.
     */
    private void loadRemotePlaylist() {
        String token = (String) PrefsUtil.get(getActivity(), PrefKeys.textUpperR, "");
        String subToken = (String) PrefsUtil.get(getActivity(), PrefKeys.textUpperS, "");
        if (!TextUtils.isEmpty(playlistId)) {

            MusicRepository.loadChannelVideos(playlistId, subToken, token, new ApiCallback<PlaylistResponse>() {
                @Override
                public void onFailure(Call<PlaylistResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    loadCallback.onFailure(StringResolver.resolve("", ""));
                }

                @Override
                public void onSuccess(Call<PlaylistResponse> call, Response<PlaylistResponse> response) {
                    super.onSuccess(call, response);
                    if (response != null && response.body() != null) {
                        PlaylistResponse body = response.body();
                        loadCallback.onSuccess(body);
                    }
                }
            });
        } else {
            loadCallback.onFailure(StringResolver.resolve("", ""));
        }

    }


    /**
     * Static entry that anonymous callbacks use to reload; it always takes the remote path,
     * whatever isFavoritePlaylist is.
     */
    static void refreshPlaylist(PlaylistFragment2 fragment) {
        fragment.loadRemotePlaylist();
    }

    /**
     * Removes the selected songs by list type and, on success, refreshes the adapter, clears the
     * selection and leaves edit mode. Types 0, 1 and 2 run their database work on the io scheduler
     * and deliver results on the main thread; their onError handlers do nothing.
     */
    private void handleSongOperation(int listeType, List<Song> selected) {
        switch (listeType) {
            case 0:
                Playlist playlist = MusicRepository.playlistHistory;
                if (playlist != null) {
                    List<Song> songs = playlist.songs;
                    // containsAll uses Song equality; if even one selected song is missing from
                    // the history, the whole removal is skipped and nothing changes.
                    if (songs != null && songs.containsAll(selected)) {
                        // The in-memory history is trimmed before the update is persisted, so the
                        // in-memory change happens before and apart from the stored one.
                        MusicRepository.playlistHistory.songs.removeAll(selected);
                        DataManager.getInstance().updatePlaylist(MusicRepository.playlistHistory).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Playlist>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Playlist playlist) {
                                EventBus.getInstance().post(new RefreshEvent());
                                adapter.setData(playlist.songs);
                                adapter.selectAll(false);
                                toggleEditMode();
                                // For history, an emptied list shows empty message 5 directly.
                                if (playlist.songs == null || playlist.songs.size() == 0) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyText.setText(StringResolver.getInstance().getString(5));
                                }
                            }
                        });
                        return;
                    }
                }
                break;
            case 1:
                Playlist favoritesList = MusicRepository.favoritesList;
                if (favoritesList != null) {
                    List<Song> songs = favoritesList.songs;
                    if (songs != null && songs.containsAll(selected)) {
                        MusicRepository.favoritesList.songs.removeAll(selected);
                        DataManager.getInstance().deleteSongs(selected).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Song>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(List<Song> songs) {
                                // Favorites changes are announced with a resolved string event
                                // rather than a typed event.
                                EventBus.getInstance().post(StringResolver.resolve("", ""));
                                adapter.setData(songs);
                                adapter.selectAll(false);
                                toggleEditMode();
                            }
                        });
                        return;
                    }
                }
                break;
            case 2:
                // Type 2 updates the playlist through DataManager using playlistId and announces
                // the returned list as a PlaylistChangedEvent keyed by albumId.
                DataManager.getInstance().updatePlaylistSongs(selected, playlistId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Song>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Song> songs) {
                        Playlist playlist = new Playlist();
                        playlist.albumId = playlistId;
                        playlist.songs = songs;
                        EventBus.getInstance().post(new PlaylistChangedEvent(playlist));
                        adapter.setData(songs);
                        adapter.selectAll(false);
                        toggleEditMode();
                    }
                });
                return;
            case 3:
                // Type 3 is the local table: each selected song's row is deleted by id and the
                // remaining rows are queried again; a null or empty selection ends here without
                // leaving edit mode.
                if (selected != null && selected.size() > 0) {
                    for (Song song : selected) {
                        DbManager.getInstance().delete(WhereBuilder.create(PlaylistSong.class).andEquals(StringResolver.resolve("", ""), Integer.valueOf(song.id)));
                    }
                    playlistSongs = DbManager.getInstance().query(QueryBuilder.create(PlaylistSong.class)
                            .whereIn(StringResolver.resolve("", ""), Integer.valueOf(playlistId)));
                } else {
                    return;
                }
                // Uses the same mapping as requestData, except that youtube_id is not copied into
                // the new Song objects.
                List<PlaylistSong> playlistSongs = this.playlistSongs;
                songs = new ArrayList<>();
                if (playlistSongs != null) {
                    for (PlaylistSong playlistSong : playlistSongs) {
                        if (playlistSong.getType() == 1) {
                            Song song = new Song(playlistSong.getTitle(), StringResolver.resolve("", "") + playlistSong.getYoutubeId() + StringResolver.resolve("", ""), "", playlistSong.getArtistName(), playlistSong.getYoutubeId());
                            song.setId(playlistSong.id);
                            song.setType(1);
                            songs.add(song);
                        } else {
                            File file = new File(playlistSong.getAddress());
                            if (file.exists()) {
                                String address = file.getParent() + StringResolver.resolve("", "");

                                Song song = new Song(playlistSong.getTitle(), address, "",
                                        playlistSong.getArtistName(), "");
                                song.setId(playlistSong.id);
                                song.setType(3);
                                songs.add(song);
                            } else {
                                if (TextUtils.isEmpty(playlistSong.getYoutubeId())) {
                                    Song song = new Song(playlistSong.getTitle(), "", "",
                                            playlistSong.getArtistName(), "");
                                    song.setId(playlistSong.id);
                                    song.setType(3);
                                    songs.add(song);
                                } else {
                                    Song song = new Song(playlistSong.getTitle(), StringResolver.resolve("", "") + playlistSong.getYoutubeId() + StringResolver.resolve("", ""), "", playlistSong.getArtistName(), playlistSong.getYoutubeId());
                                    song.setId(playlistSong.id);
                                    song.setType(1);
                                    songs.add(song);
                                }
                            }
                        }

                    }
                    // The playlist's summary row is updated too. Its count drops by the number of
                    // removed songs (10 minus 3 selected leaves 7), its cover comes from the last
                    // remaining row and its last-modified time is set to now. With no rows left,
                    // the cover is cleared and the count set to 0.
                    List<PlaylistEntity> playlistEntities = DbManager.getInstance().query(QueryBuilder.create(PlaylistEntity.class)
                            .whereIn(StringResolver.resolve("", ""), Integer.valueOf(playlistId)));
                    if (playlistEntities != null && playlistEntities.size() > 0) {
                        PlaylistEntity playlistEntity = playlistEntities.get(0);
                        if (this.playlistSongs.size() > 0) {
                            PlaylistSong lastSong = this.playlistSongs.get(this.playlistSongs.size() - 1);
                            if (lastSong != null) {
                                playlistEntity.setSongNumber(playlistEntity.getSongNumber() - selected.size());
                                String coverUrl = "";
                                if (lastSong.getType() == 1) {
                                    coverUrl = StringResolver.resolve("", "") + lastSong.getYoutubeId() + StringResolver.resolve("", "");
                                } else {
                                    File file = new File(lastSong.getAddress());
                                    if (file.exists()) {
                                        coverUrl = file.getParent() + StringResolver.resolve("", "");
                                    }
                                }
                                playlistEntity.setCover(coverUrl);
                                playlistEntity.setLastModify(System.currentTimeMillis());
                            }
                        } else {
                            playlistEntity.setCover("");
                            playlistEntity.setSongNumber(0);
                        }
                        DbManager.getInstance().update(playlistEntity, ConflictAlgorithm.Abort);
                    }
                }
                // For local changes the event carries playlistId in name rather than in albumId as
                // for type 2.
                Playlist changedPlaylist = new Playlist();
                changedPlaylist.name = (playlistId);
                changedPlaylist.songs = (songs);
                EventBus.getInstance().post(new PlaylistChangedEvent(changedPlaylist));
                // this.songs is the list just rebuilt, so the adapter shows the rows that remain
                // after deletion.
                adapter.setData(this.songs);
                adapter.selectAll(false);
                toggleEditMode();
                break;
        }
    }

    /**
     * Static wrapper through which the options-menu listener reaches removeSongsLocally.
     */
    static void removeSongs(PlaylistFragment2 fragment, List<Song> selected) {
        fragment.removeSongsLocally(selected);
    }

    /**
     * Deletes the given songs' rows from the local PlaylistSong table, rebuilds songs and the
     * playlist summary row, announces the change and clears the selection. It matches the type 3
     * path of handleSongOperation except that edit mode is left as it is.
     */
    private void removeSongsLocally(List<Song> selected) {
        if (selected != null && selected.size() > 0) {
            for (Song song : selected) {
                DbManager.getInstance().delete(WhereBuilder.create(PlaylistSong.class).andEquals(StringResolver.resolve("", ""), Integer.valueOf(song.id)));
            }
            playlistSongs = DbManager.getInstance().query(QueryBuilder.create(PlaylistSong.class)
                    .whereIn(StringResolver.resolve("", ""), Integer.valueOf(playlistId)));
        } else {
            return;
        }
        List<PlaylistSong> playlistSongs = this.playlistSongs;
        songs = new ArrayList<>();
        if (playlistSongs != null) {
            for (PlaylistSong playlistSong : playlistSongs) {
                if (playlistSong.getType() == 1) {
                    Song song = new Song(playlistSong.getTitle(), StringResolver.resolve("", "") + playlistSong.getYoutubeId() + StringResolver.resolve("", ""), "", playlistSong.getArtistName(), playlistSong.getYoutubeId());
                    song.setId(playlistSong.id);
                    song.setType(1);
                    songs.add(song);
                } else {
                    File file = new File(playlistSong.getAddress());
                    if (file.exists()) {
                        String address = file.getParent() + StringResolver.resolve("", "");

                        Song song = new Song(playlistSong.getTitle(), address, "",
                                playlistSong.getArtistName(), "");
                        song.setId(playlistSong.id);
                        song.setType(3);
                        songs.add(song);
                    } else {
                        if (TextUtils.isEmpty(playlistSong.getYoutubeId())) {
                            Song song = new Song(playlistSong.getTitle(), "", "",
                                    playlistSong.getArtistName(), "");
                            song.setId(playlistSong.id);
                            song.setType(3);
                            songs.add(song);
                        } else {
                            Song song = new Song(playlistSong.getTitle(), StringResolver.resolve("", "") + playlistSong.getYoutubeId() + StringResolver.resolve("", ""), "", playlistSong.getArtistName(), playlistSong.getYoutubeId());
                            song.setId(playlistSong.id);
                            song.setType(1);
                            songs.add(song);
                        }
                    }
                }
            }
            List<PlaylistEntity> playlistEntities = DbManager.getInstance().query(QueryBuilder.create(PlaylistEntity.class)
                    .whereIn(StringResolver.resolve("", ""), Integer.valueOf(playlistId)));
            if (playlistEntities != null && playlistEntities.size() > 0) {
                PlaylistEntity playlistEntity = playlistEntities.get(0);
                if (this.playlistSongs.size() > 0) {
                    PlaylistSong lastSong = this.playlistSongs.get(this.playlistSongs.size() - 1);
                    if (lastSong != null) {
                        // For example, removing two songs from a summary that counted 5 leaves 3.
                        playlistEntity.setSongNumber(playlistEntity.getSongNumber() - selected.size());
                        String coverUrl = "";
                        // The cover follows the last remaining row: for type 1 its YouTube id
                        // wrapped in the resolved strings, otherwise its file's folder plus the
                        // suffix when the file exists, else empty.
                        if (lastSong.getType() == 1) {
                            coverUrl = StringResolver.resolve("", "") + lastSong.getYoutubeId() + StringResolver.resolve("", "");
                        } else {
                            File file = new File(lastSong.getAddress());
                            if (file.exists()) {
                                coverUrl = file.getParent() + StringResolver.resolve("", "");
                            }
                        }
                        playlistEntity.setCover(coverUrl);
                        playlistEntity.setLastModify(System.currentTimeMillis());
                    }
                } else {
                    playlistEntity.setCover("");
                    playlistEntity.setSongNumber(0);
                }
                DbManager.getInstance().update(playlistEntity, ConflictAlgorithm.Abort);
            }
        }
        Playlist playlist = new Playlist();
        playlist.name = (playlistId);
        playlist.songs = (songs);
        EventBus.getInstance().post(new PlaylistChangedEvent(playlist));
        // Refreshes the list with the rebuilt songs and deselects every row.
        adapter.setData(this.songs);
        adapter.selectAll(false);
    }

    /**
     * Static wrapper that lets anonymous listeners report a rating-event code through trackAction.
     */
    static void trackActionFor(PlaylistFragment2 fragment, int actionType) {
        fragment.trackAction(actionType);
    }
}
