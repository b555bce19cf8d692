/*
 * Shows one list of songs chosen by intent extras. The user can search it by song name, play a
 * song, toggle favorites, tick songs and delete them from the list's backing store. Control
 * centers on reloadSongs, which clears the shared songs list, fills it from a loader picked by
 * login state and listType, and calls bindSongs. bindSongs rebuilds the Playlist handed to the
 * player and pushes songs into the SongAdapter, while the search box feeds filterSongs, which
 * swaps the adapter between songs and filteredSongs. readExtras and bindViews must run before
 * reloadSongs, since it returns early without albumId and touches the views and adapter.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlaylistEntity;
import com.pelnotra.youngtunes.data.bean.PlaylistResponse;
import com.pelnotra.youngtunes.data.bean.PlaylistSong;
import com.pelnotra.youngtunes.data.bean.PlaylistType;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.data.event.FavoriteChangedEvent;
import com.pelnotra.youngtunes.data.event.PlaylistChangedEvent;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.MovieRecordBean;
import com.pelnotra.youngtunes.mvc.model.SongInfoBean;
import com.pelnotra.youngtunes.mvc.model.PlaylistDetailBean;
import com.pelnotra.youngtunes.mvc.model.PlaylistInfoBean;
import com.pelnotra.youngtunes.newplayer.PlaylistFactory;
import com.pelnotra.youngtunes.newplayer.player.PlayerConstants;
import com.pelnotra.youngtunes.newplayer.playlist.PlayQueue;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;
import com.pelnotra.youngtunes.ui.adapter.SongAdapter;
import com.pelnotra.youngtunes.ui.popwindow.MediaOptionsDialog;
import com.pelnotra.youngtunes.ui.popwindow.SongMenuDialog2;
import com.pelnotra.youngtunes.ui.widget.SearchEditText;
import com.pelnotra.youngtunes.ui.widget.SimpleTextWatcher;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DialogUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.pelnotra.youngtunes.util.UIHelper;

import com.shapps.mintubeapp.utils.EventBus;

import tracking.ActionHelper;

import com.pelnotra.youngtunes.ui.popwindow.LoadingDialog;

import com.pelnotra.youngtunes.data.event.RefreshEvent;

import json.JsonUtils;
import json.ThreadUtils;

import localdata.PlaylistHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Nothing loads until albumId arrives through EXTRA_ALBUM_ID, and the extras are read again for
 * each new intent delivered to a reused instance.
 */
public class OnqoActivity extends BaseActivity {

    private String logTag = this.getClass().getSimpleName();

    CallbackManager facebookCallbacks;

    /**
     * Intent extra keys read by readExtras and readIntentExtras; callers must put their values
     * under these same keys for the screen to pick them up.
     */
    public static final String EXTRA_TYPE = StringResolver.resolve("", "");
    public static final String EXTRA_PLAYLIST_NAME = StringResolver.resolve("", "");
    public static final String EXTRA_COVER = StringResolver.resolve("", "");
    public static final String EXTRA_ALBUM_ID = StringResolver.resolve("", "");
    public static final String EXTRA_SOURCE = StringResolver.resolve("", "");

    boolean autoPlay;

    /**
     * Identifies the list being shown; reloadSongs does nothing while it is null, and the database
     * paths parse it with Integer.parseInt, which throws on a non-numeric value.
     */
    private String albumId;
    /**
     * Picks the loader in reloadSongs and the delete branch in applyAction; it defaults to 3 when
     * the extra is absent, which leads to the online or database path.
     */
    public int listType;
    public String coverUrl;
    /**
     * Passed unchanged to UIHelper.openPlayer when the older player path opens; it defaults to 4
     * when the extra is absent.
     */
    public int playSource;

    private String playlistName;

    /**
     * The full loaded list shared by every loader, bindSongs, filterSongs and applyAction. Loaders
     * append to it, so reloadSongs clears it first, and loadDefaultSongs may replace the
     * reference, so code must read the field each time rather than hold its own reference.
     */
    private List<Song> songs = new ArrayList<>();

    /**
     * Rows last queried by loadDbSongs; applyAction case 3 reads them to pick the new cover after
     * a delete. It stays null until loadDbSongs has run.
     */
    private ArrayList<PlaylistSong> playlistSongs;

    /**
     * Rebuilt by bindSongs from songs and handed to the player on a tap, with playingIndex set to
     * the tapped position.
     */
    private Playlist playlist;

    private SongAdapter songAdapter;

    private boolean busy = false;

