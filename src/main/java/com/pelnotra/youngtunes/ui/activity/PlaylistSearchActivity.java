/*
 * This activity shows one song list chosen by intent extras and lets the user filter it by name
 * while typing, play a song, toggle favorites, queue downloads and delete songs. getIntentData
 * reads the extras, initView builds the adapter and the search bar, and getData refills the shared
 * datas list from one source picked by mtype and login state. onSuccess then rebuilds
 * playListcache from datas and hands datas to the adapter. Each text change runs dataFiltering,
 * which shows either datas or the searchData subset. Deletes go through deleteSongAtPlayList and
 * are announced on the EventBus, and subscribeEvents copies favorite changes back into the shown
 * rows.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.AppRepository;
import com.pelnotra.youngtunes.data.DataHolder;
import com.pelnotra.youngtunes.data.DataSource;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.Album;
import com.pelnotra.youngtunes.data.bean.LocalSong;
import com.pelnotra.youngtunes.data.bean.RecomList;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.bean.ListType;
import com.pelnotra.youngtunes.data.db.LiteOrmHelper;
import com.pelnotra.youngtunes.data.event.SongChangedEvent;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdManager;
import com.pelnotra.youngtunes.mvc.common.ApiCallback;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.mvc.common.MovieApi;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.FavSongBean;
import com.pelnotra.youngtunes.mvc.model.PlaylistRequest;
import com.pelnotra.youngtunes.mvc.model.SongInfo;
import com.pelnotra.youngtunes.mvc.model.SongListResponse;
import com.pelnotra.youngtunes.newplayer.PlayQueueFactory;
import com.pelnotra.youngtunes.newplayer.player.BasePlayer;
import com.pelnotra.youngtunes.newplayer.playlist.PlayListItem;
import com.pelnotra.youngtunes.newplayer.playlist.PlayQueue;
import com.pelnotra.youngtunes.ui.adapter.SongAdapter;
import com.pelnotra.youngtunes.ui.popwindow.SongOperateDialog;
import com.pelnotra.youngtunes.ui.popwindow.PlaylistOptionsDialog;
import com.pelnotra.youngtunes.ui.widget.SearchEditText;
import com.pelnotra.youngtunes.ui.widget.SimpleTextWatcher;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.LocaleStrings;
import com.pelnotra.youngtunes.util.ShareHelper;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.SpHelper;
import com.pelnotra.youngtunes.util.SongActionHelper;
import com.pelnotra.youngtunes.util.SizeFormatUtil;
import com.pelnotra.youngtunes.util.ToastUtil;
import com.pelnotra.youngtunes.util.NetworkUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ZipUtil;
import com.shapps.mintubeapp.utils.EventBus;

import json.JsonUtil;
import helpers.ThreadHelper;

import com.pelnotra.youngtunes.ui.popwindow.LoadingDialog;

import cloud.PlaylistCloudApi;

import tracking.ActionHelper;

import com.pelnotra.youngtunes.data.event.PlaylistChangedEvent;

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
 * Holds the list state in fields that the loaders, the adapter callbacks and the delete paths all
 * read and write on the main thread, except for the background steps noted below.
 */
public class PlaylistSearchActivity extends BaseActivity {


    /**
     * Views are bound by ButterKnife through the BaseActivity layout, so they are only usable
     * after setContentView has run.
     */
    @BindView(R.id.sp_aNH3)
    SearchEditText searchBar;
    @BindView(R.id.iv_ajT3)
    RecyclerView recyclerView;

    @BindView(R.id.fl_alw8)
    View errorView;
    @BindView(R.id.iv_asp4)
    TextView headerText;
    @BindView(R.id.btn_aFZ7)
    View searchResultView;
    @BindView(R.id.fl_afB5)
    TextView retryText;
    @BindView(R.id.sa_aJD3)
    TextView searchTipText;
    @BindView(R.id.ll_aFa0)
    View loadingView;
    @BindView(R.id.ll_agM8)
    LinearLayout adContainer;


    /**
     * Read from the KEY_TITLE extra in getIntentData and used for the search hint in onSuccess and
     * as the name in the cloud save request.
     */
    private String mTitle;

