/*
 * Shows a song list handed in through the launching intent and lets the user filter it by title as
 * they type. onCreate reads the intent extras, builds the adapter and listeners in initView, then
 * getData fills a download map for the adapter and copies the intent's songs into datas, which
 * onSuccess wraps in the cached Playlist and displays. Each text change runs dataFiltering, which
 * switches the adapter between datas and searchData. Whether the search result bar is visible then
 * decides, on a row tap, whether the tapped song is opened alone or the whole cached list is
 * opened. Row buttons check songs, download or favorite a song, or open an operation dialog, and
 * an event bus subscription keeps favorite flags in step.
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
import com.pelnotra.youngtunes.data.bean.LocalSong;
import com.pelnotra.youngtunes.data.bean.RecomList;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.bean.PlaylistType;
import com.pelnotra.youngtunes.data.bean.LocalPlaylist;
import com.pelnotra.youngtunes.data.db.LiteOrmHelper;
import com.pelnotra.youngtunes.data.event.PlaylistChangedEvent;
import com.pelnotra.youngtunes.data.event.FavoriteChangedEvent;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdManager;
import com.pelnotra.youngtunes.newplayer.PlayQueueFactory;
import com.pelnotra.youngtunes.newplayer.player.BasePlayer;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistInfo;
import com.pelnotra.youngtunes.newplayer.playlist.PlayQueue;
import com.pelnotra.youngtunes.ui.adapter.SongAdapter;
import com.pelnotra.youngtunes.ui.popwindow.PlaylistPopup;
import com.pelnotra.youngtunes.ui.popwindow.SongOperationDialog;
import com.pelnotra.youngtunes.ui.widget.ControlView;
import com.pelnotra.youngtunes.ui.widget.TextChangeListener;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.LocaleStrings;
import com.pelnotra.youngtunes.util.ShareHelper;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.SpHelper;
import com.pelnotra.youngtunes.util.PlaylistHelper;
import com.pelnotra.youngtunes.util.SizeFormatUtil;
import com.pelnotra.youngtunes.util.ToastUtil;
import com.pelnotra.youngtunes.util.NetworkUtil;
import com.pelnotra.youngtunes.util.ZipUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.shapps.mintubeapp.utils.EventBus;

import com.pelnotra.youngtunes.ui.popwindow.LoadingDialog;
import helpers.ThreadHelper;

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

public class PlaylistSearchActivity extends BaseActivity {
    /**
     * Intent extra keys shared with callers; KEY_PLAY_LIST carries the serialized ArrayList of
     * songs that getData reads.
     */
    public static final String COVER_IMG = LocaleStrings.decode("", "");
    public static final String KEY_ID = LocaleStrings.decode("", "");
    public static final String KEY_type = LocaleStrings.decode("", "");
    public static final String KEY_TITLE = LocaleStrings.decode("", "");
    public static final String SOURCE_FROM = LocaleStrings.decode("", "");
    public static final String KEY_PLAY_LIST = LocaleStrings.decode("", "");

    /**
     * Created in onCreate, handed to SongOperationDialog and fed every activity result in
     * onActivityResult so flows started through it get their results.
     */
    CallbackManager callbackManager;
    private String TAG = getClass().getSimpleName();
    private String albumId;
    /**
     * Built by onSuccess from datas; row taps set its playingIndex, and it is what the player
     * opens when no filter is active.
     */
    private Playlist playListcache;

    /**
     * Shown on a row tap while the player is being prepared, and dismissed in both onResume and
     * onPause so it does not stay up after returning from the player.
     */
    private LoadingDialog loadSingleDialog;

    /**
     * Master list: the adapter is created on it, getData clears and refills it, and dataFiltering
     * only reads it, so clearing the filter can always restore the full list.
     */
    private List<Song> datas = new ArrayList<>();
    private String mTitle;

    private boolean isFavorite = false;
    public int mtype;
    public String mImage;
    public int mSourceFrom;

    boolean isLogin;
    RecomList mRecomList;
    private SongAdapter mAdapter;
    /**
     * Songs whose row check box is on; onChildClick adds a song on check and removes it on
     * uncheck.
     */
    List<Song> songLists = new ArrayList<>();
    /**
     * Reused buffer for filter hits; dataFiltering clears it before each non-empty query and the
     * adapter shows it while a filter is active.
     */
    ArrayList<Song> searchData = new ArrayList<>();
    /**
     * Filled by getSelfSongList; deleteSongAtPlayList reads its last entry to pick a new cover
     * after deletions.
     */
    private ArrayList<LocalSong> localSongLists;
    private CollapsingToolbarLayoutState state;
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }
    @BindView(R.id.fl_alw8)
    View errorView;
    @BindView(R.id.ll_aFa0)
    View loadingView;
    @BindView(R.id.iv_ajT3)
    RecyclerView songRecycler;
    @BindView(R.id.sp_aNH3)
    ControlView searchView;
    @BindView(R.id.btn_aFZ7)
    View searchResultBar;
    @BindView(R.id.sa_aJD3)
    TextView searchResultText;

    @BindView(R.id.iv_asp4)
    TextView hintText;
    @BindView(R.id.fl_afB5)
    TextView retryText;

    /**
     * Finished downloads keyed by id without its last three characters; filled in getData and
     * handed to the adapter.
     */
    private Map<String, DownloadBean> downMap = new HashMap<>();
    @BindView(R.id.ll_agM8)
    LinearLayout adContainer;

    @Override
    protected int getLayoutId(){
        return R.layout.termfragmentmonth;
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Toggled by setEdit; true hides the ad container through changUI.
     */
    boolean editAll = false;
    private boolean bottomClickType = false;

    /**
     * Only isEdit affects the result: edit mode hides the ad container, otherwise it is shown
     * again.
     */
    private void changUI(boolean isEdit, boolean gradualTransition) {
        if (isEdit) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters: getIntentData sets albumId before getData reads it, and initView creates
     * mAdapter before getData and its download callback use it.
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
        // setPackage limits the broadcast to receivers inside this app's own package.
        Intent intent = new Intent();
        intent.setAction(LocaleStrings.decode("", ""));
        intent.setPackage(PlaylistSearchActivity.this.getPackageName());
        sendBroadcast(intent);
        getData();
    }

    /**
     * Missing extras fall back to 3 for the type and 4 for the source; mTitle read here is used
     * later for the search hint in onSuccess.
     */
    private void getIntentData() {
        albumId = getIntent().getStringExtra(KEY_ID);
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        mtype = getIntent().getIntExtra(KEY_type, 3);
        mImage = getIntent().getStringExtra(COVER_IMG);
        mSourceFrom = getIntent().getIntExtra(SOURCE_FROM, 4);

        isLogin = App.prefs.getBoolean(PrefKeys.KEY_LOGIN, false);
    }
    /**
     * Refreshes the same fields as getIntentData from a new intent, except the title, so mTitle
     * keeps the value from the first launch.
     */
    private void getNewData(Intent intent) {
        albumId = intent.getStringExtra(KEY_ID);

        mtype = intent.getIntExtra(KEY_type, 3);
        mImage = intent.getStringExtra(COVER_IMG);
        mSourceFrom = intent.getIntExtra(SOURCE_FROM, 4);
        isLogin = App.prefs.getBoolean(PrefKeys.KEY_LOGIN, false);
    }

    /**
     * Puts the screen in the loading state first; the error view's click listener reruns the same
     * load. Also called from onNewIntent, which rebuilds the adapter and listeners.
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
        songRecycler.setLayoutManager(new LinearLayoutManager(this));
        songRecycler.setAdapter(mAdapter);
        songRecycler.setHasFixedSize(false);
        searchView.setVisibility(View.VISIBLE);
        searchView.requestFocus();
        // The keyboard request is posted 500 ms later so the search view has taken focus and been
        // laid out before the soft input is asked for.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchView, 0);
            }
        }, 500);
        searchView.setOnCancelClickListener(new ControlView.CancelListener() {
            @Override
            public void onCancelClick() {
                searchView.setText("");
            }
        });
        // Consumes every editor action, so the keyboard's action key triggers no default handling;
        // filtering happens only through afterTextChanged.
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        searchView.setListener(new TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit refilters from datas, so each query is applied to the full list rather
            // than to the previous result.
            @Override
            public void afterTextChanged(Editable s) {
                dataFiltering(s.toString());
            }
        });
    }

    /**
     * Returns at once when no id was passed, leaving the loading view up. Clearing the search text
     * fires afterTextChanged, which resets the adapter to datas before the list is reloaded.
     */
    private void getData() {
        if (albumId == null) {
                return;
        }
        searchResultBar.setVisibility(View.GONE);
        searchView.setText("");
        // Downloads are read on the io scheduler and delivered on the main thread, since the
        // callback touches the adapter; errors are ignored and leave downMap unchanged.
        addSubscription(AppRepository.getInstance().getDownloads(this).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<DownloadBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<DownloadBean> download) {
                if (download != null) {
                    int cut;
                    for (DownloadBean bean : download) {
                        String fid = bean.getYoutubeId();
                        // Only entries with status 8 and a non-empty id are mapped. Example: an id
                        // of 14 characters gives cut 11 and the key is its first 11 characters;
                        // ids of 3 characters or fewer give cut <= 0 and are skipped.
                        if (bean.getDownStatus() == 8 && !TextUtils.isEmpty(fid)) {
                            // 去掉末尾 3 位后缀作为 key
                            cut = fid.length() - 3;
                            if (cut > 0 && fid.length() > cut) {
                                downMap.put(fid.substring(0, cut), bean);
                            }
                        }
                    }

                    mAdapter.setDownMap(downMap);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }));
        datas.clear();
        // A missing extra makes addAll throw on null and a list of another type fails the cast;
        // both are swallowed and leave datas empty.
        try {
            ArrayList<Song> dataList = (ArrayList<Song>) getIntent().getSerializableExtra(KEY_PLAY_LIST);
            datas.addAll(dataList);
        } catch (Exception e) {

        }
        // datas is never null here, so this only checks for at least one song; with none, the
        // loading view set in initView stays visible.
        if (datas != null && datas.size() >= 1) {
            onSuccess(null);
        }

    }

    /**
     * albumId is parsed as an Integer for the query. Songs are appended to datas without clearing
     * it, by case: stored type 1 becomes a type 1 song built around its id; otherwise an existing
     * file gives a type 3 song whose second constructor argument comes from the file's parent
     * folder; a missing file with no id gives a type 3 song with empty fields; a missing file with
     * an id falls back to a type 1 song built from that id.
     */
    private void getSelfSongList() {
        localSongLists = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSong.class).whereIn(LocaleStrings.decode("", ""), Integer.valueOf(albumId)));
        if (localSongLists != null && localSongLists.size() > 0) {
            for (int i = 0; i < localSongLists.size(); i++) {
                LocalSong localSong = localSongLists.get(i);
                String middleImg = "", smallImg = "";
                Song mSong = null;
                if (localSong.getType() == 1) {
                    mSong =  new Song(localSong.getTitle(), LocaleStrings.decode("", "") + localSong.getYoutubeId() + LocaleStrings.decode("", ""), smallImg, localSong.getArtistName(), localSong.getYoutubeId());
                    mSong.setId(localSong.id);
                    mSong.setType(1);
                    mSong.youtube_id = localSong.youtubeId;
                } else {
                    File file = new File(localSong.getAddress());
                    if (file.exists()) {
                        middleImg = file.getParent() + LocaleStrings.decode("", "");
                        mSong = new Song(localSong.getTitle(), middleImg, smallImg, localSong.getArtistName(), "");
                        mSong.setId(localSong.id);
                        mSong.youtube_id = localSong.youtubeId;
                        mSong.setType(3);
                    } else {
                        if (TextUtils.isEmpty(localSong.getYoutubeId())) {
                            mSong = new Song(localSong.getTitle(), "", smallImg, localSong.getArtistName(), "");
                            mSong.setId(localSong.id);
                            mSong.setType(3);
                            mSong.youtube_id = localSong.youtubeId;
                        } else {//个人歌单的歌曲被删除,尝试有没有缓存
                            middleImg = smallImg = "";
                            mSong = new Song(localSong.getTitle(), LocaleStrings.decode("", "") + localSong.getYoutubeId() + LocaleStrings.decode("", ""), smallImg, localSong.getArtistName(), localSong.getYoutubeId());
                            mSong.setId(localSong.id);
                            mSong.youtube_id = localSong.youtubeId;
                            mSong.setType(1);
                        }
                    }

                }
                datas.add(mSong);

            }
        }
    }

    /**
     * Appends the shared favorite playlist's songs to datas without clearing it first.
     */
    private void getMyfavouriteSongList(){
        List<Song> favDatas = DataSource.favoritePlayList.songs;
        datas.addAll(favDatas);
    }

    /**
     * Appends the shared recent list, and when datas then holds more than two songs the field is
     * replaced by the list ZipUtil.transform returns.
     */
    private void getRecentlyBroadcastSongLIst(){
        List<Song> favDatas = DataSource.recentPlayList.songs;
        datas.addAll(favDatas);
        if(datas.size()>2){
            datas = ZipUtil.transform(datas);
        }
    }

    /**
     * Loads all playlists and asks for a share prompt when their count is positive and even: 2 or
     * 4 playlists prompt, 3 does not, and a null list counts as 0.
     */
    private void getPlayList() {
        addSubscription(AppRepository.getInstance().playLists().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Playlist>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<Playlist> favorites) {
                int count = favorites == null? 0 : favorites.size();
                if(count>0 && count%2 == 0){
                    ShareHelper.promptShare(PlaylistType.FAV_PLAYLISTS);
                }
            }

            @Override
            public void onStart() {
            }
        }));
    }

    /**
     * Reads the switch and account preferences without keeping the values; the tap handlers read
     * the same two flags again where they decide behaviour.
     */
    private void initRight() {
        SpHelper.getBoolean(this, PrefKeys.KEY_SWITCH, false);
        ((Boolean)PrefsHelper.get(this, PrefKeys.KEY_ACCOUNT, false)).booleanValue();
    }
    /**
     * The adapter is built on the datas list itself, so getData refilling that list followed by a
     * notify updates the rows.
     */
    private void initAdapter(){
        mAdapter = new SongAdapter(PlaylistSearchActivity.this, datas);
        mAdapter.setListener(new SongAdapter.SongActionListener() {
            @Override
            public void onItemClick(View view, final Song song, final int position) {
                // Null rows are ignored so no dialog is shown for them.
                if (song == null) {
                    return;
                }
                if (loadSingleDialog != null) {
                    loadSingleDialog.show();
                }
                // The position indexes whatever list the adapter currently shows; it only affects
                // playListcache, which is opened only when no filter is active, so filtered
                // positions never select from it.
                ThreadHelper.runOnBackground(new Runnable() {
                    @Override
                    public void run() {
                        if (playListcache != null) {
                            playListcache.playingIndex = position;
                        } else {
                            playListcache = new Playlist();
                            playListcache.playingIndex = position;
                        }
                        ThreadHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A visible result bar means a filter is active. The tapped song
                                // is opened in a one-song playlist and also inserted into the
                                // shared play list right after its current song, which then
                                // becomes current: playing index 4 puts the song at 5 and moves
                                // the index to 5.
                                if (searchResultBar.getVisibility() == View.VISIBLE) {
                                    boolean switch_value = SpHelper.getBoolean(PlaylistSearchActivity.this, PrefKeys.KEY_SWITCH, false);
                                    boolean value_key_account = ((Boolean)PrefsHelper.get(PlaylistSearchActivity.this, PrefKeys.KEY_ACCOUNT, false)).booleanValue();
                                    // With both flags off the player opens the one-song list; with
                                    // either flag on a PlayQueue is built, stored in DataHolder
                                    // under BasePlayer.PLAY_QUEUE, and the queue screen is opened
                                    // instead.
                                    if (!switch_value && !value_key_account) {
                                        Playlist tempPlayList = new Playlist(song);
                                        tempPlayList.name = song.song_name;
                                        tempPlayList.prepare();
                                        tempPlayList.playingIndex = 0;
                                        if(DataSource.playList != null){
                                            DataSource.playList.addSong(song,DataSource.playList.playingIndex +1);
                                            DataSource.playList.playingIndex ++ ;
                                        }
                                        UIHelper.openPlayer(PlaylistSearchActivity.this,tempPlayList,mSourceFrom,103,1,albumId);
                                    } else {
                                        Playlist tempPlayList = new Playlist(song);
                                        tempPlayList.name = song.song_name;
                                        tempPlayList.prepare();
                                        tempPlayList.playingIndex = 0;
                                        if(DataSource.playList != null){
                                            DataSource.playList.addSong(song,DataSource.playList.playingIndex +1);
                                            DataSource.playList.playingIndex ++ ;
                                        }
                                        final PlayQueue playQueue = PlayQueueFactory.initPlayList(tempPlayList);
                                        DataHolder.getInstance().save(BasePlayer.PLAY_QUEUE, playQueue);
                                        UIHelper.openPlayQueue(PlaylistSearchActivity.this, playQueue, 1, 104);
                                    }

                                } else {
                                    // No filter: the whole cached list opens at the tapped
                                    // position; if onSuccess never ran, the Playlist created above
                                    // holds no songs.
                                    UIHelper.openPlayer(PlaylistSearchActivity.this,playListcache,mSourceFrom,103,1,albumId);
                                }
                            }
                        });
                    }
                });
            }

            // Dispatches on the id of the clicked child view: check box, download or favorite
            // button, and menu button.
            @Override
            public void onChildClick(View view, Song song, int pos) {
                switch (view.getId()) {
                    // The check box has already toggled when this runs, so its new state decides
                    // whether the song is added to or removed from songLists.
                    case R.id.btn_aRS5:
                        CheckBox checkBox = (CheckBox) view;
                        if (checkBox.isChecked()) {
                            songLists.add(song);
                        } else {
                            songLists.remove(song);
                        }
                        break;
                    // The ad is hidden first. With either preference flag set the song goes to the
                    // download helper; otherwise its favorite state is toggled through its index
                    // in the full list.
                    case R.id.fl_aiD3:
                        AdManager.getInstance().hide();
                        boolean switch_value = SpHelper.getBoolean(PlaylistSearchActivity.this, PrefKeys.KEY_SWITCH, false);
                        boolean value_key_account = ((Boolean)PrefsHelper.get(PlaylistSearchActivity.this, PrefKeys.KEY_ACCOUNT, false)).booleanValue();
                        if (switch_value || value_key_account) {
                            List<Song> temp = new ArrayList<>();
                            temp.add(song);
                            showAddtoDownload(PlaylistSearchActivity.this, temp);
                        } else {
                            saveFav(datas.indexOf(song));
                        }
                        break;
                    case R.id.iv_aFU4:
                        showOperatDialog(song);
                        break;
                }
            }

        });
    }


    /**
     * Sends a copy holding only name, album, order (as text), artist and id, wrapped in a new
     * Playlist, and asks the repository for the opposite of the song's current favorite flag. The
     * local flag flips and a toast shows only when the result arrives; errors are ignored and
     * leave the flag unchanged. The change event lets other screens refresh.
     */
    private void saveFav( int pos) {
        final Song a = datas.get(pos);
        Song temp = new Song(a.song_name, a.album_name,"" + a.order, a.artist_name,a.youtube_id);

        List<Song> songs = new ArrayList<>();
        songs.add(temp);

        Playlist playList = new Playlist();
        playList.addSong(songs,0);
        AppRepository.getInstance().setSongAsFavorite(playList, !a.favorite).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Playlist>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Playlist p) {
                        if (!a.favorite) {
                            a.favorite = true;
                            ToastUtil.show(PlaylistSearchActivity.this, LocaleStrings.getInstance().getString(147));
                        } else {
                            a.favorite = false;
                            ToastUtil.show(PlaylistSearchActivity.this, LocaleStrings.getInstance().getString(4));
                        }
                        EventBus.getInstance().post(new PlaylistChangedEvent(p));
                    }
                });


    }

    /**
     * The argument is not read. Sets a hint formatted with mTitle, clears the adapter's checked
     * items, and rebuilds playListcache from datas with playing order prepared, so every reload
     * resets selection and the cached playlist together.
     */
    private void onSuccess(RecomList list) {
        String hint = SizeFormatUtil.format(LocaleStrings.getInstance().getString(122), mTitle);
        searchView.setHint(hint);
        mAdapter.getCheckedResources().clear();
        if (datas == null) {
            datas = new ArrayList<>();
        }
        playListcache = new Playlist();
        playListcache.albumId = albumId;
        playListcache.addSong(datas, 0);
        playListcache.prepare();
        mAdapter.setData(datas);
        mAdapter.notifyDataSetChanged();
        showDataView();
        hint = LocaleStrings.getInstance().getString(393);
    }
    /**
     * onSuccess later replaces this hint with one formatted with the playlist title.
     */
    @Override
    protected void setViewText() {
        searchView.setHint(LocaleStrings.getInstance().getString(122));
        hintText.setText(LocaleStrings.getInstance().getString(589));
        retryText.setText(NetworkUtil.getString(R.string.click_to_retry));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each call flips edit mode and pushes the new state to both the adapter and the ad container.
     */
    private void setEdit() {
        editAll = !editAll;
        if (mAdapter != null) {
            mAdapter.setEditAll(editAll);
        }
        changUI(editAll,false);
    }

    /**
     * An empty or null query hides the result bar and restores the full list. Otherwise matching
     * is case-insensitive substring on song_name: the query "lo" keeps "Hello" and "LOVE" but not
     * "Blue".
     */
    private void dataFiltering(String targetContent) {
        if (targetContent == null || targetContent.length() < 1) {
            searchResultBar.setVisibility(View.GONE);
            if (datas != null && datas != null) {
                mAdapter.setData(datas);
            }
            return;
        }
        // The bar text is underlined to mark it as a link to the full search screen opened in
        // onViewClick.
        searchResultBar.setVisibility(View.VISIBLE);
        String word = LocaleStrings.getInstance().getString(571);
        String name = SizeFormatUtil.format(word, targetContent);
        searchResultText.setText(name);
        searchResultText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        searchResultText.getPaint().setAntiAlias(true);
        searchData.clear();
        for (int i = 0; i < datas.size(); i++) {
            Song song = datas.get(i);
            if (song.song_name.toLowerCase().contains(targetContent.toLowerCase())) {
                searchData.add(song);
            }
        }
        mAdapter.setData(searchData);
    }

    /**
     * The error view id is not in the annotation's list; its reload goes through the click
     * listener set in initView, which runs the same two steps.
     */
    @OnClick({R.id.btn_aFZ7, R.id.iv_asp4})
    public void onViewClick(View view) {

        switch (view.getId()) {
            // Passes the current query and albumId to SearchResultActivity along with the value 2,
            // records the pref, and reports the tap with the source and code 19.
            case R.id.btn_aFZ7:
                Intent i = new Intent(this, SearchResultActivity.class);
                PrefsHelper.put(this, LocaleStrings.decode("", ""), "2");
                i.putExtra(LocaleStrings.decode("", ""), searchView.getText().toString());
                i.putExtra(LocaleStrings.decode("", ""), albumId);
                i.putExtra(LocaleStrings.decode("", ""), 2);
                startActivity(i);
                EventReporter.report( "" +mSourceFrom, "19", "", "", "");
                break;

            case R.id.fl_alw8:
                showLoadingView();
                getData();
                break;
            // The keyboard is hidden before finishing so it does not stay over the previous
            // screen.
            case R.id.iv_asp4:
                NetworkUtil.hideKeyboard(this, searchView);
                finish();
                break;
        }
    }

    /**
     * Each of the three view-state methods leaves exactly one of loading, list and error visible;
     * null checks cover views that are not bound.
     */
    protected void showDataView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (songRecycler != null) {
            songRecycler.setVisibility(View.VISIBLE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    protected void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (songRecycler != null) {
            songRecycler.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
    protected void showErrorView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (songRecycler != null) {
            songRecycler.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Stores the flag; onCreate passes false, and a true value only formats the checked count
     * string.
     */
    public void bottomIsClickType(boolean b) {
        bottomClickType = b;
        if (b) {
            SizeFormatUtil.format(LocaleStrings.getInstance().getString(393), mAdapter.getCheckedResources().size());
        }
    }

    /**
     * position picks the target: 0 recent list, 1 favorite list, 2 a favorite playlist by albumId,
     * 3 a local playlist. The parameter shadows the field, so the field is reached through
     * PlaylistSearchActivity.this.
     */
    private void deleteSongAtPlayList(int position, List<Song> datas){
        switch (position){
            case 0:
                // Nothing happens unless the shared list holds every song to delete; the list is
                // changed in memory first, then saved, and the saved songs replace datas and are
                // redisplayed through onSuccess.
                if(DataSource.recentPlayList != null && DataSource.recentPlayList.songs != null && DataSource.recentPlayList.songs.containsAll(datas)){
                    DataSource.recentPlayList.songs.removeAll(datas);
                    //修改数据库
                    AppRepository.getInstance().update(DataSource.recentPlayList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Playlist>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Playlist c) {
                            EventBus.getInstance().post(new PlaylistChangedEvent());
                            PlaylistSearchActivity.this.datas.clear();
                            PlaylistSearchActivity.this.datas.addAll(c.songs);
                            onSuccess(null);
                        }
                    });
                }
                break;
            case 1:
                if(DataSource.favoritePlayList != null && DataSource.favoritePlayList.songs != null && DataSource.favoritePlayList.songs.containsAll(datas)){
                    DataSource.favoritePlayList.songs.removeAll(datas);
                    //修改数据库
                    AppRepository.getInstance().update(DataSource.favoritePlayList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Playlist>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Playlist c) {
                            EventBus.getInstance().post(LocaleStrings.decode("", ""));
                            PlaylistSearchActivity.this.datas.clear();
                            PlaylistSearchActivity.this.datas.addAll(c.songs);
                            onSuccess(null);
                            EventBus.getInstance().post(new PlaylistChangedEvent(null));
                        }
                    });
                }
                break;
            // Deletes one LocalSong row per song id, then reloads. The playlist record's count
            // drops by the number deleted, e.g. 10 - 3 = 7, and its cover comes from the last
            // entry of localSongLists as it was when getSelfSongList last ran; an empty list sets
            // an empty cover and a count of 0.
            case 3:
                if(datas != null && datas.size()>0){
                    for (Song song: datas) {
                        LiteOrmHelper.getInstance().delete(WhereBuilder.create(LocalSong.class).andEquals(LocaleStrings.decode("", ""), song.id));
                    }

                    //修改歌单的最后更新
                    getData();

                    List<LocalPlaylist> playLists = LiteOrmHelper.getInstance()
                            .query(QueryBuilder
                                    .create(LocalPlaylist.class)
                                    .whereIn(LocaleStrings.decode("", ""), Integer.valueOf(albumId)));
                    if (playLists != null && playLists.size() > 0) {
                        LocalPlaylist playList = playLists.get(0);
                        //取最后一首作封面
                        String cover = "";
                        if (localSongLists.size() > 0) {
                            LocalSong song = localSongLists.get(localSongLists.size() - 1);
                            if (song != null) {
                                playList.setSongNumber(playList.getSongNumber() - datas.size());
                                if (song.getType() == 1) {
                                    cover = LocaleStrings.decode("", "") + song.getYoutubeId() + LocaleStrings.decode("", "");
                                } else {
                                    File file = new File(song.getAddress());
                                    if (file.exists()) {
                                        cover = file.getParent() + LocaleStrings.decode("", "");
                                    }
                                }
                                playList.setCover(cover);
                                playList.setLastModify(System.currentTimeMillis());
                            }
                        } else {
                            //没有歌曲说明全部删除
                            playList.setCover(cover);
                            playList.setSongNumber(0);
                        }
                        LiteOrmHelper.getInstance().update(playList, ConflictAlgorithm.Abort);
                    }

                    // The event carries albumId as the name and the field list, not the deleted
                    // songs.
                    Playlist playList = new Playlist();
                    playList.name = albumId;
                    playList.songs = PlaylistSearchActivity.this.datas;
                    //修改移动歌曲后的歌单
                    EventBus.getInstance().post(new PlaylistChangedEvent(playList));

                }
                break;
            case 2:
                // The repository does the delete; its returned list is shown directly and every
                // check box is cleared.
                AppRepository.getInstance().deleteSongsAtFavPlayList(datas, albumId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Song>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Song> favoritePlayListList) {
                        Playlist playList = new Playlist();
                        playList.albumId = albumId;
                        playList.songs = favoritePlayListList;
                        //修改移动歌曲后的歌单
                        EventBus.getInstance().post(new PlaylistChangedEvent(playList));

                        mAdapter.setData(favoritePlayListList);
                        mAdapter.setCheckAlls(false);
                        mAdapter.notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    private void showAds() {
        AdManager.getInstance().show(adContainer, this);
    }

    /**
     * Dismisses the loading dialog left from a row tap before showing ads again on return.
     */
    @Override
    protected void onResume() {
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }
        super.onResume();
        showAds();
    }
    @Override
    protected void onPause() {
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }
        super.onPause();
        AdManager.getInstance().pause();
    }

    /**
     * Hides the ad while the dialog is up; the dismiss listener shows it again, and
     * onDismiss(remove) dismisses the dialog so that listener fires.
     */
    private void showOperatDialog(Song song) {
        AdManager.getInstance().hide();
        final SongOperationDialog dialog = new SongOperationDialog(this, callbackManager, song, 103, 3);
        dialog.setOperationListener(new SongOperationDialog.OperationListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onPlay() {

            }

            @Override
            public void onAddToPlaylist() {

            }

            @Override
            public void onDismiss(boolean remove) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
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
     * Opens the playlist popup with the given details; its click callback does nothing.
     */
    private void showOperatDialog(String url, String title, PlaylistInfo playlistInfo, boolean isFrom, String albumId) {
        PlaylistPopup playlistPopup = new PlaylistPopup(this, url, title, playlistInfo, isFrom, albumId);
        playlistPopup.setClickListener(new PlaylistPopup.ClickListener() {
            @Override
            public void click(int id) {
            }
        });
        if (!playlistPopup.isShowing()) {
            playlistPopup.show();
        }
    }

    /**
     * Both helpers pass the fixed value 5 to PlaylistHelper along with the songs.
     */
    private void showAddtoDownload(Context context, List<Song> songLists){
        PlaylistHelper.addToDownload(context, songLists, 5);
    }

    private void showAddtoPlayList2(Context context, List<Song> songLists) {
        PlaylistHelper.addToPlaylist(context, songLists, 5);
    }

    /**
     * On a favorite change, the first song in the adapter's current list with the same youtube_id
     * takes the new flag; no notify call is made here.
     */
    @Override
    protected Subscription subscribeEvents() {
        return EventBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object e) {
                        if (e instanceof FavoriteChangedEvent) {
                            Song changeSong = ((FavoriteChangedEvent)e).song;
                            for (Song song: mAdapter.getData()) {
                                if(song.youtube_id.equals(changeSong.youtube_id)){
                                    song.favorite = changeSong.favorite;
                                    break;
                                }
                            }
                        }
                    }
                })
                .subscribe(EventBus.defaultSubscriber());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * initView runs first to rebuild the adapter and show loading, getNewData then updates the
     * fields, and getData reloads. getData reads the song list through getIntent(), which returns
     * the launching intent because setIntent is not called here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initView();
        getNewData(intent);
        getData();
    }
}
