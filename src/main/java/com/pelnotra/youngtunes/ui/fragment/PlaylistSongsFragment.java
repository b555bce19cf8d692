/*
 * Shows the songs of one list (play history, favorites, an album or a named playlist) and lets the
 * user play them, open per-song options and, in a multi-select mode, add or remove several songs
 * at once. The base list fragment drives loading: createAdapter builds the adapter, requestData
 * either takes a song list from the arguments or fetches it through loadTracks, and showResult or
 * showError fills the list or the empty state. The selectionMode flag is shared by the header
 * toggle, the bottom bar, the favorite icon and the adapter, and toggleSelectionMode is the one
 * place that flips it. Removals and favorite submissions end by refreshing the adapter and posting
 * EventBus events that other screens and this fragment's own subscribeBus react to.
 */
package com.pelnotra.youngtunes.ui.fragment;

import com.pelnotra.youngtunes.util.SongListUtil;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.ListType;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlaylistResponse;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.bean.StatusResponse;
import com.pelnotra.youngtunes.data.event.ApiCallback;
import com.pelnotra.youngtunes.data.event.PlaylistChangedEvent;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;
import com.pelnotra.youngtunes.ui.activity.SongListActivity;
import com.pelnotra.youngtunes.ui.popwindow.SongOptionsDialog2;
import com.pelnotra.youngtunes.ui.adapter.PlaylistSongAdapter2;
import com.pelnotra.youngtunes.ui.popwindow.AddToPlaylistDialog;
import com.pelnotra.youngtunes.ui.popwindow.MediaOptionsDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.pelnotra.youngtunes.util.UIHelper;

import com.pelnotra.youngtunes.ui.popwindow.LoadingDialog;

import json.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import callback.PermissionCallback;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.shapps.mintubeapp.utils.EventBus;

import com.pelnotra.youngtunes.data.event.RefreshEvent;

/**
 * The type argument is the server reply type that loadTracks passes to the base loadCallback and
 * that showResult then receives.
 */
public class PlaylistSongsFragment extends BaseListFragment<PlaylistResponse> {
    /**
     * Bundle key under which requestData looks for a serialized song list when the fragment is not
     * in server mode.
     */
    public static final String ARG_SONGS = StringResolver.resolve("", "");

    private PlaylistSongAdapter2 adapter;
    TextView emptyText;
    View emptyLayout;
    boolean loaded = false;
    /**
     * Chooses the data source: when true, songs come from the server through loadTracks and
     * bottom-bar submissions go to submitFavoriteSongs; when false, songs come from the arguments
     * and removals go to applySongAction. onCreate forces it to false when listType is 0.
     */
    boolean useUserSongs = false;
    /**
     * Read from the arguments with a default of 4; the values 7 and 8 choose the empty-state text
     * in showResult and showError, and it is passed on to the song options dialog and the player.
     */
    int sourceType;
    IconView favoriteIcon;
    /**
     * Arrives from the arguments as a string; it is the id sent to the server in loadTracks and
     * submitFavoriteSongs, and for listType 2 and 3 it also names the list whose songs are
     * removed.
     */
    private String playlistId;

    /**
     * Completed downloads keyed by YouTube id without its last three characters;
     * loadDownloadStatus adds to it and hands the whole map to the adapter.
     */
    private Map<String, DownloadBean> downloadBeans = new HashMap<>();

    /**
     * Ordinal-style list kind taken from the arguments; applySongAction switches on it (0 to 3),
     * and 0 also turns on extra event reports and forces useUserSongs off.
     */
    int listType;
    String playlistTitle;
    /**
     * The list last shown; showResult and requestData set it, and showError reads it to decide
     * whether the empty state applies.
     */
    private List<Song> songs;

    /**
     * 当前被点击项的对象
     */
    Song clickedSong = null;

