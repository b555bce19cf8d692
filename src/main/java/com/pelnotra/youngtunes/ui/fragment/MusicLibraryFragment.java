/*
 * Shows a music library screen with a favorites card (song count and cover) and two collapsible
 * playlist lists, filled from account data when the user is logged in and from local storage
 * otherwise. refreshAll is the shared reload path: it queues migration and repository lookups on a
 * background thread and starts the three loaders. Each loader reads on a background thread and
 * hands a finished list to the main thread for binding. refreshAll runs when the activity is
 * created, after migration completes, on some event-bus events, after a pull-to-refresh sync
 * succeeds and after a local playlist insert. Creating a playlist goes through an input dialog,
 * then either an Rx insert into local storage or a network request handled by
 * CreatePlaylistCallback.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.bean.PlaylistEntity;
import com.pelnotra.youngtunes.data.event.FavoriteChangedEvent;
import com.pelnotra.youngtunes.data.event.PlayerStopEvent;
import com.pelnotra.youngtunes.data.event.PlaylistChangedEvent;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.MusicLibraryHelper;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.MovieRecordBean;
import com.pelnotra.youngtunes.mvc.model.PlaylistBean;
import com.pelnotra.youngtunes.mvc.presenter.PlaylistMigrationPresenter;
import com.pelnotra.youngtunes.ui.activity.PlaylistDetailActivity;
import com.pelnotra.youngtunes.ui.activity.SongListActivity;
import com.pelnotra.youngtunes.ui.adapter.AlbumAdapter;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.ItemListView;
import com.pelnotra.youngtunes.ui.widget.InputDialog;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.EventReporter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shapps.mintubeapp.utils.EventBus;

import json.ThreadUtils;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MusicLibraryFragment extends SubscriptionFragment3 implements View.OnClickListener, OnRefreshListener {
    LinearLayout playlistToggleLayout;
    TextView sectionTitleView;
    TextView playlistCountView;
    ImageView playlistToggleIcon;
    ItemListView playlistListView;
    RelativeLayout playFavoritesButton;
    RelativeLayout createPlaylistButton;
    TextView favoritesLabelView;
    LinearLayout recentToggleLayout;
    TextView recentCountView;
    ItemListView recentListView;
    ImageView recentToggleIcon;
    ImageView coverImageView;
    TextView songCountView;
    TextView titleView;
    TextView emptyHintView;
    IconView castButton;
    SmartRefreshLayout refreshLayout;
    private boolean resumed = false;
    /**
     * Created in onActivityCreated before the first refreshAll; refreshAll calls migrate on it
     * from a background thread, and its completion callback calls refreshAll again.
     */
    private PlaylistMigrationPresenter presenter;
    /**
     * Holds the logged-in favorites. refreshFavorites clears and refills it on a background
     * thread; playFavorites and the cover lookup read it on the main thread, and its last record
     * supplies the cover.
     */
    private List<MovieRecordBean> favoriteSongs = new ArrayList();
    /**
     * Captured in onActivityCreated and used as the context for adapters, image loading, the
     * loading dialog and the cover preference read.
     */
    private FragmentActivity activity;

    /**
     * Package-private so PlaylistSaveTask can call it after a remote create. It returns early when
     * the fragment is detached or onViewCreated has not bound playlistCountView. Otherwise it
     * builds Playlist rows on a background thread and binds them on the main thread through
     * showPlaylists, with a flag saying whether they came from the account.
     */
    void loadPlaylists() {
        if (!isAdded() || this.playlistCountView == null) {
            return;
        }
        ThreadUtils.runInBackground(new Runnable() {
            @Override  // java.lang.Runnable
            public void run() {
                // Login state is read once, so the data source and the isRemote flag passed to
                // showPlaylists always agree.
                boolean loggedIn = UserSyncHelper.isLoggedIn();
                final List<Playlist> playlists = new ArrayList<>();
                if (loggedIn) {
                    // The user id comes from preferences and defaults to an empty string when none
                    // is stored.
                    List<PlaylistBean> favoritePlaylists = UserSyncHelper.getFavoritePlaylists(PrefsHelper.getString(App.getContext(), PrefKeys.KEY_USER_ID, ""));
                    for (PlaylistBean record : favoritePlaylists) {
                        Playlist playlist = new Playlist();
                        playlist.id = String.valueOf(record.id_auto_increment);
                        playlist.numOfSongs = record.songs_cnts;
                        playlist.name = record.name;
                        // A record without a cover gets one built from a preference value keyed by
                        // its playlist_id, joined with resolved strings; a record with a cover
                        // keeps it.
                        if (TextUtils.isEmpty(record.cover)) {
                            playlist.cover = StringResolver.decode("", "") + PrefsHelper.getString(MusicLibraryFragment.this.activity, StringResolver.decode("", "") + record.playlist_id, "") + StringResolver.decode("", "");
                        } else {
                            playlist.cover = record.cover;
                        }
                        // albumId holds the server playlist_id, which is passed to the detail
                        // screen on click; id holds the auto-increment number used as the
                        // red-point key.
                        playlist.albumId = record.playlist_id;
                        playlists.add(playlist);
                    }
                    // Final so the main-thread Runnable can capture it; true makes the click
                    // handler log the logged-in event variant.
                    final boolean isRemote = true;
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override  // java.lang.Runnable
                        public void run() {
                            MusicLibraryFragment.this.showPlaylists(isRemote, playlists);
                        }
                    });
                    // This return keeps the local branch below from also running for logged-in
                    // users.
                    return;
                }
                // Logged out, rows come from local entities; albumId is the entity id as text, so
                // the detail screen gets the local id.
                List<PlaylistEntity> recentlyPlayedList = MusicLibraryHelper.getRecentlyPlayedList();
                for (PlaylistEntity playlistEntity : recentlyPlayedList) {
                    Playlist playlist2 = new Playlist();
                    playlist2.id = String.valueOf(playlistEntity.getId());
                    playlist2.numOfSongs = playlistEntity.getSongNumber();
                    playlist2.name = playlistEntity.getName();
                    playlist2.cover = playlistEntity.getCover();
                    playlist2.albumId = playlistEntity.getId() + "";
                    playlists.add(playlist2);
                }
                final boolean isRemote = false;
                ThreadUtils.runOnMain(new Runnable() {
                    @Override  // java.lang.Runnable
                    public void run() {
                        MusicLibraryFragment.this.showPlaylists(isRemote, playlists);
                    }
                });
            }
        });
    }

    /**
     * Fills the second list: the account's custom playlists when logged in, otherwise
     * MusicLibraryHelper's album playlists used unchanged. It returns early when detached or when
     * recentCountView is not bound yet, because the views only exist after onViewCreated.
     */
    private void loadRecentPlaylists() {
        if (!isAdded() || this.recentCountView == null) {
            return;
        }
        ThreadUtils.runInBackground(new Runnable() {
            @Override  // java.lang.Runnable
            public void run() {
                if (UserSyncHelper.isLoggedIn()) {
                    List<PlaylistBean> customPlaylists = UserSyncHelper.getCustomPlaylists(PrefsHelper.getString(App.getContext(), PrefKeys.KEY_USER_ID, ""));
                    final List<Playlist> playlists = new ArrayList<>();
                    for (PlaylistBean record : customPlaylists) {
                        Playlist playlist = new Playlist();
                        playlist.id = String.valueOf(record.id_auto_increment);
                        playlist.numOfSongs = record.songs_cnts;
                        playlist.name = record.name;
                        // Unlike loadPlaylists, an empty cover is kept; the click handler in
                        // showRecentPlaylists then uses the UIHelper call without a cover.
                        playlist.cover = record.cover;
                        playlist.albumId = record.playlist_id;
                        playlists.add(playlist);
                    }
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override  // java.lang.Runnable
                        public void run() {
                            MusicLibraryFragment.this.showRecentPlaylists(playlists);
                        }
                    });
                    return;
                }
                final List<Playlist> albumPlaylists = MusicLibraryHelper.getAlbumPlaylists();
                ThreadUtils.runOnMain(new Runnable() {
                    @Override  // java.lang.Runnable
                    public void run() {
                        MusicLibraryFragment.this.showRecentPlaylists(albumPlaylists);
                    }
                });
            }
        });
    }

    /** Hides the loading dialog (the playlist callbacks call it). */
    void dismissLoading() {
        hideLoading();
    }

    /**
     * Called from onViewCreated after every view is looked up, so the fields it writes are set.
     * Texts are fetched from StringResolver by numeric index, and the cast icon is set by number.
     */
    protected void bindViewText() {
        this.castButton.setMyImageDrawable(409);
        this.titleView.setText(StringResolver.resolver().getString(46));
        this.sectionTitleView.setText(StringResolver.resolver().getString(96));
        this.favoritesLabelView.setText(StringResolver.resolver().getString(150));
        this.emptyHintView.setText(StringResolver.resolver().getString(648));
    }

    /**
     * A null title falls back to the app name resource. Songs and a cover extra are added only for
     * a non-empty list, so an empty list opens the screen with just source, type and title.
     */
    private void openSongList(Context context, String title, ArrayList<Song> songs, int fromType, int listType, String source) {
        if (title == null) {
            title = AppContext.getString(R.string.app_name_bold);
        }
        Intent intent = new Intent(context, SongListActivity.class);
        intent.putExtra(SongListActivity.EXTRA_SOURCE, source);
        intent.putExtra(SongListActivity.EXTRA_TYPE, listType);
        intent.putExtra(SongListActivity.EXTRA_TITLE, title);
        if (songs != null && songs.size() > 0) {
            intent.putExtra(SongListActivity.EXTRA_SONGS, songs);
            // The cover comes from the last song's youtube_id; with three songs, index 2 supplies
            // it.
            String coverUrl = StringResolver.decode("", "") + songs.get(songs.size() - 1).youtube_id + StringResolver.decode("", "");
            intent.putExtra(PlaylistDetailActivity.EXTRA_COVER, coverUrl);
        }
        context.startActivity(intent);
    }

    /**
     * Passes the album id, name and cover to PlaylistDetailActivity; the cover may be empty or
     * built from preferences, depending on loadPlaylists.
     */
    private void openPlaylistDetail(Context context, String name, int fromType, String cover, String albumId) {
        Intent intent = new Intent(context, PlaylistDetailActivity.class);
        intent.putExtra(PlaylistDetailActivity.EXTRA_ALBUM_ID, albumId);
        intent.putExtra(PlaylistDetailActivity.EXTRA_NAME, name);
        intent.putExtra(PlaylistDetailActivity.EXTRA_COVER, cover);
        context.startActivity(intent);
    }

    /**
     * Both toggle icons start selected, which togglePlaylists and toggleRecent treat as expanded,
     * so the first tap collapses a section. Pull-to-refresh gets its listener but is switched off
     * here.
     */
    private void bindListeners() {
        this.playFavoritesButton.setOnClickListener(this);
        this.createPlaylistButton.setOnClickListener(this);
        this.playlistToggleIcon.setSelected(true);
        this.playlistToggleLayout.setOnClickListener(this);
        this.recentToggleIcon.setSelected(true);
        this.recentToggleLayout.setOnClickListener(this);
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setEnableRefresh(false);
    }

    /**
     * Stores str in the arguments bundle under a key from StringResolver; Android restores
     * arguments when it recreates the fragment.
     */
    public static MusicLibraryFragment newInstance(String str) {
        Bundle bundle = new Bundle();
        bundle.putString(StringResolver.decode("", ""), str);
        MusicLibraryFragment fragment = new MusicLibraryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Logged-out create path. The name and song count go into a new entity with an empty cover,
     * which is inserted through DataManager on the io scheduler and observed on the main thread.
     * refreshAll runs only from onNext; the other callbacks are empty.
     */
    private void createLocalPlaylist(Playlist playlist) {
        PlaylistEntity playlistEntity = new PlaylistEntity();
        playlistEntity.setName(playlist.name);
        playlistEntity.setSongNumber(playlist.numOfSongs);
        playlistEntity.setCover("");
        DataManager.getInstance().insertAndQueryGenre(playlistEntity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlaylistEntity>() {
            @Override  // rx.Observer
            public void onCompleted() {
            }

            @Override  // rx.Observer
            public void onError(Throwable e) {
            }

            @Override  // rx.Observer
            public void onNext(PlaylistEntity created) {
                MusicLibraryFragment.this.refreshAll();
            }

            @Override  // rx.Subscriber
            public void onStart() {
            }
        });
    }

    @Override  // android.view.View.OnClickListener
    public void onClick(View view) {
        // Dispatches on view id; the ids are those bound in onViewCreated for the favorites card,
        // the playlist header, the second list's header and the create button.
        int id = view.getId();
        if (id == R.id.iv_arK2) {
            playFavorites();
        } else if (id == R.id.iv_aSl6) {
            togglePlaylists();
        } else if (id == R.id.fl_afM5) {
            toggleRecent();
        } else if (id == R.id.rv_aFA2) {
            // The first argument is 2 when logged in and 1 when not, the same convention as the
            // other logVolumeEvent calls here.
            if (UserSyncHelper.isLoggedIn()) {
                EventReporter.logVolumeEvent(2, 11);
            } else {
                EventReporter.logVolumeEvent(1, 11);
            }
            showCreatePlaylistDialog();
        }
    }

    /**
     * Clears two red-point markers, builds the song list from favoriteSongs when logged in or from
     * MusicRepository.favoritesList otherwise, and opens it under a resolved title.
     */
    private void playFavorites() {
        if (!isAdded()) {
            return;
        }
        SongListUtil.saveRedPoint("favorite", "favorite", false, false);
        SongListUtil.saveRedPoint("", "column_fav_video", false, false);
        ArrayList<Song> songs = new ArrayList<>();
        if (UserSyncHelper.isLoggedIn()) {
            EventReporter.logVolumeEvent(2, 7);
            for (MovieRecordBean songRecord : this.favoriteSongs) {
                songs.add(new Song(songRecord.song_name, songRecord.album_name, songRecord.order + "", songRecord.artist_name, songRecord.youtube_id));
            }
        } else {
            EventReporter.logVolumeEvent(1, 7);
            Playlist playlist = MusicRepository.favoritesList;
            // Guarded because favoritesList is assigned on background threads by refreshFavorites
            // and refreshAll, and it may be null or have no songs.
            if (playlist != null && playlist.songs != null) {
                songs.addAll(MusicRepository.favoritesList.songs);
            }
        }
        openSongList(getContext(), StringResolver.resolver().getString(229), songs, 7, 1, "");
    }

    /**
     * A selected icon means expanded. Flipping it shows or hides the list together with the create
     * and favorites buttons, so all three collapse as one section.
     */
    private void togglePlaylists() {
        boolean isSelected = this.playlistToggleIcon.isSelected();
        this.playlistToggleIcon.setSelected(!isSelected);
        if (!isSelected) {
            this.playlistListView.setVisibility(View.VISIBLE);
            this.createPlaylistButton.setVisibility(View.VISIBLE);
            this.playFavoritesButton.setVisibility(View.VISIBLE);
            return;
        }
        this.playlistListView.setVisibility(View.GONE);
        this.createPlaylistButton.setVisibility(View.GONE);
        this.playFavoritesButton.setVisibility(View.GONE);
    }

    /**
     * Logs the tap, then flips the icon and shows or hides only the second list.
     */
    private void toggleRecent() {
        if (UserSyncHelper.isLoggedIn()) {
            EventReporter.logVolumeEvent(2, 12);
        } else {
            EventReporter.logVolumeEvent(1, 12);
        }
        boolean isSelected = this.recentToggleIcon.isSelected();
        this.recentToggleIcon.setSelected(!isSelected);
        if (!isSelected) {
            this.recentListView.setVisibility(View.VISIBLE);
        } else {
            this.recentListView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs coverImageView and songCountView to be bound. On a background thread it counts the
     * account records when logged in, or reads the local favorites playlist and stores it in
     * MusicRepository.favoritesList. On the main thread it then sets the count text and, when the
     * count is not zero, loads the cover.
     */
    private void refreshFavorites() {
        if (!isAdded() || this.coverImageView == null || this.songCountView == null) {
            return;
        }
        ThreadUtils.runInBackground(new Runnable() {
            @Override  // java.lang.Runnable
            public void run() {
                // Final and assigned on every branch so the main-thread Runnable can capture it; a
                // missing playlist or song list counts as 0.
                final int size;
                if (UserSyncHelper.isLoggedIn()) {
                    List<MovieRecordBean> dedupedRecords = UserSyncHelper.getDedupedRecords(PrefsHelper.getString(App.getContext(), PrefKeys.KEY_USER_ID, ""));
                    // Cleared and refilled in place, so playFavorites and the cover lookup keep
                    // using the same list object.
                    MusicLibraryFragment.this.favoriteSongs.clear();
                    MusicLibraryFragment.this.favoriteSongs.addAll(dedupedRecords);
                    size = MusicLibraryFragment.this.favoriteSongs.size();
                } else {
                    Playlist favorites = MusicLibraryHelper.findSecondaryPlaylist();
                    MusicRepository.favoritesList = favorites;
                    if (favorites != null) {
                        List<Song> songs = favorites.songs;
                        if (songs != null) {
                            size = songs.size();
                        } else {
                            size = 0;
                        }
                    } else {
                        size = 0;
                    }
                }
                ThreadUtils.runOnMain(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        MusicLibraryFragment.this.songCountView.setText(TextFormatter.format(StringResolver.resolver().getString(403), size+""));
                        // A count of zero skips image loading and keeps get(size - 1) from
                        // indexing an empty list; with 5 favorites the cover comes from index 4.
                        if (size != 0) {
                            // Login state is checked again here to choose which list supplies the
                            // last song's youtube_id.
                            String str = UserSyncHelper.isLoggedIn() ? StringResolver.decode("", "") + MusicLibraryFragment.this.favoriteSongs.get(size - 1).youtube_id + StringResolver.decode("", "") : StringResolver.decode("", "") + MusicRepository.favoritesList.songs.get(size - 1).getYoutube_id() + StringResolver.decode("", "");
                            ImageLoader.load(MusicLibraryFragment.this.activity, MusicLibraryFragment.this.coverImageView, str);
                        }
                    }
                });
            }
        });
    }

    /**
     * Listens on the shared event bus on the main thread. Playlist changes, player stop and one
     * resolved string post trigger refreshAll; favorite changes run only refreshFavorites.
     * onActivityCreated passes the returned Subscription to addSubscription.
     */
    private Subscription subscribeEvents() {
        return EventBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof PlaylistChangedEvent) {
                            refreshAll();
                        } else if (o instanceof FavoriteChangedEvent) {
                            refreshFavorites();
                        } else if (o instanceof PlayerStopEvent) {
                            refreshAll();
                        } else if (o.equals(StringResolver.decode("", ""))) {
                            refreshAll();
                        }
                    }
                })
                .subscribe(EventBus.defaultSubscriber());
    }

    /**
     * Builds a multi-select, local-mode adapter over items and rebinds the click listener on every
     * call, so clicks index the latest list. The count text shows items.size() + 1; three
     * playlists display 4.
     */
    private void showPlaylists(final boolean isRemote, final List<Playlist> items) {
        if (isAdded()) {
            int size = items.size() + 1;
            this.playlistCountView.setText(TextFormatter.format(StringResolver.resolver().getString(403), "" + size));
            final AlbumAdapter adapter = new AlbumAdapter(this.activity, AlbumAdapter.MODE_LOCAL, items);
            adapter.setMultiSelect(true);
            this.playlistListView.setAdapter(adapter);
            this.playlistListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override // android.widget.AdapterView.OnItemClickListener
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Positions outside 0 to items.size() - 1 are ignored.
                    if (position < 0 || position > items.size() - 1) {
                        return;
                    }
                    if (isRemote) {
                        EventReporter.logVolumeEvent(2, 8);
                    } else {
                        EventReporter.logVolumeEvent(1, 8);
                    }
                    Playlist item = (Playlist) items.get(position);
                    // Clears the red point keyed by the row's id and name, then notifies the
                    // adapter so rows redraw before the detail screen opens.
                    SongListUtil.saveRedPoint("" + item.id, "" + item.name, false, false);
                    adapter.notifyDataSetChanged();
                    // albumId is the server playlist id when logged in and the local entity id
                    // otherwise, as set in loadPlaylists.
                    MusicLibraryFragment.this.openPlaylistDetail(MusicLibraryFragment.this.getContext(), item.name, 9, item.cover, "" + item.albumId);
                }
            });
        }
    }

    /**
     * Shows the plain item count in parentheses, e.g. "( 3 )", and binds an online-mode adapter. A
     * click clears the row's red point keyed by albumId and opens the playlist through UIHelper.
     */
    private void showRecentPlaylists(final List<Playlist> items) {
        if (isAdded()) {
            this.recentCountView.setText("( " + items.size() + " )");
            final AlbumAdapter albumAdapter = new AlbumAdapter(this.activity, AlbumAdapter.MODE_ONLINE, items);
            this.recentListView.setAdapter(albumAdapter);
            this.recentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override // android.widget.AdapterView.OnItemClickListener
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (position < 0 || position > items.size() - 1) {
                        return;
                    }
                    Playlist item = (Playlist) items.get(position);
                    SongListUtil.saveRedPoint(item.albumId, item.name, false, false);
                    albumAdapter.notifyDataSetChanged();
                    // Uses the UIHelper overload without a cover when the row has none.
                    if (TextUtils.isEmpty(item.cover)) {
                        UIHelper.openPlaylist(MusicLibraryFragment.this.getActivity(), item.name, item.albumId, 0, 4);
                        return;
                    }
                    UIHelper.openPlaylist(MusicLibraryFragment.this.getActivity(), item.name, item.albumId, 0, item.cover, 4);
                }
            });
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.portnumerousdpnd;
    }

    @Override
    protected void initData() {
    }

    /**
     * Order matters here: activity and presenter must be set before refreshAll, because its
     * background task calls presenter.migrate and the loaders use activity. The views are already
     * bound, since onViewCreated runs earlier in the fragment lifecycle.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        this.activity = getActivity();
        this.presenter = new PlaylistMigrationPresenter(new PlaylistMigrationPresenter.MigrationCallback() {
            @Override
            public void onComplete() {
                refreshAll();
            }
        });
        addSubscription(subscribeEvents());
        bindListeners();
        refreshAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.resumed = false;
    }

    /**
     * Reloads every section. The migration and lookup task is queued on its own, and the three
     * loaders below start their own background work without waiting for it.
     */
    public void refreshAll() {
        if (!isAdded()) {
            return;
        }
        ThreadUtils.runInBackground(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // Migration runs first inside the task, so both lookups that follow see its
                // result.
                MusicLibraryFragment.this.presenter.migrate();
                MusicRepository.playlistHistory = MusicLibraryHelper.findPrimaryPlaylist();
                MusicRepository.favoritesList = MusicLibraryHelper.findSecondaryPlaylist();
            }
        });
        refreshFavorites();
        loadPlaylists();
        loadRecentPlaylists();
    }

    /**
     * Looks up every view by id, then sets the fixed texts. Later methods use these fields, and
     * the loaders check some of them for null before running.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.playlistToggleLayout = (LinearLayout) view.findViewById(R.id.iv_aSl6);
        this.sectionTitleView = (TextView) view.findViewById(R.id.sa_aoU4);
        this.playlistCountView = (TextView) view.findViewById(R.id.ll_aIT6);
        this.playlistToggleIcon = (ImageView) view.findViewById(R.id.rv_aBo1);
        this.playlistListView = (ItemListView) view.findViewById(R.id.iv_aLo0);
        this.playFavoritesButton = (RelativeLayout) view.findViewById(R.id.iv_arK2);
        this.createPlaylistButton = (RelativeLayout) view.findViewById(R.id.rv_aFA2);
        this.favoritesLabelView = (TextView) view.findViewById(R.id.ll_aOd2);
        this.recentToggleLayout = (LinearLayout) view.findViewById(R.id.fl_afM5);
        this.recentCountView = (TextView) view.findViewById(R.id.sa_aLn3);
        this.recentListView = (ItemListView) view.findViewById(R.id.fl_anw1);
        this.recentToggleIcon = (ImageView) view.findViewById(R.id.rl_apJ8);
        this.coverImageView = (ImageView) view.findViewById(R.id.rv_aSB8);
        this.songCountView = (TextView) view.findViewById(R.id.rv_aEs6);
        this.titleView = (TextView) view.findViewById(R.id.iv_afB2);
        this.emptyHintView = (TextView) view.findViewById(R.id.title);
        this.castButton = (IconView) view.findViewById(R.id.btn_arq4);
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.iv_aGK3);
        bindViewText();
    }

    @Override // OnRefreshListener
    public void onRefresh(@NonNull RefreshLayout refreshView) {
        // Runs a sync through UserSyncHelper. Either outcome stops the refresh spinner if the
        // layout exists; only success reloads all sections.
        UserSyncHelper.applySyncStatusWithCallback(new ResultCallback() {
            @Override // com.pelnotra.youngtunes.mvc.common.ResultCallback
            public void onFailure(int code, String message) {
                if (MusicLibraryFragment.this.refreshLayout != null) {
                    MusicLibraryFragment.this.refreshLayout.finishRefresh();
                }
            }

            @Override // com.pelnotra.youngtunes.mvc.common.ResultCallback
            public void onSuccess(int code, String message) {
                if (MusicLibraryFragment.this.refreshLayout != null) {
                    MusicLibraryFragment.this.refreshLayout.finishRefresh();
                }
                MusicLibraryFragment.this.refreshAll();
            }
        });
    }

    /**
     * The trimmed name must not be empty. An empty name logs a failed-create event, shows a toast
     * and leaves the dialog open. Otherwise a logged-in user gets a server request, and a
     * logged-out user gets a local insert that is logged as success at once; the dialog closes in
     * both cases. Cancel logs its own event with an empty name and closes the dialog.
     */
    private void showCreatePlaylistDialog() {
        final InputDialog inputDialog = new InputDialog(getActivity());
        inputDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = ((EditText) inputDialog.getEditText()).getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    EventReporter.logCreatePlaylist("2", "1", "1", str);
                    ToastUtils.show(StringResolver.decode("", ""));
                    return;
                }
                boolean isLoggedIn = UserSyncHelper.isLoggedIn();
                if (isLoggedIn) {
                    createPlaylistRemote(str);
                } else {
                    Playlist playlist = new Playlist();
                    playlist.favorite = false;
                    playlist.name = str;
                    createLocalPlaylist(playlist);
                    EventReporter.logCreatePlaylist("2", "1", "2", str);
                }
                inputDialog.dismiss();
            }
        });
        inputDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.logCreatePlaylist("2", "2", "1", "");
                inputDialog.dismiss();
            }
        });
        inputDialog.show();
        EventReporter.logCreatePlaylistDialog("1");
    }

    /**
     * Shows a loading dialog and posts the user id and name. CreatePlaylistCallback gets the same
     * dialog so PlaylistSaveTask can dismiss it, and it calls dismissLoading on this fragment.
     */
    private void createPlaylistRemote(String playlistName) {
        LoadingDialog2 loadingDialog = new LoadingDialog2(this.activity);
        loadingDialog.setMessage(AppContext.getString(R.string.text_loading));
        loadingDialog.show();
        String userId = PrefsHelper.getString(App.getContext(), PrefKeys.KEY_USER_ID, "");
        ApiRequests.postStringPair(userId, playlistName, new CreatePlaylistCallback(this, playlistName, userId, loadingDialog));
    }
}