    /**
     * Maps a trimmed YouTube id to its DownloadBean; filled in reloadSongs and handed to the
     * adapter. Entries are only ever added, so ones from earlier reloads remain.
     */
    private Map<String, DownloadBean> songsByVideoId = new HashMap<>();

    private boolean syncPending = false;
    /**
     * Shown when a song is tapped while the player is prepared, and dismissed in both onPause and
     * onResume so it does not stay up after returning from the player.
     */
    private LoadingDialog popupDialog;
    PlaylistResponse loadingTask;

    SearchEditText searchBox;
    LinearLayout filterLayout;
    TextView hintText;
    TextView retryText;
    View contentView;
    View retryView;
    View emptyView;
    TextView emptyText;
    RecyclerView recyclerView;

    boolean editMode = false;
    /**
     * Songs whose row checkbox is ticked, added or removed as the checkbox changes state.
     */
    List<Song> selectedSongs = new ArrayList<>();
    /**
     * Reused buffer for search results; filterSongs clears and refills it on each non-empty query,
     * and the adapter shows it while a query is present.
     */
    ArrayList<Song> filteredSongs = new ArrayList<>();

    private CollapsingToolbarLayoutState toolbarState;

    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    @Override
    protected int getLayoutId() {
        return R.layout.suchindicatestck;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Keeps favorite flags in the shown list in step with changes made elsewhere. Events are
     * observed on the main thread, so the adapter data is only touched there, and every event type
     * other than FavoriteChangedEvent is ignored.
     */
    @Override
    protected Subscription subscribeEvents() {
        return EventBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof FavoriteChangedEvent) {
                            Song song = ((FavoriteChangedEvent) o).song;
                            // Songs are matched by youtube_id and only the first match is updated,
                            // so a later row with the same id keeps its old flag.
                            for (Song favSong : songAdapter.getData()) {
                                if (favSong.youtube_id.equals(song.youtube_id)) {
                                    favSong.favorite = song.favorite;
                                    break;
                                }
                            }
                        }
                    }
                }).subscribe(EventBus.defaultSubscriber());
    }


    /**
     * Sets the search hint, the hint label and the retry label. onCreate calls it after
     * reloadSongs, so this hint replaces the one bindSongs formatted with the playlist name.
     */
    protected void applyTexts() {
        searchBox.setHint(StringResolver.getInstance().getString(122));
        hintText.setText(StringResolver.getInstance().getString(589));
        retryText.setText(AppContext.getString(R.string.click_to_retry));
    }

    private boolean refreshing = false;

    /**
     * Creates the SongAdapter over songs and wires its row callbacks. bindViews calls it, so each
     * bindViews call, including the one from onNewIntent, makes a fresh adapter that replaces the
     * one on the RecyclerView.
     */
    private void setupAdapter() {
        songAdapter = new SongAdapter(this, songs);
        songAdapter.setListener(new SongAdapter.OnSongActionListener() {

            // The playlist index is set on a background thread, then the player opens on the main
            // thread. While a search query is active the tap plays only the tapped song; otherwise
            // the whole bound playlist opens at the tapped position.
            @Override
            public void onItemClick(View view, final Song song, final int position) {
                if (song == null) {
                    return;
                }
                EventReporter.reportFiveTyped("", "", "", "", "" + position);
                if (popupDialog != null) {
                    popupDialog.show();
                }
                ThreadUtils.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        // playlist is null only before the first bindSongs; a fresh empty Playlist
                        // still receives the index in that case.
                        if (playlist != null) {
                            playlist.playingIndex = position;
                        } else {
                            playlist = new Playlist();
                            playlist.playingIndex = position;
                        }
                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                // filterSongs shows emptyView whenever the query is non-empty, so
                                // this branch covers taps on search results.
                                if (emptyView.getVisibility() == View.VISIBLE) {
                                    boolean needAddPlay = PrefsHelper.getBoolean(OnqoActivity.this, AppConstants.KEY_NEW_PLAYER_MODE, false);
                                    boolean q = (Boolean) PrefsUtil.get(OnqoActivity.this, AppConstants.KEY_NEW_PLAYER_ENABLED, false);
                                    // Either preference selects the queue-based player; both
                                    // branches build a one-song playlist named after the song and
                                    // starting at index 0.
                                    if (needAddPlay || q) {
                                        Playlist pl = new Playlist(song);
                                        pl.name = song.song_name;
                                        pl.prepare();
                                        pl.playingIndex = 0;
                                        // When a global play queue exists, the song is inserted
                                        // right after the current one and the index moves onto it:
                                        // with playingIndex 3 the song goes in at 4 and
                                        // playingIndex becomes 4.
                                        if (MusicRepository.playQueue != null) {
                                            MusicRepository.playQueue.addSong(song, MusicRepository.playQueue.playingIndex + 1);
                                            MusicRepository.playQueue.playingIndex += 1;
                                        }
                                        // The queue is stored in AppCache under KEY_PLAY_QUEUE
                                        // before playQueueDirect opens the player with it.
                                        PlayQueue queue = PlaylistFactory.fromPlaylist(pl);
                                        AppCache.getInstance().put(PlayerConstants.KEY_PLAY_QUEUE, queue);
                                        UIHelper.playQueueDirect(OnqoActivity.this, queue, 1, 104);
                                    } else {
                                        Playlist pl = new Playlist(song);
                                        pl.name = song.song_name;
                                        pl.prepare();
                                        pl.playingIndex = 0;
                                        if (MusicRepository.playQueue != null) {
                                            MusicRepository.playQueue.addSong(song, MusicRepository.playQueue.playingIndex + 1);
                                            MusicRepository.playQueue.playingIndex += 1;
                                        }
                                        UIHelper.openPlayer(OnqoActivity.this, pl, playSource, 103, 1, albumId);
                                    }
                                } else {
                                    // With no query active, the bound playlist carries every
                                    // loaded song in adapter order, so its playingIndex matches
                                    // the tapped position.
                                    UIHelper.openPlayer(OnqoActivity.this, playlist, playSource, 103, 1, albumId);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onItemLongClick(View view, final Song song, final int position) {
                int id = view.getId();
                if (id == R.id.fl_aiD3) {
                    // The banner is destroyed before the add-to-playlist dialog or favorite toggle
                    // takes over the screen.
                    AdBannerManager.getInstance().destroyPrimaryBanner();
                    boolean needAddPlay = PrefsHelper.getBoolean(OnqoActivity.this, AppConstants.KEY_NEW_PLAYER_MODE, false);
                    boolean q = (Boolean) PrefsUtil.get(OnqoActivity.this, AppConstants.KEY_NEW_PLAYER_ENABLED, false);
                    if (needAddPlay || q) {
                        List<Song> ck = new ArrayList<>();
                        ck.add(song);
                        addToPlaylist(OnqoActivity.this, ck);
                    } else {
                        // toggleFavorite takes an index into songs, so the song is looked up there
                        // even when the row came from filteredSongs; both lists hold the same Song
                        // objects.
                        toggleFavorite(songs.indexOf(song));
                    }
                } else if (id == R.id.iv_aFU4) {
                    showSongMenu(song);
                    EventReporter.reportFiveTyped("", "", "", "", "");
                } else if (id == R.id.btn_aRS5) {
                    // The checkbox state after the click decides whether the song joins or leaves
                    // selectedSongs.
                    boolean checked = ((CheckBox) view).isChecked();
                    if (checked) {
                        selectedSongs.add(song);
                    } else {
                        selectedSongs.remove(song);
                    }
                }
            }
        });
    }

    private void loadPreferences() {
        boolean y = PrefsHelper.getBoolean(this, AppConstants.KEY_NEW_PLAYER_MODE, false);
        boolean z = (Boolean) PrefsUtil.get(this, AppConstants.KEY_NEW_PLAYER_ENABLED, false);
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) {
            int count = songAdapter.getSelectedSongs().size();
            TextFormatter.format(StringResolver.getInstance().getString(393), count);
        }
    }

    /**
     * contentView is the loading placeholder, so this hides it and the retry view and shows the
     * list. Each of the three show methods leaves exactly one of the three views visible and skips
     * any view that is not bound yet.
     */
    protected void showContent() {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (retryView != null) {
            retryView.setVisibility(View.GONE);
        }
    }

    protected void showRetry() {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (retryView != null) {
            retryView.setVisibility(View.VISIBLE);
        }
    }

    protected void showPlaceholder() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (retryView != null) {
            retryView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds playlist from the current songs so tap positions index the same songs the adapter
     * shows, clears any selection and shows the list. It runs after every load, and again when
     * loadOnlinePlaylist's callback returns.
     */
    private void bindSongs(final PlaylistResponse response) {
        String hint = TextFormatter.format(StringResolver.getInstance().getString(122), playlistName);
        searchBox.setHint(hint);
        songAdapter.getSelectedSongs().clear();
        // A null list is replaced with an empty one so the playlist and adapter still receive a
        // list when nothing loaded.
        if (songs == null) songs = new ArrayList<>();
        playlist = new Playlist();
        playlist.albumId = albumId;
        playlist.addSong(songs, 0);
        // prepare runs only after all songs are added, so it sees the complete list.
        playlist.prepare();
        songAdapter.setData(songs);
        songAdapter.notifyDataSetChanged();
        showContent();
        StringResolver.getInstance().getString(393);
    }

    /**
     * Sends a copy of the song, wrapped in a one-song Playlist, to setPlaylistFavorite with the
     * negated flag. The original Song is flipped only once the call emits, so its flag changes
     * together with the stored state; an error leaves the flag unchanged and shows nothing.
     */
    private void toggleFavorite(final int index) {
        Song song = songs.get(index);
        final Song song2ck = new Song(song.song_name, song.album_name, song.order + "",
                song.artist_name, song.youtube_id);
        List<Song> songList = new ArrayList<>();
        songList.add(song2ck);
        final Playlist playlist = new Playlist();
        playlist.addSong(songList, 0);
        DataManager.getInstance().setPlaylistFavorite(playlist, !song.favorite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Playlist>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Playlist pp) {
                        // The new flag and the toast are chosen from the flag before the change,
                        // and the PlaylistChangedEvent carries the Playlist returned by
                        // DataManager.
                        if (!song.favorite) {
                            song.favorite = true;
                            ToastUtils.show(OnqoActivity.this, StringResolver.getInstance().getString(147));
                        } else {
                            song.favorite = false;
                            ToastUtils.show(OnqoActivity.this, StringResolver.getInstance().getString(4));
                        }
                        EventBus.getInstance().post(new PlaylistChangedEvent(pp));
                    }
                });
    }

    private void toggleEditMode() {
        editMode = !editMode;
        if (songAdapter != null) songAdapter.setEditMode(editMode);
        setFilterVisible(editMode, false);
    }

    private void addToPlaylist(Context context, List<Song> list) {
        DialogUtil.showAddToPlaylist(context, list, 5);
    }

    private void addToQueue(Context context, List<Song> list) {
        DialogUtil.showAddToQueue(context, list, 5);
    }

    /**
     * facebookCallbacks receives every activity result so flows started with it, such as from
     * SongMenuDialog2, complete; onCreate creates it before any such flow can start.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebookCallbacks.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Order matters: the callback manager and loading dialog exist before the views use them,
     * extras are read before reloadSongs checks albumId, and bindViews runs before reloadSongs and
     * applyTexts touch the views and adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        facebookCallbacks = CallbackManager.Factory.create();
        popupDialog = new LoadingDialog(this);
        readExtras();
        bindViews();
        loadPreferences();
        setRefreshing(false);
        // setPackage limits the broadcast to this app's own package.
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(StringResolver.resolve("", ""));
        broadcastIntent.setPackage(getPackageName());
        sendBroadcast(broadcastIntent);
        EventReporter.reportTwoFields("", "");
        reloadSongs();
        applyTexts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * For a reused activity, rebinds the views with a fresh adapter, rereads the extras from the
     * new intent and reloads the list.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bindViews();
        readIntentExtras(intent);
        reloadSongs();
    }

    @Override
    protected void onPause() {
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
        super.onPause();
        AdBannerManager.getInstance().pausePrimaryBanner();
    }

    /**
     * The loading dialog shown on a tap is dismissed when the activity returns from the player,
     * and the banner is shown again in filterLayout.
     */
    @Override
    protected void onResume() {
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
        super.onResume();
        refreshAds();
    }

    private void setFilterVisible(boolean visible, boolean playAnimation) {
        if (visible) {
            filterLayout.setVisibility(View.GONE);
            return;
        }
        filterLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A query of one or more characters keeps songs whose name contains it regardless of case, so
     * "love" matches "Lovely Day". It also shows emptyView with the query on an underlined line,
     * which opens SearchActivity when tapped. An empty or null query hides that line and shows the
     * full songs list again.
     */
    private void filterSongs(String text) {
        if (text != null && text.length() >= 1) {
            emptyView.setVisibility(View.VISIBLE);
            String foundStr = TextFormatter.format(StringResolver.getInstance().getString(571), text);
            emptyText.setText(foundStr);
            emptyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            emptyText.getPaint().setAntiAlias(true);
            // filteredSongs is cleared first so results of the previous query do not carry over;
            // the scan keeps the order of songs.
            filteredSongs.clear();
            for (int i = 0; i < songs.size(); i++) {
                Song song = songs.get(i);
                if (song.song_name.toLowerCase().contains(text.toLowerCase())) {
                    filteredSongs.add(song);
                }
            }
            songAdapter.setData(filteredSongs);
        } else {
            emptyView.setVisibility(View.GONE);
            if (songs == null) {
                return;
            }
            if (songs == null) {
                return;
            }
            songAdapter.setData(songs);
        }
    }

    /**
     * Deletes the given songs from the store behind listType: 0 the play history, 1 favorites, 2
     * an album through DataManager, 3 database playlist rows. Any other value does nothing.
     */
    private void applyAction(int index, List<Song> list) {
        switch (index) {
            case 0:
                if (MusicRepository.playlistHistory != null && MusicRepository.playlistHistory.songs != null) {
                    // Removal happens only when every given song is present in the history,
                    // compared by Song equality; otherwise nothing changes and no update is sent.
                    if (MusicRepository.playlistHistory.songs.containsAll(list)) {
                        MusicRepository.playlistHistory.songs.removeAll(list);
                        DataManager.getInstance().updatePlaylist(MusicRepository.playlistHistory)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Playlist>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    // The stored history comes back as pp; songs is refilled from
                                    // it and rebound so the list shows the saved state.
                                    @Override
                                    public void onNext(Playlist pp) {
                                        EventBus.getInstance().post(new RefreshEvent());
                                        songs.clear();
                                        songs.addAll(pp.songs);
                                        bindSongs(null);
                                    }
                                });
                    }
                }
                break;
            case 1:
                if (MusicRepository.favoritesList != null && MusicRepository.favoritesList.songs != null) {
                    if (MusicRepository.favoritesList.songs.containsAll(list)) {
                        MusicRepository.favoritesList.songs.removeAll(list);
                        DataManager.getInstance().updatePlaylist(MusicRepository.favoritesList)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Playlist>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Playlist pp) {
                                        // Besides refilling the list, other screens get a string
                                        // event and a PlaylistChangedEvent carrying no playlist.
                                        EventBus.getInstance().post(StringResolver.resolve("", ""));
                                        songs.clear();
                                        songs.addAll(pp.songs);
                                        bindSongs(null);
                                        EventBus.getInstance().post(new PlaylistChangedEvent(null));
                                    }
                                });
                    }
                }
                break;
            case 2:
                DataManager.getInstance().removeSongsFromAlbum(list, albumId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<Song>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            // The returned list goes straight to the adapter and the selection is
                            // cleared; the PlaylistChangedEvent carries it under this albumId.
                            @Override
                            public void onNext(List<Song> ss) {
                                Playlist playlist = new Playlist();
                                playlist.albumId = albumId;
                                playlist.songs = ss;
                                EventBus.getInstance().post(new PlaylistChangedEvent(playlist));
                                songAdapter.setData(ss);
                                songAdapter.selectAll(false);
                                songAdapter.notifyDataSetChanged();
                            }
                        });
                break;
            case 3:
                // A null or empty list skips the whole branch, including the reload and the entity
                // update.
                if (list != null && list.size() > 0) {
                    for (Song pp : list) {
                        // Each song's row is deleted by matching its id, one delete per song.
                        DbManager.getInstance().delete(WhereBuilder.create(PlaylistSong.class)
                                .andEquals(StringResolver.resolve("", ""), pp.id));
                    }
                    // reloadSongs runs before the entity update so that, through loadDbSongs,
                    // playlistSongs holds only the remaining rows; the cover is then taken from
                    // the last of them.
                    reloadSongs();
                    List<PlaylistEntity> playlistEntities = DbManager.getInstance().query(QueryBuilder.create(PlaylistEntity.class)
                            .whereIn(StringResolver.resolve("", ""), Integer.parseInt(albumId)));
                    if (playlistEntities != null && playlistEntities.size() > 0) {
                        PlaylistEntity pas = playlistEntities.get(0);
                        if (playlistSongs.size() > 0) {
                            PlaylistSong pp = playlistSongs.get(playlistSongs.size() - 1);
                            if (pp != null) {
                                // The count drops by the number of songs passed in: a playlist
                                // stored with 10 songs and 2 deleted is saved with 8.
                                pas.setSongNumber(pas.getSongNumber() - list.size());
                                // A type 1 row gives a cover built around its YouTube id; a local
                                // row gives one in its file's folder if the file still exists,
                                // otherwise an empty cover.
                                if (pp.getType() == 1) {
                                    pas.setCover(StringResolver.resolve("", "") + pp.getYoutubeId()
                                            + StringResolver.resolve("", ""));
                                } else {
                                    File file = new File(pp.getAddress());
                                    if (file.exists()) {
                                        pas.setCover(file.getParent() + StringResolver.resolve("", ""));
                                    } else pas.setCover("");
                                }
                                pas.setLastModify(System.currentTimeMillis());
                            }
                        } else {
                            // With no rows left, the cover is cleared and the count set to 0.
                            pas.setCover("");
                            pas.setSongNumber(0);
                        }
                        // ConflictAlgorithm.Abort makes the update stop on a constraint conflict
                        // instead of replacing the row.
                        DbManager.getInstance().update(pas, ConflictAlgorithm.Abort);
                    }
                    // Listeners get a Playlist whose name holds the albumId and whose songs are
                    // the reloaded list.
                    Playlist playlist = new Playlist();
                    playlist.name = albumId;
                    playlist.songs = songs;
                    EventBus.getInstance().post(new PlaylistChangedEvent(playlist));
                }
                break;
        }
    }

    /**
     * Posts albumId through ApiRequests and rebinds when the callback returns; the request is
     * asynchronous, so reloadSongs has already bound the list before then. onFailure parses the
     * JSON it receives into songs, while onSuccess only rebinds.
     */
    private void loadOnlinePlaylist() {
        ApiRequests.postNonEmptyString(albumId, new ResultCallback() {
            @Override
            public void onSuccess(int code_, String json) {
                bindSongs(null);
            }

            @Override
            public void onFailure(int code, String json) {
                PlaylistDetailBean bean = JsonUtils.fromJson(json, PlaylistDetailBean.class);
                if (bean.data != null && bean.data.songs_info != null && bean.data.songs_info.size() > 0) {
                    // Each entry becomes a type 1 Song keyed by its yid, with the server id stored
                    // as a string; songs are appended in response order.
                    for (int i = 0; i < bean.data.songs_info.size(); i++) {
                        SongInfoBean b = bean.data.songs_info.get(i);
                        Song s = new Song(b.song_name, b.album_name, "", b.artist_name, b.yid);
                        s.setId(String.valueOf(b.id));
                        s.setType(1);
                        s.youtube_id = b.yid;
                        songs.add(s);
                    }
                }
                if (syncPending) {
                    syncPending = false;
                    ThreadUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            PlaylistInfoBean sit = new PlaylistInfoBean();
                            sit.uid = UserSyncHelper.getCurrentUid();
                            sit.playlistType = 2;
                            sit.playlist_id = albumId;
                            sit.songs_cnts = songs.size();
                            sit.name = playlistName;
                            PlaylistHelper.savePlaylist(sit);
                            ActionHelper.send(CommonConstants.logoutUrl);
                        }
                    });
                }
                bindSongs(null);
            }
        });
    }

    /**
     * Builds songs from the current user's de-duplicated records, then reverses the whole list:
     * records A, B, C are shown as C, B, A. Only name, artist and YouTube id are carried over.
     */
    private void loadHistory() {
        List<MovieRecordBean> records = UserSyncHelper.getDedupedRecords(UserSyncHelper.getCurrentUid());
        if (records != null && records.size() > 0) {
            for (int i = 0; i < records.size(); i++) {
                MovieRecordBean rk = records.get(i);
                Song pp = new Song(rk.song_name, "", "", rk.artist_name, rk.youtube_id);
                songs.add(pp);
            }
            Collections.reverse(songs);
        }
    }

    /**
     * Copies the favorites list's songs when that list exists; otherwise the result stays empty.
     */
    private void loadQueueSongs() {
        if (MusicRepository.favoritesList != null) {
            songs.addAll(MusicRepository.favoritesList.songs);
        }
    }

    /**
     * Queries the PlaylistSong rows for the numeric albumId and turns each into a Song. Type 1
     * rows, and local rows whose file is gone but which still have a YouTube id, become type 1
     * songs; local rows with an existing file or without a YouTube id become type 3.
     */
    private void loadDbSongs() {
        playlistSongs = DbManager.getInstance().query(QueryBuilder.create(PlaylistSong.class)
                .whereIn(StringResolver.resolve("", ""), Integer.parseInt(albumId)));
        if (playlistSongs != null && playlistSongs.size() > 0) {
            for (PlaylistSong pp : playlistSongs) {
                if (pp.getType() == 1) {
                    // The second constructor argument, the album_name slot, carries a string built
                    // around the YouTube id.
                    Song song = new Song(pp.getTitle(),
                            StringResolver.resolve("", "") + pp.getYoutubeId() + StringResolver.resolve("", ""),
                            "", pp.getArtistName(), pp.getYoutubeId());
                    song.setId(pp.id);
                    song.setType(1);
                    song.youtube_id = pp.youtubeId;
                    songs.add(song);
                } else {
                    File file = new File(pp.getAddress());
                    if (file.exists()) {
                        // For a local file, the album_name slot instead holds a path in the file's
                        // folder.
                        String cover = file.getParent() + StringResolver.resolve("", "");
                        Song song = new Song(pp.getTitle(), cover, "", pp.getArtistName(), "");
                        song.setId(pp.id);
                        song.youtube_id = pp.youtubeId;
                        song.setType(3);
                        songs.add(song);
                    } else if (TextUtils.isEmpty(pp.getYoutubeId())) {
                        Song song = new Song(pp.getTitle(), "", "", pp.getArtistName(), "");
                        song.setId(pp.id);
                        song.setType(3);
                        song.youtube_id = pp.youtubeId;
                        songs.add(song);
                    } else {
                        Song song = new Song(pp.getTitle(),
                                StringResolver.resolve("", "") + pp.getYoutubeId() + StringResolver.resolve("", ""),
                                "", pp.getArtistName(), pp.getYoutubeId());
                        song.setId(pp.id);
                        song.youtube_id = pp.youtubeId;
                        song.setType(1);
                        songs.add(song);
                    }
                }
            }
        }
    }

    /**
     * Appends the history songs and, when there are more than two, assigns songs to whatever
     * FileUtils.reverse returns; one or two songs keep their order. bindSongs later hands the
     * current songs field to the adapter.
     */
    private void loadDefaultSongs() {
        if (MusicRepository.playlistHistory != null) {
            songs.addAll(MusicRepository.playlistHistory.songs);
            if (songs.size() > 2) {
                songs = FileUtils.reverse(songs);
            }
        }
    }

    private void loadPlaylistCount() {
        addSubscription(DataManager.getInstance().loadBeans()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Playlist>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<Playlist> playlistList) {
                        int count = playlistList == null ? 0 : playlistList.size();
                        if (count > 0 && count % 2 == 0) {
                            SongListUtil.refreshPlaylistStatus(PlaylistType.FAV_PLAYLISTS);
                        }
                    }
                }));
    }

    /**
     * Shows the primary banner inside filterLayout; it runs on resume and after the song menu
     * closes.
     */
    private void refreshAds() {
        AdBannerManager.getInstance().showPrimaryBanner(filterLayout, this);
    }


    /**
     * Works in two strands. The download check is asynchronous and only updates the adapter's
     * cached beans when it emits. The loaders run right away, so bindSongs at the end sees their
     * songs, except for loadOnlinePlaylist, which rebinds later from its callback.
     */
    private void reloadSongs() {
        if (albumId == null) {
            return;
        }
        emptyView.setVisibility(View.GONE);
        // Clearing the search box drops any query left from a previous load.
        searchBox.setText("");
        addSubscription(DataManager.getInstance().removeMissingDownloads(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DownloadBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<DownloadBean> beans) {
                        if (beans != null) {
                            for (DownloadBean bean : beans) {
                                String vid = bean.getYoutubeId();
                                // Only beans with status 8 and a non-empty id are keyed.
                                if (bean.getDownStatus() == 8 && !TextUtils.isEmpty(vid)) {
                                    // key is the stored id without its last three characters
                                    int len = vid.length() - 3;
                                    // An id of 14 characters gives a key made of its first 11; an
                                    // id of three or fewer characters gives a length of zero or
                                    // less and is skipped.
                                    if (len > 0 && vid.length() > len) {
                                        vid = vid.substring(0, len);
                                        songsByVideoId.put(vid, bean);
                                    }
                                }
                            }
                            songAdapter.setCachedBeans(songsByVideoId);
                            songAdapter.notifyDataSetChanged();
                        }
                    }
                }));
        // songs is cleared after the asynchronous check is set up but before any loader, so
        // loaders append to an empty list.
        songs.clear();
        // Type 0 loads the play history whether or not the user is logged in. For type 1, a
        // logged-in user gets synced records and a logged-out user gets favorites; for other
        // types, the server list or the database rows.
        if (UserSyncHelper.isLoggedIn()) {
            if (listType == 0) {
                loadDefaultSongs();
            } else if (listType == 1) {
                loadHistory();
            } else {
                if (albumId != null && albumId.length() > 0) {
                    loadOnlinePlaylist();
                }
            }
        } else {
            if (listType == 0) {
                loadDefaultSongs();
            } else if (listType == 1) {
                loadQueueSongs();
            } else {
                if (albumId != null && albumId.length() > 0) {
                    loadDbSongs();
                }
            }
        }
        bindSongs(null);
    }

    /**
     * Missing extras leave albumId, playlistName and coverUrl null, listType at 3 and playSource
     * at 4.
     */
    private void readExtras() {
        albumId = getIntent().getStringExtra(EXTRA_ALBUM_ID);
        playlistName = getIntent().getStringExtra(EXTRA_PLAYLIST_NAME);
        listType = getIntent().getIntExtra(EXTRA_TYPE, 3);
        coverUrl = getIntent().getStringExtra(EXTRA_COVER);
        playSource = getIntent().getIntExtra(EXTRA_SOURCE, 4);
        autoPlay = App.prefs.getBoolean(AppConstants.KEY_AUTO_PLAY, false);
    }

    /**
     * Same defaults as readExtras, applied to a newly delivered intent; playlistName keeps its
     * current value.
     */
    private void readIntentExtras(Intent intent) {
        albumId = intent.getStringExtra(EXTRA_ALBUM_ID);
        listType = intent.getIntExtra(EXTRA_TYPE, 3);
        coverUrl = intent.getStringExtra(EXTRA_COVER);
        playSource = intent.getIntExtra(EXTRA_SOURCE, 4);
        autoPlay = App.prefs.getBoolean(AppConstants.KEY_AUTO_PLAY, false);
    }

    /**
     * The hint label closes the screen after hiding the keyboard, the retry view shows the
     * placeholder and reloads, and the search-result line opens SearchActivity with the current
     * query and albumId.
     */
    private void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_asp4) {
            AppContext.hideKeyboard(this, searchBox);
            finish();
        } else if (id == R.id.fl_alw8) {
            showPlaceholder();
            reloadSongs();
        } else if (id == R.id.btn_aFZ7) {
            Intent intent = new Intent(this, SearchActivity.class);
            PrefsUtil.put(this, "", "");
            intent.putExtra(StringResolver.resolve("", ""), searchBox.getText().toString());
            intent.putExtra(StringResolver.resolve("", ""), albumId);
            intent.putExtra("", 2);
            startActivity(intent);
        }
    }

    /**
     * Looks up the views, wires their clicks, attaches the adapter built by setupAdapter and
     * focuses the search box, opening the keyboard after a short delay.
     */
    protected void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.iv_ajT3);
        contentView = findViewById(R.id.ll_aFa0);
        retryView = findViewById(R.id.fl_alw8);
        filterLayout = (LinearLayout) findViewById(R.id.ll_agM8);
        hintText = (TextView) findViewById(R.id.iv_asp4);
        retryText = (TextView) findViewById(R.id.fl_afB5);
        emptyView = findViewById(R.id.btn_aFZ7);
        emptyText = (TextView) findViewById(R.id.sa_aJD3);
        searchBox = (SearchEditText) findViewById(R.id.sp_aNH3);
        hintText.setOnClickListener(view -> onViewClick(view));
        emptyView.setOnClickListener(view -> onViewClick(view));
        retryView.setOnClickListener(view -> onViewClick(view));
        showPlaceholder();
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlaceholder();
                reloadSongs();
            }
        });
        setupAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(songAdapter);
        recyclerView.setHasFixedSize(false);
        searchBox.setVisibility(View.VISIBLE);
        searchBox.requestFocus();
        // showSoftInput needs the view attached and focused; during onCreate it is not yet, so the
        // request waits 500 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(searchBox, 0);
            }
        }, 500L);
        searchBox.setOnCancelClickListener(new SearchEditText.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                searchBox.setText("");
            }
        });
        // Returning true consumes editor actions, so the keyboard's action key does nothing here;
        // filtering follows text changes instead.
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        searchBox.setListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterSongs(s.toString());
            }
        });
    }

    /**
     * Opens SongMenuDialog2 for one song with the banner destroyed while it is up; refreshAds
     * brings the banner back on dismiss. Its delete callback passes the song to applyAction with
     * listType, so the store that changes follows the list being shown.
     */
    private void showSongMenu(Song song) {
        AdBannerManager.getInstance().destroyPrimaryBanner();
        final SongMenuDialog2 dialog = new SongMenuDialog2(this, facebookCallbacks, song, 103, 5, 7);
        dialog.setListener(new SongMenuDialog2.ActionListener() {
            @Override
            public void onPlay() {
            }

            @Override
            public void onAddToQueue() {
            }

            @Override
            public void onConfirm(boolean updated) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void delete() {
                ArrayList<Song> songList = new ArrayList<>();
                songList.add(song);
                applyAction(listType, songList);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshAds();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void showSortDialog(String sortItems, String durations, PlaylistItem item,
                                boolean isPlaylist, String albId) {
        final MediaOptionsDialog dialog = new MediaOptionsDialog(this, sortItems, durations,
                item, isPlaylist, albId);
        dialog.setListener(new MediaOptionsDialog.OptionListener() {
            @Override
            public void onOptionSelected(int selectedOption) {
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