    View bottomBar;
    View playAllButton;
    View addSongsButton;
    /**
     * The bar is only touched once onViewCreated has found it, so calls made before the view
     * exists do nothing; playAllButton is assumed present whenever bottomBar is, since both are
     * looked up together.
     */
    private void setSelectionBarVisible(boolean show) {
        if (show){
            if (bottomBar!=null){
                // The play-all button in the bar is shown only when at least one of these two
                // stored flags is true; with both false or unset it stays gone even in selection
                // mode.
                boolean adsDisabled = PrefsHelper.getBoolean(getActivity(), AppConstants.KEY_SHOW_ADD_BUTTON, false)
                    || (boolean)PrefsUtil.getValue(getActivity(), AppConstants.KEY_ADD_BUTTON_ENABLED, false);
                if (adsDisabled){
                    playAllButton.setVisibility(View.VISIBLE);
                }else{
                    playAllButton.setVisibility(View.GONE);
                }
                bottomBar.setVisibility(View.VISIBLE);
            }
        }else{
            if (bottomBar!=null){bottomBar.setVisibility(View.GONE);}
        }
    }

    /**
     * True while the list is in multi-select mode; only toggleSelectionMode changes it, and the
     * adapter, bottom bar and header text are kept in step from there.
     */
    boolean selectionMode = false;
    private LoadingDialog loadingDialog;