    private String TAG = getClass().getSimpleName();
    /**
     * Id of the list being shown. getData does nothing while it is null, and the local paths parse
     * it with Integer.valueOf, so there it has to be numeric text.
     */
    private String albumId;
    /**
     * Picks the data source in getData and the delete path in deleteSongAtPlayList; it defaults to
     * 3 when the extra is absent.
     */
    public int mtype;
    public String mImage;
    /**
     * Playlist built by onSuccess from the whole datas list; a tap on an unfiltered row plays from
     * it with playingIndex set to the tapped position.
     */
    private Playlist playListcache;
    /**
     * Passed through to UIHelper.openPlayer; it defaults to 4 when the extra is absent.
     */
    public int mSourceFrom;
    boolean isLogin;
    private boolean isFavorite = false;
    private SongAdapter mAdapter;
    CallbackManager callbackManager;
    /**
     * Master list that the loaders append to after getData clears it. It is also the list the
     * adapter is reset to whenever the query is empty.
     */
    private List<Song> datas = new ArrayList<>();
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }
    private CollapsingToolbarLayoutState state;
    RecomList mRecomList;
    /**
     * Songs whose row checkbox is currently ticked, kept in tap order.
     */
    List<Song> songLists = new ArrayList<>();
    /**
     * Filtered subset reused across queries; dataFiltering clears it before each refill.
     */
    ArrayList<Song> searchData = new ArrayList<>();
    /**
     * Rows from the last getSelfSongList query, read again when a local delete picks the album's
     * new cover.
     */
    private ArrayList<LocalSong> localSongLists;
    /**
     * Intent extra keys read by getIntentData and getNewData; callers must put the extras under
     * these same constants.
     */
    public static final String KEY_ID = LocaleStrings.decode("","");
    public static final String KEY_TITLE = LocaleStrings.decode("","");
    public static final String KEY_type = LocaleStrings.decode("","");
    public static final String COVER_IMG = LocaleStrings.decode("","");
    public static final String SOURCE_FROM = LocaleStrings.decode("","");
    /**
     * Shown when a row is tapped and dismissed in onResume and onPause, so it disappears once the
     * player screen takes over or the user comes back.
     */
    private LoadingDialog loadSingleDialog;

    /**
     * Map of downloaded entries keyed by their youtube id with the last three characters removed,
     * filled in getData and given to the adapter.
     */
    private Map<String,DownloadBean> downMap = new HashMap<>();
    /**
     * When true, the next cloud load pushes the list's metadata to the cloud once and then resets
     * the flag.
     */
    private boolean isDelete = false;
    /**
     * Edit-mode flag flipped by setEdit and mirrored into the adapter.
     */
    boolean editAll = false;

    /**
     * A null or empty query hides the result row and shows all of datas. Any other query shows the
     * row with a formatted tip and keeps the songs whose name contains the query, ignoring case;
     * for example, "love" keeps "Lovely Day" and drops "Hello".
     */
    private void dataFiltering(String oldQueryStr) {
        if (oldQueryStr == null || oldQueryStr.length() < 1) {
            searchResultView.setVisibility(View.GONE);
            if (datas != null && datas != null) {
                mAdapter.setData(datas);
            }
        } else {
            searchResultView.setVisibility(View.VISIBLE);
            String format = SizeFormatUtil.format(LocaleStrings.getInstance().get(571) , oldQueryStr);
            searchTipText.setText(format);
            // setFlags replaces every paint flag with underline alone, which clears anti-aliasing,
            // so the next line turns it back on.
            searchTipText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            searchTipText.getPaint().setAntiAlias(true);
            searchData.clear();
            // Matching is done against datas, so a filter always starts from the full list rather
            // than narrowing the previous result.
            for (int i = 0; i < datas.size(); i++) {
                Song song = datas.get(i);
                if (song.song_name.toLowerCase().contains(oldQueryStr.toLowerCase())) {
                    searchData.add(song);
                }
            }
            mAdapter.setData(searchData);
        }
    }

    /**
     * Only the ad container reacts here; it is hidden while rows are in edit mode and shown
     * otherwise.
     */
    private void changUI(boolean isEdit, boolean isCheckAll) {
        if (isEdit) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips edit mode and pushes it to the adapter when one exists, then updates the ad area to
     * match.
     */
    private void setEdit() {
        editAll = !editAll;
        if (mAdapter != null) {
            mAdapter.setEditAll(editAll);
        }
        changUI(editAll, false);
    }


    /**
     * Asynchronous cloud load. Both callbacks end in onSuccess(null) so the screen leaves the
     * loading state; on failure that shows whatever datas holds, which getData has just cleared.
     */
    private void getCloudData() {
        MovieApi.getSongsByAlbum(albumId, new ApiCallback() {
            @Override
            public void onFailed(int errorCode, String error) {
                PlaylistSearchActivity.this.onSuccess(null);
            }

            @Override
            public void onSuccess(int resultCode, String msg) {
                // Each returned SongInfo becomes a type 1 Song that carries its server id and
                // youtube id, appended in response order.
                SongListResponse bean = JsonUtil.fromJson(msg, SongListResponse.class);
                if (bean.data != null && bean.data.songs_info != null && bean.data.songs_info.size() > 0) {
                    for (int j = 0; j < bean.data.songs_info.size(); j++) {
                        SongInfo songInfo = bean.data.songs_info.get(j);
                        Song song = new Song(songInfo.song_name, songInfo.album_name, "", songInfo.artist_name, songInfo.yid);
                        song.setId(songInfo.id);
                        song.setType(1);
                        song.youtube_id = songInfo.yid;
                        datas.add(song);
                    }
                }

                // The flag is cleared before the background job starts, so one cloud load sends at
                // most one save. The request carries the count after the new songs were appended.
                if (isDelete) {
                    isDelete = false;
                    ThreadHelper.runOnBackground(new Runnable() {
                        @Override
                        public void run() {
                            PlaylistRequest request = new PlaylistRequest();
                            request.uid = UserSyncHelper.getCurrentUid();
                            request.playlistType = 2;
                            request.playlist_id = albumId;
                            request.songs_cnts = datas.size();
                            request.name = mTitle;

                            PlaylistCloudApi.savePlaylist(request);
                            // Announced after the save call so listeners of SONG_LIST_UPDATED see
                            // the updated cloud state.
                            ActionHelper.send(AppConstants.SONG_LIST_UPDATED);
                        }
                    });
                }
                PlaylistSearchActivity.this.onSuccess(null);
            }
        });
    }

    /**
     * Reads the signed-in user's favorites synchronously and appends them, then reverses the whole
     * of datas. Since getData cleared datas first, favorites [A, B, C] end up shown as [C, B, A].
     */
    private void getCloudFavData() {

        List<FavSongBean> beans = UserSyncHelper.getFavoriteSongs(UserSyncHelper.getCurrentUid());
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                FavSongBean bean = beans.get(i);
                Song song = new Song(bean.song_name, "", "", bean.artist_name, bean.youtube_id);
                datas.add(song);
            }
            Collections.reverse(datas);
        }

    }

    /**
     * Refreshes both the download map and the song list. It returns at once without touching the
     * views when albumId is null, whatever mtype is.
     */
    private void getData() {
        if(albumId == null){
            return ;
        }
        // Clearing the text fires afterTextChanged, which runs dataFiltering with an empty query
        // and resets the adapter to the full list.
        searchResultView.setVisibility(View.GONE);
        searchBar.setText("");
        // Runs on the io scheduler and delivers on the main thread, so downMap and the adapter are
        // only touched on the UI thread. Errors are dropped and the map stays as it was.
        addSubscription(AppRepository.getInstance().getDownloads(this).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<DownloadBean>>() {
            @Override
            public void onNext(List<DownloadBean> downloadBeans) {
                if (downloadBeans != null) {
                    for (DownloadBean bean : downloadBeans) {
                        String key = bean.getYoutubeId();
                        // Only entries whose status equals 8 and that have a youtube id are kept.
                        if (bean.getDownStatus() == 8 && !TextUtils.isEmpty(key)) {
                            // The key drops its last three characters. For example, an
                            // 11-character id "abcdefghijk" gives length 8 and is stored under
                            // "abcdefgh". Keys of three characters or fewer are skipped because
                            // length would not be positive.
                            int length = key.length() - 3;
                            if (length > 0 && key.length() > length) {
                                downMap.put(key.substring(0, length), bean);
                            }
                        }
                    }
                    mAdapter.setDownMap(downMap);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        }));

        // Cleared before the loaders run because each of them appends rather than replaces.
        datas.clear();
        // mtype 0 and 1 pick the recent and favorite lists. Any other value loads the list named
        // by albumId, from the cloud when logged in and from the local database when not.
        if(UserSyncHelper.isLoggedIn()){
            if (mtype == 0) {
                getRecentlyBroadcastSongLIst();
            } else if(mtype == 1){
                getCloudFavData();
            }else {
                // An empty id ends the load with an empty list shown.
                if(albumId == null || albumId.length()<=0){
                    onSuccess(null);
                    return;
                }
                getCloudData();
            }
        }else{
            if (mtype == 0) {
                getRecentlyBroadcastSongLIst();
            } else if(mtype == 1){
                getMyfavouriteSongList();

            }else {
                if(albumId == null || albumId.length()<=0){
                    onSuccess(null);
                    return;
                }

                getSelfSongList();

            }
        }

        // Renders what the synchronous loaders produced. On the cloud path datas is still empty
        // here, and getCloudData calls onSuccess again when the response arrives.
        onSuccess(null);


    }

    /**
     * The adapter is created over datas, but onSuccess and dataFiltering later set whichever list
     * is shown, so positions refer to the list the adapter currently holds.
     */
    private void initAdapter() {
        mAdapter = new SongAdapter(this, datas);
        mAdapter.setListener(new SongAdapter.OnItemListener() {

            @Override
            public void onItemClick(View itemView, Song song, int position) {
                if (song == null) {
                    return;
                }
                // Reports the tap together with its row position.
                EventReporter.report("9", "4", "", "",  position+"");
                if (loadSingleDialog != null) {
                    loadSingleDialog.show();
                }
                ThreadHelper.runOnBackground(new Runnable() {
                    @Override
                    public void run() {
                        // playingIndex is set off the main thread. The player is then opened on
                        // the main thread because UIHelper starts an activity.
                        if(playListcache != null) {
                            playListcache.playingIndex = position;
                        } else {
                            playListcache = new Playlist();
                            playListcache.playingIndex = position;
                        }
                        ThreadHelper.runOnMain(new Runnable() {
                            @Override
                            public void run() {

                                // A visible result row means a query is active. In that case the
                                // position indexes searchData, not playListcache, so a one-song
                                // Playlist is built for the tapped song instead.
                                if(searchResultView.getVisibility() == View.VISIBLE) {
                                    // VIP users or users with the no-ad flag get the play-queue
                                    // screen with request code 104; everyone else gets the player
                                    // with 103.
                                    if (SpHelper.getBoolean(PlaylistSearchActivity.this, PrefKeys.VIP_STATUS, false) || (Boolean) PrefsHelper.get(PlaylistSearchActivity.this, PrefKeys.NO_AD_FLAG, Boolean.FALSE)) {

                                        Playlist playList = new Playlist(song);
                                        playList.name = song.song_name;
                                        playList.prepare();
                                        playList.playingIndex = 0;
                                        // Also inserts the song just after the current song of the
                                        // global playlist and moves its index onto it. For
                                        // example, with playingIndex 2 the song goes in at 3 and
                                        // the index becomes 3.
                                        if (DataSource.playList != null) {
                                            DataSource.playList.addSong(song, DataSource.playList.playingIndex + 1);
                                            DataSource.playList.playingIndex++;
                                        }


                                        PlayQueue playQueue = PlayQueueFactory.initPlayList(playList);
                                        DataHolder.getInstance().save(BasePlayer.PLAY_QUEUE, playQueue);

                                        UIHelper.openPlayQueue(PlaylistSearchActivity.this, playQueue, 1, 104);

                                    } else {
                                        Playlist playList = new Playlist(song);
                                        playList.name = song.song_name;
                                        playList.prepare();
                                        playList.playingIndex = 0;
                                        if (DataSource.playList != null) {
                                            DataSource.playList.addSong(song, DataSource.playList.playingIndex + 1);
                                            DataSource.playList.playingIndex++;
                                        }
                                        UIHelper.openPlayer(PlaylistSearchActivity.this, playList, mSourceFrom, 103, 1, albumId);
                                    }
                                }else {
                                    // With no filter active, the cached playlist is played from
                                    // the tapped position set above.
                                    UIHelper.openPlayer(PlaylistSearchActivity.this, playListcache, mSourceFrom, 103, 1, albumId);

                                }
                            }
                        });
                    }
                });



            }

            @Override
            public void onItemOperate(View itemView, Song song, int position) {

                // Dispatches on the id of the child view that was tapped inside the row.
                switch (itemView.getId()) {
                    case R.id.fl_aiD3:
                        AdManager.getInstance().hideAd();
                        boolean isVip = SpHelper.getBoolean(PlaylistSearchActivity.this, PrefKeys.VIP_STATUS, false);
                        boolean isHaveAD = (Boolean) PrefsHelper.get(PlaylistSearchActivity.this, PrefKeys.NO_AD_FLAG, Boolean.FALSE);
                        // Privileged users queue the single song for download. Otherwise the same
                        // button toggles its favorite state, looked up by its index in datas,
                        // which holds the same Song objects as the filtered list.
                        if (isVip || isHaveAD) {
                            List<Song> downS = new ArrayList<>();
                            downS.add(song);
                            showAddtoDownload(PlaylistSearchActivity.this, downS);
                        } else {
                            saveFav(datas.indexOf(song));
                        }
                        break;
                    case R.id.btn_aRS5:
                        // Keeps songLists in step with the checkbox: ticking adds the song and
                        // unticking removes it.
                        boolean isChcked = ((CheckBox) itemView).isChecked();
                        if (isChcked) {
                            songLists.add(song);
                        } else {
                            songLists.remove(song);
                        }
                        break;
                    case R.id.iv_aFU4:
                        // Opens the per-song action dialog and records the action.
                        showOperatDialog(song);
                        EventReporter.report("9", "5", "", "", "");
                        break;
                }
            }
        });

    }

    /**
     * Records whether the bottom selection is in select-all mode; onCreate starts it as false.
     */
    public void bottomIsClickType(boolean isAllClick) {
        bottomClickType = isAllClick;
        if (isAllClick) {
            SizeFormatUtil.format(LocaleStrings.getInstance().get(393), mAdapter.getCheckedResources().size());
        }
    }

    /**
     * Loads the rows stored for this list from LiteOrm, matched against albumId parsed as an
     * integer, so non-numeric text throws NumberFormatException.
     */
    private void getSelfSongList() {
        localSongLists = (ArrayList<LocalSong>) LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSong.class)
                .whereIn(LocaleStrings.decode("","") , Integer.valueOf(albumId)));
        if(localSongLists != null && localSongLists.size() > 0) {
            Song song = null;
            for (LocalSong bean : localSongLists) {
            // Type 1 rows become streamed songs whose second field is built around the youtube id.
            if (bean.getType() == 1) {
                String youTubeUrl = LocaleStrings.decode("","") + bean.getYoutubeId() + LocaleStrings.decode("","");
                song = new Song(bean.getTitle(), youTubeUrl, "", bean.getArtistName(), bean.getYoutubeId());
                song.setId(bean.id);
                song.setType(1);
                song.youtube_id = bean.youtubeId;
                datas.add(song);
            } else {
                // Other rows use the local file when it still exists and store a path derived from
                // its parent folder, typed 3.
                File file = new File(bean.getAddress());
                if (file.exists()) {
                    String path = file.getParent() + LocaleStrings.decode("","");
                    song = new Song(bean.getTitle(), path, "", bean.getArtistName(), "");
                    song.setId(bean.id);
                    song.youtube_id = bean.youtubeId;
                    song.setType(3);
                    datas.add(song);
                } else {

                    // A missing file without a youtube id still yields a type 3 song with an empty
                    // path, so the row stays in the list.
                    if (TextUtils.isEmpty(bean.getYoutubeId())) {
                        song = new Song(bean.getTitle(), "", "", bean.getArtistName(), "");
                        song.setId(bean.id);
                        song.setType(3);
                        song.youtube_id = bean.youtubeId;
                        datas.add(song);
                    } else {
                        // A missing file that has a youtube id falls back to a streamed type 1
                        // song.
                        String youTubeUrl2 = LocaleStrings.decode("","") + bean.getYoutubeId() + LocaleStrings.decode("","");
                        song = new Song(bean.getTitle(), youTubeUrl2, "", bean.getArtistName(), bean.getYoutubeId());
                        song.setId(bean.id);
                        song.youtube_id = bean.youtubeId;
                        song.setType(1);
                        datas.add(song);
                    }
                }

            }
        }
        }

    }


    /**
     * Appends the songs of the in-memory recent playlist. With more than two songs, datas is
     * replaced by ZipUtil.limitList's result, so the field may point to a new list after this
     * call.
     */
    private void getRecentlyBroadcastSongLIst() {
        Playlist localSongLists = DataSource.recentPlayList;
        if (localSongLists != null) {
            datas.addAll(localSongLists.songs);
            if(datas.size() > 2) {
                datas = ZipUtil.limitList(datas);
            }
        }

    }

    /**
     * Loads every playlist and prompts a share when the count is positive and even; for example, 4
     * playlists prompt and 3 do not.
     */
    private void getPlayList() {
        addSubscription(AppRepository.getInstance().playLists().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Playlist>>() {
            @Override
            public void onNext(List<Playlist> playLists) {
                int count;
                if (playLists == null) {
                    count = 0;
                } else {
                    count = playLists.size();
                }
                if (count > 0 && count % 2 == 0) {
                    ShareHelper.promptShare(ListType.FAV_PLAYLISTS);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onStart() {

            }
        }));
    }

    /**
     * Appends the songs of the in-memory favorite playlist, keeping their stored order.
     */
    private void getMyfavouriteSongList() {
        Playlist localSongLists = DataSource.favoritePlayList;
        if (localSongLists != null) {
                datas.addAll(localSongLists.songs);

        }
    }


    /**
     * Both helpers pass the same source code, 5, to SongActionHelper.
     */
    private void showAddtoDownload(Context context, List<Song> list) {
        SongActionHelper.addToDownload(context, list, 5);
    }

    private void showAddtoPlayList2(Context context, List<Song> list) {
        SongActionHelper.addToPlaylist(context, list, 5);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.suchindicatestck;
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Fills the localized hint, header and retry texts. onSuccess later replaces the hint with one
     * formatted with the list title.
     */
    @Override
    protected void setViewText() {
        searchBar.setHint(LocaleStrings.getInstance().get(122));

        headerText.setText(LocaleStrings.getInstance().get(589));
        retryText.setText(NetworkUtil.getString(R.string.click_to_retry));




    }

    /**
     * Starts in the loading state, and tapping the error view retries the load. The adapter must
     * exist before it is attached to the RecyclerView and before getData runs.
     */
    protected void initView() {
        showLoadingView();
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                getData();
            }
        });

        initAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        recyclerView.setHasFixedSize(false);

        searchBar.setVisibility(View.VISIBLE);
        searchBar.requestFocus();


        // The keyboard request is delayed by 500 ms so the search bar has focus in an attached
        // window; showSoftInput can be ignored before that.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchBar, 0);
            }
        }, 500);

        // The cancel control only clears the text, and the watcher then restores the full list.
        searchBar.setOnCancelClickListener(new SearchEditText.OnCancelClickListener() {

            @Override
            public void onCancelClick() {
                searchBar.setText("");
            }

        });
        // Consumes every editor action, so pressing the keyboard's action key does nothing more;
        // filtering already happens on each change.
        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                                @Override public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                                                    return true;
                                                }
                                            }   );

        searchBar.setListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Filters on every edit, including the programmatic clears in getData and the cancel
            // handler.
            @Override
            public void afterTextChanged(Editable s) {
                dataFiltering(s.toString());

            }

        });


    }

    /**
     * Order matters here. The callback manager and dialog must exist before any handler uses them,
     * and the extras must be read before initView and getData, which depend on albumId and mtype.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        callbackManager = CallbackManager.Factory.create();
        loadSingleDialog = new LoadingDialog(this);

        getIntentData();
        initView();
        initRight();
        bottomIsClickType(false);
        // Sends an implicit broadcast limited to this app's own package by setPackage.
        Intent intent = new Intent();
        intent.setAction(LocaleStrings.decode("",""));
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        EventReporter.reportCreate("9", "");
        getData();
    }

    /**
     * Forwards results to the Facebook CallbackManager that was handed to SongOperateDialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Reads the VIP and no-ad preferences.
     */
    private void initRight() {
            SpHelper.getBoolean(this, PrefKeys.VIP_STATUS, false);
            ((Boolean) PrefsHelper.get(this, PrefKeys.NO_AD_FLAG, Boolean.FALSE)).booleanValue();
    }

    /**
     * Builds a fresh adapter, then rereads the extras and reloads. mTitle is not reread, so it
     * keeps the previous intent's title.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initView();
        getNewData(intent);
        getData();
    }

    /**
     * Uses the same defaults as getIntentData: 3 for mtype and 4 for mSourceFrom.
     */
    private void getNewData(Intent intent) {
        albumId = intent.getStringExtra(KEY_ID);
        mtype = intent.getIntExtra(KEY_type, 3);
        mImage = intent.getStringExtra(COVER_IMG);
        mSourceFrom = intent.getIntExtra(SOURCE_FROM, 4);
        isLogin = App.prefs.get(PrefKeys.IS_LOGIN, false);
    }

    private void getIntentData() {
        albumId = getIntent().getStringExtra(KEY_ID);
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        mtype = getIntent().getIntExtra(KEY_type, 3);
        mImage = getIntent().getStringExtra(COVER_IMG);
        mSourceFrom = getIntent().getIntExtra(SOURCE_FROM, 4);
        isLogin = App.prefs.get(PrefKeys.IS_LOGIN, false);
    }

    @OnClick({2131363434, 2131362055})
    public void onViewClicked(View view) {
        // The header text hides the keyboard and closes the screen. The result row opens
        // SearchActivity with the current query and albumId, and records source "2" both in
        // preferences and as an int extra. The error view retries the load.
        switch (view.getId()) {
            case R.id.iv_asp4:
                NetworkUtil.hideKeyboard(this, searchBar);
                finish();
                break;
            case R.id.btn_aFZ7:
                Intent intent = new Intent(this, SearchActivity.class);
                PrefsHelper.put(this, "source", "2");

                intent.putExtra(LocaleStrings.decode("",""), searchBar.getText().toString());
                intent.putExtra(LocaleStrings.decode("",""), albumId);

                intent.putExtra("source", 2);
                startActivity(intent);
                break;
            case R.id.fl_alw8:
                showLoadingView();
                getData();
                break;
        }
    }


    /**
     * Delivers events on the main thread. For a SongChangedEvent, the first shown row with the
     * same youtube id takes the new favorite flag and the search stops there. The adapter is not
     * notified, so the change shows when rows rebind.
     */
    @Override
    protected Subscription subscribeEvents() {
        return EventBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof SongChangedEvent) {
                            Song song = ((SongChangedEvent) event).song;
                            for (Song song1 : mAdapter.getData()) {
                                if (song1.youtube_id.equals(song.youtube_id)) {
                                    song1.favorite = song.favorite;
                                    return;
                                }
                            }

                        }
                    }
                })
                .subscribe(EventBus.defaultSubscriber());

    }


    /**
     * Flag set by bottomIsClickType.
     */
    private boolean bottomClickType = false;
    /**
     * Dismissing here hides the dialog shown on item tap once the user returns from the player.
     */
    @Override
    protected void onResume() {
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }
        super.onResume();
        showAds();
    }

    /**
     * The dialog is dismissed before the activity pauses so it does not outlive the visible
     * window, and the ad manager is paused with the activity.
     */
    @Override
    protected void onPause() {

        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }
        super.onPause();
        AdManager.getInstance().onPause();
    }

    private void showAds() {
        AdManager.getInstance().showAd(adContainer, this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The three view-state methods set the loading view, list and error view so that exactly one
     * is visible. The null checks cover calls made before the views are bound.
     */
    protected void showDataView() {

        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        if (recyclerView != null)
            recyclerView.setVisibility(View.VISIBLE);
        if (errorView != null)
            errorView.setVisibility(View.GONE);
    }

    protected void showErrorView() {

        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        if (recyclerView != null)
            recyclerView.setVisibility(View.GONE);
        if (errorView != null)
            errorView.setVisibility(View.VISIBLE);
    }

    protected void showLoadingView() {

        if (loadingView != null)
            loadingView.setVisibility(View.VISIBLE);
        if (recyclerView != null)
            recyclerView.setVisibility(View.GONE);
        if (errorView != null)
            errorView.setVisibility(View.GONE);
    }


    /**
     * Finishes every load. It sets the title hint and clears the adapter's checked set, then
     * rebuilds playListcache from all of datas. A new Playlist is built each time, so a stale
     * playingIndex never carries over.
     */
    private void onSuccess(RecomList rList) {
        String add = LocaleStrings.getInstance().get(122);
        String format = SizeFormatUtil.format(add, mTitle);
        searchBar.setHint(format);
        mAdapter.getCheckedResources().clear();
        if (datas == null) {
            datas = new ArrayList<>();
        }
        playListcache = new Playlist();
        playListcache.albumId = albumId;
        // Songs are added starting at index 0, so the cache order matches the row order and a row
        // position can be used as playingIndex directly.
        playListcache.addSong(datas, 0);
        playListcache.prepare();
        mAdapter.setData(datas);
        mAdapter.notifyDataSetChanged();
        showDataView();
        LocaleStrings.getInstance().get(393);


    }
    /**
     * Favorites a copy of the song that carries its order as text, requesting the opposite of its
     * current flag. The flag is only flipped in onNext, so after an error it keeps its old value.
     */
    private void saveFav(int poistion) {
        Song song = datas.get(poistion);
        Song so = new Song(song.song_name, song.album_name, "" + song.order, song.artist_name, song.youtube_id);
        List<Song> list = new ArrayList<>();
        list.add(so);
        Playlist playList = new Playlist();
        playList.addSong(list, 0);

        AppRepository.getInstance().setSongAsFavorite(playList, !song.favorite).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Playlist>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Playlist result) {
                if (!song.favorite) {
                    song.favorite = true;
                    ToastUtil.show(PlaylistSearchActivity.this, LocaleStrings.getInstance().get(147));
                } else {
                    song.favorite = false;
                    ToastUtil.show(PlaylistSearchActivity.this, LocaleStrings.getInstance().get(4));
                }

                // The result playlist is broadcast so other screens holding favorites can refresh.
                EventBus.getInstance().post(new PlaylistChangedEvent(result));
            }
        });
    }



    /**
     * The ad is hidden while the dialog is open and shown again from the dismiss listener. Delete
     * routes the single song through deleteSongAtPlayList using the current mtype.
     */
    private void showOperatDialog(Song song) {
        AdManager.getInstance().hideAd();
        SongOperateDialog dialog = new SongOperateDialog(this, callbackManager, song, 103, 5 ,7);
        dialog.setOperateListener(new SongOperateDialog.OperateListener() {
            @Override
            public void onEdit() {

            }

            @Override
            public void onClose(boolean liked) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onAddToPlaylist() {

            }

            @Override
            public void delete() {
                List<Song> list = new ArrayList<>();
                list.add(song);

                deleteSongAtPlayList(mtype, list);

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showAds();

            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Shows the playlist options dialog, whose item clicks take no action.
     */
    private void showOperatDialog(String title, String description, PlayListItem item, boolean checked, String source) {
        PlaylistOptionsDialog dialog = new PlaylistOptionsDialog(this, title, description, item, checked, source);
        dialog.setListener(new PlaylistOptionsDialog.OnItemClickListener() {
            @Override
            public void click(int position) {

            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Removes songs in the way that suits the source selected by playListType, which callers pass
     * as mtype.
     */
    private void deleteSongAtPlayList(int playListType, final List<Song> songs) {
        switch (playListType) {
            // Case 0 runs only when every song is in the recent playlist. It removes them in
            // memory, persists the change, then reloads datas from the saved result and renders
            // it.
            case 0:
                Playlist recentPlayList = DataSource.recentPlayList;
                if (recentPlayList != null && recentPlayList.songs != null && recentPlayList.songs.containsAll(songs)) {
                    DataSource.recentPlayList.songs.removeAll(songs);
                    (AppRepository.getInstance().update(DataSource.recentPlayList)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()))
                            .subscribe(new Subscriber<Playlist>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(Playlist playList) {
                                    EventBus.getInstance().post(new PlaylistChangedEvent());
                                    datas.clear();
                                    datas.addAll(playList.songs);
                                    onSuccess(null);
                                }
                            });
                }
                break;
            // Case 1 follows the same pattern for favorites and also posts a plain event object
            // followed by a PlaylistChangedEvent with no playlist.
            case 1:
                Playlist favPlayList = DataSource.favoritePlayList;
                if (favPlayList != null && favPlayList.songs != null && favPlayList.songs.containsAll(songs)) {
                    DataSource.favoritePlayList.songs.removeAll(songs);
                    (AppRepository.getInstance().update(DataSource.favoritePlayList)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()))
                            .subscribe(new Subscriber<Playlist>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(Playlist playList) {
                                    EventBus.getInstance().post(LocaleStrings.decode("",""));
                                    datas.clear();
                                    datas.addAll(playList.songs);
                                    onSuccess(null);
                                    EventBus.getInstance().post(new PlaylistChangedEvent(null));


                                }
                            });
                }
                break;

            // Case 2 lets the repository delete the songs from the list named by albumId. It shows
            // the remaining songs it returns directly in the adapter, leaving datas unchanged, and
            // clears all checks.
            case 2:


                (AppRepository.getInstance().deleteSongsAtFavPlayList(songs, albumId)
                        .subscribeOn(Schedulers.io()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<Song>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(List<Song> songs) {
                                Playlist playList = new Playlist();
                                playList.albumId = albumId;
                                playList.songs = songs;
                                EventBus.getInstance().post(new PlaylistChangedEvent(playList));
                                mAdapter.setData(songs);
                                mAdapter.setCheckAlls(false);
                                mAdapter.notifyDataSetChanged();
                            }
                        });


                break;

            // Case 3 deletes each song's LocalSong row by id, then reloads through getData. On the
            // local path that reload also refreshes localSongLists, which the cover update below
            // reads.
            case 3:
                if(songs != null && songs.size()>0) {

                    for (Song song1 : songs) {

                        LiteOrmHelper.getInstance().delete(WhereBuilder.create(LocalSong.class)
                                .andEquals(LocaleStrings.decode("",""), song1.id));
                    }

                    getData();
                    ArrayList<Album> albums = (ArrayList<Album>) LiteOrmHelper.getInstance().query(QueryBuilder.create(Album.class)
                            .whereIn(LocaleStrings.decode("",""), Integer.valueOf(albumId)));
                    if(albums != null && albums.size()>0) {
                        Album album = albums.get(0);
                        // When rows remain, the song count drops by the number deleted and the
                        // last remaining row supplies the new cover; for example, deleting 2 of 10
                        // leaves 8. With no rows left, the cover is cleared and the count is set
                        // to 0.
                        if(localSongLists.size() >0) {
                            LocalSong local = localSongLists.get(localSongLists.size() - 1);
                            if (local != null) {
                                album.setSongNumber(album.getSongNumber() - songs.size());
                                String thumb = "";
                                if (local.getType() == 1) {
                                    thumb = LocaleStrings.decode("","") + local.getYoutubeId() + LocaleStrings.decode("","");
                                }else {
                                    File file = new File(local.getAddress());
                                    if(file.exists()){
                                        thumb = file.getParent() + LocaleStrings.decode("","");
                                    }
                                }

                                album.setCover(thumb);
                                album.setLastModify(System.currentTimeMillis());
                            }
                        }else{
                            album.setCover("");
                            album.setSongNumber(0);
                        }

                        // Writes the album back with the Abort conflict policy.
                        LiteOrmHelper.getInstance().update(album, ConflictAlgorithm.Abort);
                    }
                    // Announces the change with a playlist whose name holds the album id and whose
                    // songs are the reloaded datas.
                    Playlist playList = new Playlist();
                    playList.name = albumId;
                    playList.songs = datas;
                    EventBus.getInstance().post(new PlaylistChangedEvent(playList));
                }

                break;
            default:
                break;
        }
    }


}
