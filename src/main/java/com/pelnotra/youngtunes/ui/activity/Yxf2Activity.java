/*
 * Shows a list of songs passed in through the starting intent, filters it live as the user types
 * in a search box, and opens a player when a song is tapped. onCreate first reads the intent
 * extras and then binds the views, which also creates the SongAdapter. It then calls
 * loadPlaylistSongs, which clears the search, starts an asynchronous download lookup and copies
 * the intent's songs into the songs field. rebuildPlaylist then wraps those songs in
 * currentPlaylist and hands them to the adapter. The songs list is shared by the adapter, the
 * filter, the playlist rebuild and the delete and favorite actions. bindViews must run before any
 * loading, because loading uses playAllBar, searchBar and songAdapter.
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
import com.pelnotra.youngtunes.newplayer.PlaylistFactory;
import com.pelnotra.youngtunes.newplayer.player.PlayerConstants;
import com.pelnotra.youngtunes.newplayer.playlist.PlayQueue;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;
import com.pelnotra.youngtunes.ui.adapter.SongAdapter;
import com.pelnotra.youngtunes.ui.popwindow.MediaOptionsDialog;
import com.pelnotra.youngtunes.ui.popwindow.SongMenuDialog;
import com.pelnotra.youngtunes.ui.widget.SearchEditText;
import com.pelnotra.youngtunes.ui.widget.SimpleTextWatcher;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DialogUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.pelnotra.youngtunes.util.UIHelper;
import com.shapps.mintubeapp.utils.EventBus;

import json.ThreadUtils;

import com.pelnotra.youngtunes.ui.popwindow.LoadingDialog;

import com.pelnotra.youngtunes.data.event.RefreshEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class Yxf2Activity extends BaseActivity{

    /**
     * Created in onCreate, passed to every SongMenuDialog, and fed each activity result in
     * onActivityResult.
     */
    CallbackManager callbackManager;

    public String extraTitle;

    /**
     * Intent keys resolved once when the class loads; readIntentExtras and readIntentExtrasFrom
     * read extras under these constants, so a caller must put its extras under the same ones.
     */
    public static final String EXTRA_TITLE = StringResolver.decode("", "");
    public static final String EXTRA_PLAYLIST_ID = StringResolver.decode("", "");
    public static final String EXTRA_LIST_TYPE = StringResolver.decode("", "");
    public static final String EXTRA_HINT = StringResolver.decode("", "");
    public static final String EXTRA_MODE = StringResolver.decode("", "");
    /**
     * loadPlaylistSongs reads this extra as a serializable ArrayList of Song.
     */
    public static final String EXTRA_SONGS = StringResolver.decode("", "");
    private String tag = this.getClass().getSimpleName();
    /**
     * Falls back to 3 when the intent carries no list type.
     */
    public int listType;

    /**
     * Falls back to 4; forwarded to the player activities and logged as a string when the play-all
     * bar is clicked.
     */
    public int mode;

    private enum CollapsingToolbarLayoutState{
        EXPANDED,COLLAPSED,INTERNEDIATE
    }

    private CollapsingToolbarLayoutState toolbarState;

    RecyclerView recyclerView;

    /** 搜索框 */
    private SearchEditText searchBar;

    /**
     * Shows the formatted search hint, drawn underlined and anti-aliased while a search is active.
     */
    private TextView hintText;

    View emptyView;

    /**
     * Clicking this view shows the empty state and reloads the songs through the shared click
     * listener.
     */
    View loadFailView;

    private TextView retryText;

    private TextView actionText;

    /**
     * Its visibility also tells onItemClick whether a search is active: when visible, a tap plays
     * only the tapped song instead of the whole list.
     */
    private View playAllBar;

    /**
     * Master list: the adapter is built over it in setupAdapter, and filterSongs reads it without
     * changing it.
     */
    private List<Song> songs = new ArrayList<>();

    /**
     * Replaced by rebuildPlaylist; onItemClick sets its playingIndex to the tapped position before
     * starting the player.
     */
    private Playlist currentPlaylist;

    private SongAdapter songAdapter;

    private LoadingDialog loadingDialog;

    private String extraHint;

    PlaylistResponse playlistResponse;

    /**
     * One listener shared by the back text, the play-all bar and the load-failure view;
     * onFunctionButtonViewsClicked tells them apart by view id.
     */
    private final View.OnClickListener clickListener = this::onFunctionButtonViewsClicked;

    /**
     * Dispatches on the clicked view's id, so each case only fires for a view registered with
     * clickListener in bindViews.
     */
    private void onFunctionButtonViewsClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_aFZ7:
                // Opens Q413Activity with the current search text, the playlist id and a fixed 2
                // as extras, after writing an empty preference value.
                Intent intent = new Intent(this, Q413Activity.class);
                PrefsUtil.put(this, StringResolver.decode("", ""), "");
                intent.putExtra(StringResolver.decode("", ""), searchBar.getText().toString());
                intent.putExtra(StringResolver.decode("", ""), playlistId);
                intent.putExtra(StringResolver.decode("", ""), 2);
                startActivity(intent);
                EventReporter.logEvent(mode +"", "", "", "", "");
                break;
            case R.id.iv_asp4:
                // Hides the soft keyboard before finishing, so it does not stay open over the
                // previous screen.
                AppContext.hideKeyboard(this, searchBar);
                finish();
                break;
            case R.id.fl_alw8:
                // Shows the empty state first; the list only becomes visible again if the reload
                // finds songs and calls rebuildPlaylist.
                showEmptyState();
                loadPlaylistSongs();
                break;
        }

    }

    /**
     * Both dialog helpers pass the given songs straight to DialogUtil with a fixed 5 as the last
     * argument.
     */
    private void showAddDialogFor(Context context, List<Song> songs) {
        DialogUtil.showSongsDialog(context, songs, 5);
    }

    private void showAddDialog(Context context, List<Song> songs) {
        DialogUtil.showAddToPlaylistDialog(context, songs, 5);
    }

    /**
     * Shows the primary banner inside ll_top; called from onResume and again whenever the song
     * menu is dismissed.
     */
    private void loadAd() {
        AdBannerManager.getInstance().showPrimaryBanner(ll_top, this);
    }

    /**
     * The banner is destroyed before the menu opens, and the dismiss listener calls loadAd to show
     * it again.
     */
    private void showSongMenu(Song song) {
        AdBannerManager.getInstance().destroyPrimaryBanner();
        final SongMenuDialog menuDialog = new SongMenuDialog(this, callbackManager, song,  103, 3);
        menuDialog.setListener(new SongMenuDialog.SongMenuListener() {
            @Override
            public void onPlayNow() {

            }

            @Override
            public void onPlayNext() {

            }

            @Override
            public void onDismissed(boolean isShare) {
                // Closes the dialog only if it is still showing, so a second dismissal request
                // does nothing.
                if (menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }
            }

            @Override
            public void onAddToPlaylist() {

            }
        });
        menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loadAd();
            }
        });
        // The guard keeps a dialog that is already visible from being shown a second time.
        if (!menuDialog.isShowing()) {
            menuDialog.show();
        }
    }

    private void showSharePopup(String youtubeId, String songTitle, PlaylistItem item, boolean isYoutube, String downUrl) {
        final MediaOptionsDialog dialog = new MediaOptionsDialog(this, youtubeId, songTitle,  item, isYoutube, downUrl);
        dialog.setListener(new MediaOptionsDialog.OptionListener() {
            @Override
            public void onOptionSelected(int action) {

            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Maps a finished download's id, with its last three characters cut off, to its DownloadBean;
     * loadDownItems fills it and hands it to the adapter, and a later entry with the same cut key
     * replaces the earlier one.
     */
    private Map<String, DownloadBean> mDownById = new HashMap<>();

    /**
     * String extra; loadPlaylistSongs does nothing while it is null, and the database queries
     * parse it with Integer.valueOf, so there it must be a decimal integer string or a
     * NumberFormatException is thrown.
     */
    private String playlistId;

    /**
     * Read from App.preferences and false when the key is absent.
     */
    boolean showThumbnails;

    private boolean pendingRefresh = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the callback manager, so flows started through it from the song
        // menu receive their outcome.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before any SongMenuDialog is built, since showSongMenu passes it in.
        callbackManager = CallbackManager.Factory.create();
        loadingDialog = new LoadingDialog(this);

        // Extras come first, because loadPlaylistSongs needs playlistId and rebuildPlaylist needs
        // extraHint.
        readIntentExtras();

        bindViews();

        readPreferences();

        setPendingRefresh(false);

        // setPackage limits delivery of this broadcast to receivers inside this app's own package.
        Intent intent = new Intent();
        intent.setAction(StringResolver.decode("", ""));
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        // Needs the views and the adapter created by bindViews above.
        loadPlaylistSongs();

        // Runs last, so its plain hint replaces the formatted hint that rebuildPlaylist set;
        // onNewIntent does not call it, so the formatted hint stays after a new intent.
        bindTexts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // bindViews builds a fresh adapter and re-registers all listeners before the new extras
        // are read and the songs are reloaded; extraHint is not read again here.
        super.onNewIntent(intent);
        bindViews();
        readIntentExtrasFrom(intent);
        loadPlaylistSongs();
    }

    @Override
    protected void onPause() {
        // onItemClick shows the loading dialog and then starts a player activity without
        // dismissing it, so it is closed here when the activity is left.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onPause();
        AdBannerManager.getInstance().pausePrimaryBanner();
    }


    @Override
    protected void onResume() {
        // Also dismissed on resume, so returning from the player never shows the loading dialog
        // again.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onResume();
        loadAd();
    }

    @Override
    protected String getCustomTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.termfragmentmonth;
    }

    private boolean isSelectAll = false;

    List<Song> selectedSongs = new ArrayList<>();
    ArrayList<Song> filteredSongs = new ArrayList<>();
    /** 允许编辑列表 */
    boolean editMode = false;

    private void filterSongs(String searchText) {
        if (searchText != null && searchText.length() >= 1) {
            playAllBar.setVisibility(View.VISIBLE);
            // Formats string 571 with the typed text to tell the user what is being searched for.
            String searchHint = TextFormatter.format(StringResolver.getInstance().getString(571), searchText);
            hintText.setText(searchHint);
            // Underline the keyword part in the String
            hintText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // Underline with AA(AntiAliasing)
            hintText.getPaint().setAntiAlias(true);
            // filteredSongs is a reused buffer, cleared before each pass so that results from
            // earlier queries do not pile up.
            filteredSongs.clear();

            for(int i=0;i<songs.size();++i){
                Song song = songs.get(i);
                // Case-insensitive substring match on the song name: typing "lo" keeps "Hello" and
                // "LOVE" but drops "Rain"; every song needs a non-null song_name here.
                if(song.song_name.toLowerCase().contains(searchText.toLowerCase())){
                    filteredSongs.add( song);
                }
            }
            // While filtering, the adapter shows filteredSongs, so positions it reports refer to
            // that list and not to songs.
            songAdapter.setData(filteredSongs);
        } else {
            // Null or empty text hides the play-all bar and shows the full list again.
            playAllBar.setVisibility(View.GONE);

            if(songs != null) {
                if (songs != null) {
                    songAdapter.setData(songs);
                }
            }
        }

    }

    /**
     * Only visibility changes; hiding ll_top also hides the banner it holds.
     */
    private void updateTopBarVisibility(boolean hidden, boolean animated) {
        if (hidden) {
            ll_top.setVisibility(View.GONE);
            return;
        }
        ll_top.setVisibility(View.VISIBLE);
    }

    private void toggleEditMode() {
        // The compound XOR flips the field and yields its new value, so false becomes true and
        // true becomes false; the adapter and the top bar both follow that value.
        boolean enabled = editMode ^= true;
        SongAdapter adapter = songAdapter;
        if (adapter != null) {
            adapter.setEditMode(enabled);
        }
        updateTopBarVisibility(editMode, false);
    }

    /**
     * Action codes: 0 removes songs from the recent list, 1 from the queue list, 2 adds them to
     * the album with this playlistId, and 3 deletes their playlist rows from the database; any
     * other value does nothing.
     */
    private void performSongAction(int action, List<Song> songs1) {
        switch (action) {
            case 0:
                if (MusicRepository.recentList != null) {
                    // Removal happens only if every given song is in the list: with three songs of
                    // which one is missing, nothing is removed and nothing is saved.
                    if (MusicRepository.recentList.songs != null && MusicRepository.recentList.songs.containsAll(songs1)) {
                        // Mutates the shared repository list in place before it is saved on the io
                        // scheduler.
                        MusicRepository.recentList.songs.removeAll(songs1);
                        DataManager.getInstance().updatePlaylist(MusicRepository.recentList)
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
                                    public void onNext(Playlist playlist) {
                                        EventBus.getInstance().post(new RefreshEvent());
                                        //刷新列表
                                        songs.clear();
                                        // Refills songs from the saved playlist and rebuilds, so
                                        // the list matches what was stored.
                                        songs.addAll(playlist.songs);
                                        rebuildPlaylist(null);
                                    }
                                });

                    }
                }
                break;
            case 1:
                if (MusicRepository.queueList != null) {
                    if (MusicRepository.queueList.songs != null && MusicRepository.queueList.songs.containsAll(songs1)) {
                        MusicRepository.queueList.songs.removeAll(songs1);
                        DataManager.getInstance().updatePlaylist(MusicRepository.queueList)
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
                                    public void onNext(Playlist playlist) {
                                        // Posts a resolved string and then a PlaylistChangedEvent
                                        // with no playlist, after songs has been refilled from the
                                        // saved queue.
                                        EventBus.getInstance().post(StringResolver.decode("", ""));
                                        songs.clear();
                                        songs.addAll(playlist.songs);
                                        rebuildPlaylist(null);
                                        EventBus.getInstance().post(new PlaylistChangedEvent(null));
                                    }
                                });

                    }
                }
                break;
            case 2:
                // Runs on the io scheduler; onNext shows the returned list in the adapter, not the
                // songs field, and clears every checkbox.
                DataManager.getInstance().addSongsToAlbum(songs1, playlistId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<Song>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            /** 通知歌单刷新*/
                            @Override
                            public void onNext(List<Song> songs) {

                                Playlist playlist = new Playlist();
                                playlist.albumId = playlistId;
                                playlist.songs = songs;
                                // The event's playlist carries only the album id and the returned
                                // songs.
                                EventBus.getInstance().post(new PlaylistChangedEvent(playlist));
                                songAdapter.setData(songs);
                                songAdapter.setAllChecked(false);
                                songAdapter.notifyDataSetChanged();

                            }
                        });
                break;
            case 3:
                // A null or empty selection skips the whole block, including the event.
                if(songs1 != null && songs1.size()>0) {
                    for (Song selelctedSong : songs1) {
                        // One delete per song, matching PlaylistSong rows by the song's integer
                        // id.
                        DbManager.getOrm().delete(WhereBuilder.create(PlaylistSong.class).andEquals(StringResolver.decode("", ""), Integer.valueOf(selelctedSong.id)));
                    }
                    loadPlaylistSongs();
                    // The matching PlaylistEntity is looked up by the parsed playlistId; only the
                    // first result is updated.
                    List<PlaylistEntity> entities = DbManager.getOrm().query(QueryBuilder.create(PlaylistEntity.class).whereIn(StringResolver.decode("", ""), Integer.valueOf(playlistId)));
                    if (entities != null && entities.size() > 0) {
                        PlaylistEntity playlistEntity = entities.get(0);
                        // playlistItems, filled by loadPlaylistItems, must be non-null here; its
                        // last item supplies the new cover.
                        if (playlistItems.size() > 0) {
                            PlaylistSong item = playlistItems.get(playlistItems.size() - 1);
                            if (item != null) {
                                // The stored count drops by the number of songs removed: 10 songs
                                // with 3 deleted leaves 7.
                                playlistEntity.setSongNumber(playlistEntity.getSongNumber() - songs1.size());
                                // Type 1 items get a cover built from the youtube id between two
                                // resolved strings; other items get a path beside their local
                                // file, or an empty cover if the file is gone.
                                if (item.getType() == 1) {
                                    playlistEntity.setCover(StringResolver.decode("", "") + item.getYoutubeId() + StringResolver.decode("", ""));
                                } else {
                                    File file = new File(item.getAddress());
                                    String menuUrl = "";
                                    if (file.exists()) {
                                        menuUrl = file.getParent() + StringResolver.decode("", "");
                                        playlistEntity.setCover(menuUrl);
                                    } else {
                                        playlistEntity.setCover("");
                                    }
                                }
                                playlistEntity.setLastModify(System.currentTimeMillis());
                            }
                        }else{
                            // With no items left, the cover is cleared and the count is set to 0.
                            playlistEntity.setCover("");
                            playlistEntity.setSongNumber(0);
                        }
                        // ConflictAlgorithm.Abort makes the update stop on a constraint conflict
                        // instead of replacing rows.
                        DbManager.getOrm().update(playlistEntity, ConflictAlgorithm.Abort);
                    }
                    Playlist playlist = new Playlist();
                    // The event's playlist carries the playlist id in its name field, together
                    // with the current songs list.
                    playlist.name = playlistId;
                    playlist.songs = songs;
                    EventBus.getInstance().post(new PlaylistChangedEvent(playlist));
                }
                break;
            default:
                break;
        }
    }

    private void loadPlaylistSongs() {

        // With no playlist id, nothing is reset or loaded and the views keep their current state.
        if(playlistId != null ) {
            playAllBar.setVisibility(View.GONE);

            /** 无任何搜索状态  */
            searchBar.setText("");

            // Asynchronous: download markers reach the adapter later, on the main thread,
            // independent of the song loading below.
            loadDownItems();

            songs.clear();

            try {
                // A missing extra makes addAll throw on null, and a wrong type fails the cast;
                // both are caught and leave songs empty.
                ArrayList<Song> songValueObjects = (ArrayList<Song> )getIntent().getSerializableExtra(EXTRA_SONGS);
                songs.addAll(songValueObjects);
            }catch (Exception e){
                // No song list was passed in
            }

            /** 显示歌列表 */
            if (songs != null && songs.size()>= 1){
                // Only a non-empty list is shown; with no songs the view stays in the empty state
                // set by bindViews.
                rebuildPlaylist(null);
            }

        }
    }


    private void readIntentExtras() {
        playlistId = getIntent().getStringExtra(EXTRA_PLAYLIST_ID);
        extraHint = getIntent().getStringExtra( EXTRA_HINT);
        // Defaults: list type 3 and mode 4 when the extras are absent; the hint is null if it was
        // not sent.
        listType = getIntent().getIntExtra(EXTRA_LIST_TYPE, 3);
        extraTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mode = getIntent().getIntExtra(EXTRA_MODE,4);

        showThumbnails = App.preferences.getBoolean(AppConstants.KEY_SHOW_THUMBNAILS,false);
    }

    private void readIntentExtrasFrom(Intent intent) {
        // Same as readIntentExtras but reads from the given intent, and leaves extraHint
        // unchanged.
        playlistId = intent.getStringExtra(EXTRA_PLAYLIST_ID);
        listType = intent.getIntExtra(EXTRA_LIST_TYPE, 3);
        extraTitle = intent.getStringExtra(EXTRA_TITLE);
        mode = intent.getIntExtra(EXTRA_MODE, 4);

        showThumbnails = App.preferences.getBoolean(AppConstants.KEY_SHOW_THUMBNAILS,false);
    }

    /** 每2次刷新状态 */
    private void showFavPlaylistsHint() {
        // Registered through addSubscription; refreshes the favorite playlists status only when
        // the count is positive and even, so 4 playlists trigger it while 0 or 3 do not.
        addSubscription(DataManager.getInstance().getFavPlaylists()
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
                    public void onNext(List<Playlist> playlists) {
                        int totalCount = 0;
                        if (playlists != null) {
                            totalCount = playlists.size();

                        }
                        if(totalCount > 0 && (totalCount % 2 == 0)) {
                            com.pelnotra.youngtunes.util.SongListUtil.refreshPlaylistStatus(PlaylistType.FAV_PLAYLISTS);
                        }
                    }
                }));
    }

    private void loadRecentSongs() {
        // Appends to songs without clearing it; recentList and its songs must be non-null.
        songs.addAll(MusicRepository.recentList.songs);
        int totalCount = songs.size();

        // Lists of more than two songs are reversed, and songs takes whatever FileUtils.reverse
        // returns; one or two songs keep their order.
        if(totalCount > 2){
            songs = FileUtils.reverse(songs);
        }
    }

    private void loadQueueSongs() {
        // Appends the queue list's songs to songs without clearing it first.
        songs.addAll(MusicRepository.queueList.songs);
    }

    /** 下载列表内容 */
    private void loadDownItems() {

        // Each run adds to mDownById; when the list is null, neither the map nor the adapter is
        // touched.
        addSubscription(DataManager.getInstance().getDownloads(this)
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
                public void onNext(List<DownloadBean> download) {

                    if (download != null) {
                        for (DownloadBean info : download) {
                            String key = info.getYoutubeId();

                            // Only downloads with status 8 and a non-empty id are kept.
                            if( info.getDownStatus() == 8 && TextUtils.isEmpty(key) == false ) {

                                // Key the finished download by its id without the last three characters
                                int index = key.length() - 3;
                                if (index > 0 && key.length() > index) {
                                    mDownById.put(( key).substring(0, index), info);
                                }
                            }
                        }
                        // The adapter gets the map and a full redraw so that rows can show their
                        // download state.
                        songAdapter.setDownloads(mDownById);
                        songAdapter.notifyDataSetChanged();

                    }

                }
            }));
    }

    /** 歌单内容 */
    private ArrayList<PlaylistSong> playlistItems;

    private void loadPlaylistItems() {
        // Queries PlaylistSong rows whose column, resolved at runtime, matches the parsed
        // playlistId; the result replaces playlistItems.
        playlistItems = DbManager.getOrm().query(QueryBuilder.create(PlaylistSong.class).whereIn(StringResolver.decode("", ""), Integer.valueOf(playlistId)));
        // Converted songs are appended to songs without clearing it, so calling this twice
        // duplicates entries.
        if(playlistItems != null && playlistItems.size()>0){
            for (PlaylistSong item : playlistItems) {
                // Type 1 rows become streaming songs built from the youtube id.
                if(item.getType() == 1) {
                    Song vo = new Song(item.getTitle(), StringResolver.decode("", "")+item.getYoutubeId()+StringResolver.decode("", ""),"", item.getArtistName(),item.getYoutubeId());
                    vo.setId(item.id);
                    vo.setType(1);
                    vo.youtube_id =  item.youtubeId;
                    songs.add(vo);
                }else {
                    // Other rows become local songs of type 3 if their file still exists, with a
                    // path derived from the file's parent folder.
                    File file = new File(item.getAddress());
                    if (file.exists()) {
                        final String menuUrl = file.getParent() + StringResolver.decode("", "");
                        Song vo = new Song(item.getTitle(), menuUrl, "", item.getArtistName(), "");
                        vo.setId(item.id);
                        vo.youtube_id =  item.youtubeId;
                        vo.setType(3);
                        songs.add(vo);
                    }else{
                        // If the file is gone, a row without a youtube id stays type 3 with an
                        // empty address, and one with an id falls back to type 1 streaming.
                        if(TextUtils.isEmpty(item.getYoutubeId())){
                            Song vo = new Song(item.getTitle(), "","", item.getArtistName(),"");
                            vo.setId(item.id);
                            vo.setType(3);
                            vo.youtube_id =  item.youtubeId;
                            songs.add(vo);
                        }else {
                            Song vo = new Song(item.getTitle(), StringResolver.decode("", "")+item.getYoutubeId()+StringResolver.decode("", ""),"", item.getArtistName(),item.getYoutubeId());
                            vo.setId(item.id);
                            vo.youtube_id =  item.youtubeId;
                            vo.setType(1);
                            songs.add(vo);
                        }
                    }
                }
            }
        }
    }

    private void setupAdapter() {
        // A new adapter over the songs list on every call; bindViews calls this, so onNewIntent
        // also replaces the adapter.
        songAdapter = new SongAdapter(this, songs);
        songAdapter.setListener(new SongAdapter.OnSongActionListener() {

            @Override
            public void onItemClick(View view, final Song audio, final int position) {
                // A null song is ignored and no loading dialog is shown.
                if (audio != null) {

                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    // The position is stored off the main thread; the player is then started on
                    // the UI thread.
                    ThreadUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            /** 为播放列表设定当前播放位置*/
                            if(currentPlaylist != null){

                                currentPlaylist.playingIndex = position;
                            }else {

                                // Creates a bare Playlist if a tap comes before rebuildPlaylist
                                // has run.
                                currentPlaylist = new Playlist();
                                currentPlaylist.playingIndex = position;
                            }

                            ThreadUtils.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    // A visible play-all bar means a search is active, so only the
                                    // tapped song is played rather than currentPlaylist.
                                    if( playAllBar.getVisibility()  == View.VISIBLE ){

                                        final boolean isVip = PrefsHelper.getBoolean(
                                                Yxf2Activity.this, AppConstants.KEY_VIP, false);
                                        // KEY_PREMIUM is read through PrefsUtil.get and cast to
                                        // Boolean, so the stored value must be a Boolean.
                                        final boolean isPremium = (Boolean) PrefsUtil.get(
                                                Yxf2Activity.this, AppConstants.KEY_PREMIUM, false);

                                        if (isVip || isPremium) {

                                            // VIP or premium users get a one-song Playlist turned
                                            // into a PlayQueue, which is stored in AppCache and
                                            // opened in the queue player.
                                            Playlist item = new Playlist(audio);
                                            item.name = audio.song_name;
                                            item.prepare();
                                            if (MusicRepository.playingList != null) {
                                                item.playingIndex = 0;
                                                // Inserts the song just after the current one in the
                                                // global playing list and advances the index to it:
                                                // with playingIndex 4, the song goes to 5 and the
                                                // index becomes 5.
                                                MusicRepository.playingList.addSong(
                                                        audio, MusicRepository.playingList.playingIndex + 1);
                                                MusicRepository.playingList.playingIndex = MusicRepository.playingList.playingIndex + 1;

                                            }
                                            PlayQueue _queue = PlaylistFactory.buildSongPlaylist(item);
                                            AppCache.getInstance().setAttribute(PlayerConstants.KEY_PLAY_QUEUE, _queue);
                                            UIHelper.startQueuePlayerActivity(Yxf2Activity.this,_queue , 1, 104);

                                        } else {

                                            // Other users get the same one-song playlist and the
                                            // same insertion, but it is opened in the regular
                                            // player.
                                            Playlist item = new Playlist(audio);
                                            item.name = audio.song_name;
                                            item.prepare();
                                            if (MusicRepository.playingList != null) {
                                                item.playingIndex = 0;
                                                MusicRepository.playingList.addSong(
                                                        audio, MusicRepository.playingList.playingIndex + 1);
                                                MusicRepository.playingList.playingIndex = MusicRepository.playingList.playingIndex + 1;

                                            }
                                            UIHelper.startPlayerActivity(Yxf2Activity.this, item,  mode, 103,1,playlistId);
                                        }

                                    }else {

                                        // Without a search, the whole currentPlaylist is played
                                        // from the tapped position, along with mode and
                                        // playlistId.
                                        UIHelper.startPlayerActivity(Yxf2Activity.this, currentPlaylist,  mode, 103,1,playlistId);
                                    }
                                }});
                        }});
                }
            }

            @Override
            public void onItemLongClick(View view, Song audio, final int index) {
                // Dispatches on the child view that was acted on: the menu icon, the selection
                // checkbox or the favorite control.
                switch (view.getId()) {
                    case R.id.iv_aFU4:
                        showSongMenu(audio);
                        break;
                    case R.id.btn_aRS5:
                        // The checkbox already shows its new state, so checked adds the song and
                        // unchecked removes one equal entry.
                        boolean isSelected = ((CheckBox)view).isChecked();
                        if(isSelected){
                            selectedSongs.add(audio);
                        }else{
                            selectedSongs.remove(audio);
                        }
                        break;

                    case R.id.fl_aiD3:
                        // The banner is destroyed before either dialog path runs.
                        AdBannerManager.getInstance().destroyPrimaryBanner();
                        final boolean isVip = PrefsHelper.getBoolean(
                                Yxf2Activity.this, AppConstants.KEY_VIP, false);
                        final boolean isPremium = (Boolean) PrefsUtil.get(
                                Yxf2Activity.this, AppConstants.KEY_PREMIUM, false);

                        if (isVip || isPremium) {

                            // This local list hides the selectedSongs field, so the dialog gets
                            // only the song that was acted on.
                            List<Song> selectedSongs = new ArrayList<>();
                            selectedSongs.add(audio);
                            showAddDialog(Yxf2Activity.this, selectedSongs);

                        } else {
                            // Toggles the favorite through an index into songs, which must be
                            // within that list's range.
                            toggleFavoriteAt(index);
                        }
                        break;
                }
            }
        });
    }

    private void readPreferences() {
        final boolean isVip = PrefsHelper.getBoolean(
                this, AppConstants.KEY_VIP, false);
        final boolean isPremium = (Boolean) PrefsUtil.get(
                this, AppConstants.KEY_PREMIUM, false);
    }

    private void rebuildPlaylist(PlaylistResponse response) {
        // Sets the hint to string 122 formatted with extraHint; a null extraHint is passed to the
        // formatter as is.
        String hint = TextFormatter.format(StringResolver.getInstance().getString(122), extraHint);
        searchBar.setHint(hint);
        // Clears the adapter's selection, because the list behind it is being rebuilt.
        songAdapter.getSelectedSongs().clear();
        if (songs == null) {
            songs = new ArrayList<>();
        }
        // A fresh playlist with this album id and all songs from index 0, so its order matches
        // songs and tapped positions index it directly.
        Playlist playlist = new Playlist();
        currentPlaylist = playlist;
        playlist.albumId = playlistId;
        playlist.addSong(songs, 0);
        currentPlaylist.prepare();
        // Shows the full songs list and switches the view from the empty state to the list.
        songAdapter.setData(songs);
        songAdapter.notifyDataSetChanged();
        showSongList();
        StringResolver.getInstance().getString(393);
    }

    private void toggleFavoriteAt(int index) {
        final Song song = songs.get(index);
        // Builds a one-song copy from the song's fields to send to setPlaylistFavorite.
        Song favoriteSong = new Song(song.song_name, song.album_name, "" + song.order, song.artist_name, song.youtube_id);
        List<Song> list = new ArrayList<>();
        list.add(favoriteSong);
        Playlist playlist = new Playlist();
        playlist.addSong(list, 0);
        // Asks for the inverse of the current flag; the local flag changes only in onNext, so an
        // error leaves it as it was.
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
                    public void onNext(Playlist result) {
                        // Flips the flag and shows string 147 when the song is added or string 4
                        // when it is removed, then notifies other screens.
                        if (!song.favorite) {
                            song.favorite = true;
                            ToastUtils.show(Yxf2Activity.this, StringResolver.getInstance().getString(147));
                        } else {
                            song.favorite = false;
                            ToastUtils.show(Yxf2Activity.this, StringResolver.getInstance().getString(4));
                        }
                        EventBus.getInstance().post(new PlaylistChangedEvent(result));
                    }
                });
    }

    public void setPendingRefresh(boolean pendingRefresh) {


        // Stores the flag; when it is true, string 393 is formatted with the number of selected
        // songs.
        this.pendingRefresh = pendingRefresh;
        if(pendingRefresh){

                TextFormatter.format(StringResolver.getInstance().getString(393), songAdapter.getSelectedSongs().size());

         }
    }


    @Override
    protected Subscription subscribeEvents() {
        // Listens on the main thread for favorite changes made elsewhere and mirrors them into the
        // adapter's rows.
        return EventBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof FavoriteChangedEvent) {
                            Song song = ((FavoriteChangedEvent) event).song;
                            // Updates only the first row whose youtube_id equals the event's;
                            // every row's youtube_id must be non-null for equals to be called.
                            for (Song _song : songAdapter.getData()) {

                                if (_song.youtube_id.equals(song.youtube_id)) {
                                    _song.favorite = song.favorite;
                                    break;
                                }
                            }
                        }
                    }
                }).subscribe(EventBus.defaultSubscriber());
    }

    /**
     * showSongList, showLoadFailed and showEmptyState each make one of the three views visible and
     * hide the other two, skipping any view that is null.
     */
    protected void showSongList() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);

        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if(loadFailView != null){
            loadFailView.setVisibility(View.GONE);
        }

    }
    protected void showLoadFailed() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);

        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if(loadFailView != null){
            loadFailView.setVisibility(View.VISIBLE);
        }
    }
    protected void showEmptyState() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);

        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if(loadFailView != null){
            loadFailView.setVisibility(View.GONE);
        }

    }

    protected void bindViews() {
        // The view lookups must come before the listeners and the adapter wiring below, which use
        // them.
        recyclerView = (RecyclerView) findViewById(R.id.iv_ajT3);
        emptyView = findViewById(R.id.ll_aFa0);
        loadFailView = findViewById(R.id.fl_alw8);
        ll_top = (LinearLayout) findViewById(R.id.ll_agM8);
        actionText = (TextView) findViewById(R.id.iv_asp4);
        playAllBar = findViewById(R.id.btn_aFZ7);
        hintText = (TextView) findViewById(R.id.sa_aJD3);
        searchBar = (SearchEditText) findViewById(R.id.sp_aNH3);
        retryText = (TextView) findViewById(R.id.fl_afB5);
        actionText.setOnClickListener(clickListener);
        playAllBar.setOnClickListener(clickListener);
        loadFailView.setOnClickListener(clickListener);

        // Starts in the empty state; the list appears only when rebuildPlaylist calls
        // showSongList.
        showEmptyState();
        setupAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(songAdapter);
        recyclerView.setHasFixedSize(false);

        searchBar.setVisibility(View.VISIBLE);
        // The keyboard is requested 500 ms later, once the focused search box has been laid out.
        searchBar.requestFocus();
        // Open the keyboard once the search box is laid out
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) Yxf2Activity.this.getSystemService(""))
                        .showSoftInput(searchBar, 0);
            }
        }, 500L);

        searchBar.setOnCancelClickListener(new SearchEditText.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                // Wipe out the search box
                searchBar.setText("");
            }
        });

        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true marks every editor action as handled, so the keyboard's action
                // key does nothing further.
                return true;
            }
        });
        searchBar.setListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit, so results follow each keystroke.
                filterSongs(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Holds the primary banner; hidden while edit mode is on.
     */
    LinearLayout ll_top;

    protected void bindTexts() {
        // Sets the unformatted hint string 122, the text for the back control and the retry label.
        searchBar.setHint(StringResolver.getInstance().getString( 122));
        actionText.setText(StringResolver.getInstance().getString( 589));

        retryText.setText(AppContext.getString(R.string.click_to_retry));
    }
}