    /**
     * Passing a null song with a prepared playlist makes the dialog work on the selected songs
     * rather than on one song.
     */
    private void showAddToPlaylistDialog(Song song, Playlist newPlaylist){
        AddToPlaylistDialog dialog = new AddToPlaylistDialog(getActivity(), song, newPlaylist);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any way of closing the dialog, whether by adding or cancelling, clears the
                // selection and flips selection mode, which leaves it only because this dialog is
                // opened from selection mode.
                if (adapter!=null){
                    adapter.selectAll(false);
                    toggleSelectionMode();
                }
            }
        });
        if (!dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * Sends the ids of the given songs, joined into one string by SongListUtil, to the server for
     * this playlistId. Only a reply whose status is 200 counts as success; a null body shows the
     * failure toast, while a non-null body with another status shows nothing.
     */
    private void submitFavoriteSongs(List<Song> songList){
        String songIdList = SongListUtil.getAllSongIds(songList);

        MusicRepository.loadUserSongs(playlistId, songIdList, new ApiCallback<StatusResponse>() {
            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                super.onFailure(call, t);
                if (isAdded() && getActivity()!=null){
                    ToastUtils.show(getActivity(), StringResolver.getInstance().getString(543));
                }
            }

            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                super.onResponse(call, response);
                if (response != null && response.body() != null) {
                    // On success the list is reloaded from the server, selection mode is left, and
                    // the event posted below makes subscribeBus in every fragment with
                    // useUserSongs reload as well.
                    if (response.body().getStatus() == 200) {
                        if (isAdded() && getActivity()!=null){
                            ToastUtils.show(getActivity(), StringResolver.getInstance().getString(579));
                        }
                        loadTracks();

                        if (adapter!=null){
                            adapter.selectAll(false);
                            toggleSelectionMode();
                        }

                        // The same string is matched in subscribeBus; changing it here requires
                        // changing it there.
                        EventBus.getDefault().post("FAV_OR_UNFAV_PLAYLIST");
                        return;
                    }
                } else if (isAdded() && getActivity()!=null){
                    ToastUtils.show(getActivity(), StringResolver.getInstance().getString(543));
                }
            }
        });

    }

    /**
     * Removes the selected songs from the list kind given by listType, then on the main thread
     * replaces the adapter data with the result, clears the selection and leaves selection mode.
     * Other listType values do nothing, and errors from each stream are ignored, so the list stays
     * in selection mode if a call fails.
     */
    private void applySongAction(int listType, List<Song> songs){
        switch (listType) {
            //如果是播放列表历史记录
            case 0: {
                // Removal for history (and for favorites below) only runs when every selected song
                // is in the shared in-memory list; if one is missing nothing happens, selection
                // mode included.
                if (MusicRepository.playlistHistory != null
                    && MusicRepository.playlistHistory.songs != null
                    && MusicRepository.playlistHistory.songs.containsAll(songs)){
                    // The shared in-memory history is changed before the update is saved, so other
                    // readers of MusicRepository.playlistHistory see the removal at once.
                    MusicRepository.playlistHistory.songs.removeAll(songs);
                    DataManager.getInstance()
                        .updatePlaylist(MusicRepository.playlistHistory)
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
                            public void onNext(Playlist newPlayList3) {
                                // 通知历史记录更新
                                EventBus.getDefault().post(new RefreshEvent());
                                //更新界面
                                adapter.setList(newPlayList3.songs);
                                //恢复按钮状态
                                adapter.selectAll(false);
                                toggleSelectionMode();
                                //如果歌曲列表为空，显示没有歌曲的空状态
                                if (newPlayList3.songs == null || newPlayList3.songs.size() == 0) {
                                    // Only this history branch restores the empty view after
                                    // removing songs; the other branches just set the shorter
                                    // list.
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    emptyText.setText(StringResolver.getInstance().getString(5));
                                }
                            }
                        });
                }
                break;
            }
            //如果是收藏列表
            case 1:{
                if (MusicRepository.favoritesList != null
                    && MusicRepository.favoritesList.songs != null
                    && MusicRepository.favoritesList.songs.containsAll(songs)){
                    MusicRepository.favoritesList.songs.removeAll(songs);
                    // Favorites are trimmed in MusicRepository.favoritesList first, then removed
                    // through DataManager, which emits the remaining list shown here.
                    DataManager.getInstance().removeFavoriteSongs(songs)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<Song>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(List<Song> newList) {
                                EventBus.getDefault().post(StringResolver.resolve("", ""));
                                //更新界面
                                adapter.setList(newList);
                                //恢复按钮状态
                                adapter.selectAll(false);
                                toggleSelectionMode();

                            }
                        });
                }
                break;
            }
            //如果是播放列表
            case 2:{
                DataManager.getInstance()
                    .removeSongsFromAlbum(songs, playlistId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<Song>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(List<Song> newSongList) {
                            //移除歌曲时，通知播放列表模块
                            Playlist newPlaylist2 = new Playlist();
                            // For listType 2 the changed list is identified to listeners by
                            // albumId, while listType 3 below puts the same id into name;
                            // PlaylistChangedEvent receivers match on those fields.
                            newPlaylist2.albumId = playlistId;
                            newPlaylist2.songs = newSongList;
                            EventBus.getDefault().post(new PlaylistChangedEvent(newPlaylist2));
                            //更新界面
                            adapter.setList(newSongList);
                            //恢复按钮状态
                            adapter.selectAll(false);
                            toggleSelectionMode();
                        }
                    });
                break;
            }
            case 3:{
                DataManager.getInstance()
                    .removeSongsFromNamedPlaylist(songs, playlistId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<Song>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(List<Song> newSongList) {
                            //移除歌曲时，通知播放列表模块
                            Playlist newPlaylist2 = new Playlist();
                            newPlaylist2.name = playlistId;
                            newPlaylist2.songs = newSongList;
                            EventBus.getDefault().post(new PlaylistChangedEvent(newPlaylist2));
                            //更新界面
                            adapter.setList(newSongList);
                            //恢复按钮状态
                            adapter.selectAll(false);
                            toggleSelectionMode();
                        }
                    });
                break;
            }
        }
    }

    /**
     * 获取当前文件下载情况，以其中YOUTUBEID作为键值对
     * */
    private void loadDownloadStatus(){
        // Loads the download records on an IO thread (DataManager's removeMissingDownloads), keeps
        // only completed ones and hands them to the adapter keyed by a trimmed YouTube id so rows
        // can show their download state. The subscription is registered through addSubscription so
        // the base fragment can manage it.
        addSubscription(DataManager.getInstance().removeMissingDownloads(getActivity())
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
                public void onNext(List<DownloadBean> downloadBeans1) {
                    if (downloadBeans1!=null){
                        for (DownloadBean item:downloadBeans1){
                            String itemId = item.getYoutubeId();
                            // Only records with status 8 and a non-empty id go into the map; all
                            // others are ignored.
                            if (item.getDownStatus()==8
                                && !TextUtils.isEmpty(itemId)){
                                int len = itemId.length();

                                // 去掉末尾三个字符作为键
                                int endIndex = len - 3;
                                if (endIndex > 0 && itemId.length() > endIndex)
                                    downloadBeans.put(itemId.substring(0, endIndex), item);
                            }
                        }
                        // The adapter receives the same map object each time, holding entries from
                        // every load so far.
                        adapter.setVideoInfoMap(downloadBeans);
                    }
                }
            }));
    }

    /**
     * 设置列表头部视图
     */
    View headerView;
    View headerPlayButton;
    View headerToggleButton;
    TextView headerToggleText;
    /**
     * Inflates the list header, which carries a play-all button and the selection toggle, and adds
     * it to the adapter; createAdapter must have run first because adapter is used here.
     */
    private void setupHeader() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.cropcontrastprg, null);
        adapter.addHeaderView(headerView);

        headerPlayButton = headerView.findViewById(R.id.btn_aIt5);
        headerToggleButton = headerView.findViewById(R.id.sa_aDL6);
        headerToggleText = headerView.findViewById(R.id.sa_aSn1);
        headerToggleText.setText(StringResolver.getInstance().getString(449));

        headerPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportAction(2);
                // 将列表中所有歌曲创建成一个播放列表
                Playlist playlist = new Playlist();
                // String concatenation, so a null title becomes the text "null" rather than a null
                // name.
                playlist.name = playlistTitle + "";
                playlist.addSong(adapter.getData(), 0);
                // Playing starts at index 0 only when the adapter holds songs; with an empty list
                // a toast is shown instead and nothing plays.
                if (adapter.getData() != null && adapter.getData().size()>0) {
                    // 从第1个开始播放该列表中的歌曲
                    playlist.playingIndex = 0;
                    playlist.prepare();
                    UIHelper.playPlaylistWithAds(getActivity(), playlist, 0, -2, true, 109, 1, null);
                } else {
                    if (isAdded() && getActivity() !=null){
                        ToastUtils.show(getActivity(), StringResolver.getInstance().getString(181));
                    }
                }
            }
        });

        headerToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectionMode();
            }
        });
    }

    /**
     * Reads the saved sort field and direction (empty strings by default) and asks the server for
     * this playlistId's songs. Results go to the base class loadCallback, which leads on to
     * showResult or showError.
     */
    private void loadTracks(){
        String orderBy = (String)PrefsUtil.getValue(getActivity(), AppConstants.KEY_ORDER_BY, "");
        String sequence = (String)PrefsUtil.getValue(getActivity(), AppConstants.KEY_SEQUENCE, "");

        // Without an id no request is made and the load fails straight away.
        if (!TextUtils.isEmpty(playlistId)){
            MusicRepository.loadChannelVideos(playlistId, sequence, orderBy, new ApiCallback<PlaylistResponse>() {
                @Override
                public void onFailure(Call<PlaylistResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    loadCallback.onFailure(StringResolver.resolve("", ""));
                }

                @Override
                public void onResponse(Call<PlaylistResponse> call, Response<PlaylistResponse> response) {
                    super.onResponse(call, response);
                    // A reply with no body calls neither onSuccess nor onFailure, so the load is
                    // left without a result.
                    if (response!=null && response.body()!=null){
                        PlaylistResponse res2 = response.body();
                        loadCallback.onSuccess(res2);
                    }
                }
            });
        }else{
            loadCallback.onFailure(StringResolver.resolve("", ""));
        }
    }

    /** The song list of a playlist page (PlaylistDetailActivity): whether it loads from the server, its id and title. */
    public static PlaylistSongsFragment newInstance(boolean userSongs, int id, String title) {
        // listType is always set to ListType.FAV_PLAYLISTS's ordinal, and the int id is stored as
        // a string because onCreate reads playlistId with getString.
        Bundle args = new Bundle();
        args.putInt(ListType.class.getSimpleName(), ListType.FAV_PLAYLISTS.ordinal());
        args.putString(StringResolver.resolve("", ""), String.valueOf(id));
        args.putBoolean(AppConstants.KEY_USER_SONGS_ENABLED, userSongs);
        args.putString(SongListActivity.EXTRA_TITLE, title);
        PlaylistSongsFragment fragment = new PlaylistSongsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** Shows the options of a song of the list. */
    private void playItem(Song song) {
        // Returns early when the fragment is detached, since the dialog needs an activity.
        if (getActivity() == null) {
            return;
        }
        SongOptionsDialog2 dialog = new SongOptionsDialog2(getActivity(), song, sourceType, 1);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Replaces the list's contents in place with the distinct songs as judged by Song's equals and
     * hashCode; the HashSet does not keep the original order, and the same list object is
     * returned.
     */
    public static List removeDuplicates(List<Song> list) {
        HashSet tmp = new HashSet<>(list);
        list.clear();
        list.addAll(tmp);
        return list;

    }

    /**
     * 显示媒体选项弹窗
     */
    private void showMediaOptions(String fileId, String fileName, PlaylistItem item, boolean needHeaders, String _langCode){
        MediaOptionsDialog dialog = new MediaOptionsDialog(getActivity(), fileId, fileName,
            item, needHeaders, _langCode);
        dialog.setListener(new MediaOptionsDialog.OptionListener() {
            @Override
            public void onOptionSelected(int option) {

            }
        });
        if (!dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * All screen analytics in this class go through this one helper with a numeric action code.
     */
    private void reportAction(int act){
        EventReporter.reportRating(act);
    }

    /**
     * 切换多选状态
     * */
    private void toggleSelectionMode() {
        // Entering shows the favorite (select-all) icon and changes the header text; leaving hides
        // it, resets it to unselected with its unselected image, and restores the header text.
        // Both paths then update the bottom bar and the adapter from the new flag.
        if (!selectionMode) {

            if (favoriteIcon!=null){
                favoriteIcon.setVisibility(View.VISIBLE);
            }

            headerToggleText.setText(StringResolver.getInstance().getString(589));
            reportAction(3);
            selectionMode = true;
        } else {
            if (favoriteIcon != null){
                favoriteIcon.setVisibility(View.GONE);
                favoriteIcon.setSelected(false);
                if (favoriteIcon.isSelected()){
                    favoriteIcon.setMyImageDrawable(272);
                }else {
                    favoriteIcon.setMyImageDrawable(352);
                }
            }
            headerToggleText.setText(StringResolver.getInstance().getString(449));
            reportAction(4);
            selectionMode = false;
        }
        // headerToggleText and adapter are used without null checks, so this must not run before
        // setupHeader and createAdapter.
        setSelectionBarVisible(selectionMode);
        adapter.setSelectionMode(selectionMode);
    }

    @Override
    protected void showResult(PlaylistResponse response) {
        // A null response leaves songs untouched, so the list that requestData read from the
        // arguments is the one shown when it passes null to onSuccess.
        if (response != null) {
            if (response.getData() != null
                && response.getData().getSongs_info() != null
                && response.getData().getSongs_info().size() > 0) {
                songs = response.getData().getSongs_info();
            } else {
                songs = null;
            }
        }
        // An empty result shows the empty state for sourceType 7 or 8 and then also goes through
        // showError, which hides the error view.
        if (songs == null || songs.size() == 0) {
            if (sourceType == 7) {
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                emptyText.setText(StringResolver.getInstance().getString(5));
            } else if (sourceType == 8) {
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                emptyText.setText(StringResolver.getInstance().getString(28));
            }
            showError(StringResolver.resolve("", ""));
        }
        // The adapter never receives null; an empty list clears the rows.
        if (songs == null){
            songs = new ArrayList<>();
        }
        adapter.setList(songs);
    }

    @Override
    public void onPageExit() {
        super.onPageExit();
        reportAction(8);
    }

    @Override
    public void onPageEnter() {
        super.onPageEnter();
        reportAction(9);
    }

    /**
     * 底部操作栏按钮点击
     * */
    public void onBottomButtonClick(View view){
        // Dispatches the two bottom-bar buttons using the songs currently selected in the adapter.
        List<Song> songList = adapter.getSelectedSongs();
        switch (view.getId()){
            //播放列表
            case R.id.rl_atn0:{
                reportAction(4);
                // With nothing selected the button does nothing and selection mode stays on.
                if (songList!=null && songList.size()>0){
                    // 如果选中了一个或者多个歌曲,则请求将选中的歌曲添加到播放列表中
                    Playlist cur_list1 = new Playlist();
                    cur_list1.addSong(songList, 0);
                    showAddToPlaylistDialog(null, cur_list1);
                }
                break;
            }
            case R.id.fl_atG5:
                reportAction(5);
                // Server-backed lists send the selection to submitFavoriteSongs; local lists
                // remove it through applySongAction for the current listType.
                if (!useUserSongs){
                    applySongAction(listType, songList);
                }else{
                    submitFavoriteSongs(songList);
                }
                break;
        }
    }

    /**
     * 订阅事件总线，收藏歌单变化时重新加载
     * */
    @Override
    protected Subscription subscribeBus() {
        // Listens on the app-wide bus on the main thread and reloads from the server when a
        // favorite-playlist change is posted, but only when this fragment is in server mode. The
        // returned Subscription is handed to the base fragment.
        return EventBus.getDefault().toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    // The event object is compared by equals, so only a String equal to this value
                    // triggers the reload.
                    if (useUserSongs && o.equals("FAV_OR_UNFAV_PLAYLIST")){
                        loadTracks();
                    }
                }
            }).subscribe(EventBus.defaultSubscriber());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Extra analytics for two views, sent only for listType 0.
        if (listType == 0){
            if (view.getId() == R.id.iv_atS9) {
                EventReporter.reportIndexedEvent(1, "0");
            } else if (view.getId() == R.id.rv_apz0) {
                EventReporter.reportIndexedEvent(2, "0");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading dialog needs a context, so it stays null when none is available; every later
        // use checks for null.
        if (getContext() != null) loadingDialog = new LoadingDialog(getContext());
        // getArguments() is used without a null check, so the fragment must be created with
        // arguments, as newInstance does.
        sourceType = getArguments().getInt(BaseListFragment.ARG_SOURCE_TYPE, 4);
        listType = getArguments().getInt(ListType.class.getSimpleName());
        playlistTitle = getArguments().getString(SongListActivity.EXTRA_TITLE, null);
        playlistId = getArguments().getString(StringResolver.resolve("", ""));
        if (getActivity() != null) {
            favoriteIcon = (IconView) getActivity().findViewById(R.id.iv_afp2);
        }

        // The select-all icon lives in the host activity, not in this fragment's layout; tapping
        // it flips its selected state, swaps its image and selects or clears every row to match.
        if (favoriteIcon != null){
            favoriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    favoriteIcon.setSelected(!favoriteIcon.isSelected());
                    if (favoriteIcon.isSelected()){
                        favoriteIcon.setMyImageDrawable(272);
                    }else{
                        favoriteIcon.setMyImageDrawable(352);
                    }

                    boolean selected = favoriteIcon.isSelected();
                    if (adapter!=null){
                        adapter.selectAll(selected);
                    }
                }
            });
        }

        // The argument wins; the stored app preference is only the fallback when the argument is
        // absent.
        useUserSongs = getArguments().getBoolean(AppConstants.KEY_USER_SONGS_ENABLED, App.prefs.getBoolean(AppConstants.KEY_USER_SONGS_ENABLED, false));
        if (listType==0){
            useUserSongs = false;
        }

        // Download states are requested when the fragment is created, before the list itself
        // loads.
        loadDownloadStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 列表项子控件点击
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter baseAdapter, final View view, final int position) {
        // Handles taps on controls inside a row; the song is looked up from the base adapter by
        // position, and positions whose item is not a Song are ignored.
        Song song;
        switch (view.getId()) {
            case R.id.sp_atu7:
                // 菜单
                PrefsHelper.putBoolean(getActivity(), AppConstants.KEY_MENU_CLICKED, true);
                adapter.notifyDataSetChanged();
                // The menu tap first records in preferences that the menu was used and redraws the
                // rows, then asks for permission; the song is looked up only inside the permission
                // callback, after the result arrives.
                requestPermission(new PermissionCallback() {
                    @Override
                    public void onPermissionResult(int result) {
                        Song song;
                        if (baseAdapter.getItem(position) instanceof Song) {
                            song = (Song) baseAdapter.getItem(position);
                        } else {
                            song = null;
                        }
                        if (song != null) {
                            reportAction(7);

                            if (!TextUtils.isEmpty(song.getYoutube_id())
                                && getActivity() != null) {
                                if (listType == 0) {
                                    EventReporter.reportIndexedEvent(4, song.getYoutube_id() + "");
                                }
                                //统计代码
                                EventReporter.reportFiveTyped(sourceType+"", "8", song.getYoutube_id() + "", "", position + "");

                                PrefsHelper.putString(App.getAppContext(), AppConstants.KEY_PLAY_FROM, "2");
                                Song new_song = new Song(song.getSong_name(), "", "", song.getArtist_name(), song.getYoutube_id());
                                List<Song> temp = new ArrayList<>();
                                temp.add(new_song);
                            }
                        }
                    }
                });
                break;
            case R.id.iv_aFU4:
                // The more button opens the song options dialog through playItem, with an extra
                // report for listType 0.
                if (baseAdapter.getItem(position) instanceof Song) {
                    song = (Song) baseAdapter.getItem(position);
                } else {
                    song = null;
                }
                if (song != null) {
                    if (listType == 0) {
                        EventReporter.reportIndexedEvent(5, song.getYoutube_id() + "");
                    }
                    playItem(song);
                }
                break;
        }
    }

    /**
     * 点击歌曲后以整个列表创建播放列表，并从被点击的位置开始播放
     * */
    @Override
    public void onItemClick(BaseQuickAdapter baseAdapter, View view, final int position) {
        // A tap plays the whole list starting at the tapped position; the loading dialog is shown
        // here and is closed when the fragment pauses or resumes.
        if (baseAdapter.getItem(position) instanceof Song) {
            clickedSong = (Song) baseAdapter.getItem(position);
        }
        if (clickedSong == null){return;}
        reportAction(1);
        if (loadingDialog!=null){loadingDialog.show();}

        // The playlist is built off the main thread, and the player is started back on the main
        // thread through ThreadUtils.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final Playlist new_playlist = new Playlist();
                // Copies the adapter data so later changes to the adapter do not alter the list
                // being played.
                new_playlist.songs = new ArrayList<>(adapter.getData());
                new_playlist.playingIndex = position;
                // History lists (listType 0) pass one source code to the player and every other
                // list passes another, alongside sourceType.
                if (listType == 0) {
                    EventReporter.reportIndexedEvent(3, clickedSong.getYoutube_id() + "");
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            UIHelper.playPlaylist(getContext(), new_playlist, sourceType, 109, 1, null);
                        }
                    });
                } else {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            UIHelper.playPlaylist(getContext(), new_playlist, sourceType, 110, 1, null);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Closing the loading dialog on pause and on resume keeps it from staying on screen after
        // the player opens or the user returns.
        if (loadingDialog!=null){loadingDialog.dismiss();}
        super.onPause();
    }

    @Override
    public void onResume() {
        if (loadingDialog!=null){loadingDialog.dismiss();}
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyText = (TextView) view.findViewById(R.id.rl_agO1);
        emptyLayout = view.findViewById(R.id.rv_aPs9);

        bottomBar = view.findViewById(R.id.ll_aNI7);
        playAllButton = view.findViewById(R.id.rl_atn0);
        addSongsButton = view.findViewById(R.id.fl_atG5);

        // Both bottom-bar buttons route through onBottomButtonClick, which tells them apart by
        // view id.
        playAllButton.setOnClickListener(v -> onBottomButtonClick(v));
        addSongsButton.setOnClickListener(v -> onBottomButtonClick(v));

        setupHeader();

        // For listType 2 the second bottom-bar button is hidden, so only the add-to-playlist
        // action is offered there.
        if (listType == 2){
            addSongsButton.setVisibility(View.GONE);
        }else{
            addSongsButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置适配器
     */
    @Override
    protected BaseQuickAdapter createAdapter() {
        // Starts with an empty list; rows arrive later through showResult or applySongAction, and
        // this fragment handles both row and child-view clicks.
        adapter = new PlaylistSongAdapter2(new ArrayList<Song>());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void requestData(LoadCallback callback) {
        // In local mode the list comes from the arguments, each song name is cleaned with
        // FileUtils before display, and success is reported with a null response so showResult
        // keeps these songs. A missing list reports failure.
        if (!useUserSongs) {
            songs = (List<Song>) getArguments().getSerializable(ARG_SONGS);
            if (songs != null) {
                for (Song song : songs){
                    song.song_name = FileUtils.cleanName(song.getSong_name());
                }
            }
            if (songs == null) {
                callback.onFailure(StringResolver.resolve("", ""));
            } else {
                callback.onSuccess(null);
            }
        }else{
            loadTracks();
        }
    }

    @Override
    protected void showError(String err) {
        // Shows the empty view only when there are no songs: sourceType 7 and 8 pick their own
        // texts, and server-backed favorite-song lists use the same text as sourceType 8. Texts
        // are only set while the fragment is attached.
        if (songs == null || songs.size() == 0) {
            if (sourceType == 7) {
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                if (isAdded()) {
                    emptyText.setText(StringResolver.getInstance().getString(5));
                }
            } else if (sourceType == 8) {
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                if (isAdded()) {
                    emptyText.setText(StringResolver.getInstance().getString(28));
                }
            }
            if (useUserSongs && listType == ListType.FAVORITESONG.ordinal()){
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                if (isAdded()) {
                    emptyText.setText(StringResolver.getInstance().getString(28));
                }
            }
        }
        // The base error view is always hidden here, so a failed load shows the empty state, or
        // nothing, rather than an error screen.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
