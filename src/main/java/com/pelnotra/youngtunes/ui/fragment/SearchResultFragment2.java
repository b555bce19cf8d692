/*
 * Shows search results for one keyword as a paged list, with an optional "best match" playlist
 * header and live download badges. The lifecycle calls run in this order: onCreate reads the
 * keyword, then onViewCreated binds the views, registers for events and calls initList. initList
 * builds the adapter and header views, starts the first request and fills the map of finished
 * downloads. Each response goes through appendSongs and, on page 1, bindHeader; refresh and
 * load-more only change the page number and request again. Taps on rows either start playback or
 * open song and playlist menus, and download events posted on the event bus update the matching
 * rows in place.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.CallbackManager;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.AppCache;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.LocalMovieStore;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.SearchYoutubeBean;
import com.pelnotra.youngtunes.data.bean.SearchYoutubeBean.SearchYoutubeBeanNew2;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlaylistBean;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.data.event.PlaylistChangedEvent;
import com.pelnotra.youngtunes.downservice.DownloadTask;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.DetailedResultCallback;
import com.pelnotra.youngtunes.newplayer.PlaylistFactory;
import com.pelnotra.youngtunes.newplayer.player.PlayerConstants;
import com.pelnotra.youngtunes.newplayer.player.PlayerService2;
import com.pelnotra.youngtunes.newplayer.playlist.PlayQueue;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;
import com.pelnotra.youngtunes.ui.activity.SearchPageActivity;
import com.pelnotra.youngtunes.ui.adapter.OnItemClickListener;
import com.pelnotra.youngtunes.ui.adapter.YoutubeSearchAdapter;
import com.pelnotra.youngtunes.ui.popwindow.MediaOptionsDialog;
import com.pelnotra.youngtunes.ui.popwindow.SongMenuDialog;
import com.pelnotra.youngtunes.util.AlbumPlayer;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DialogUtil;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.ServiceUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.pelnotra.youngtunes.util.VideoDownloadManager;
import com.shapps.mintubeapp.utils.EventBus;

import json.JsonUtils;
import json.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment that is the adapter's row click listener, its row-child click listener, its load-more
 * listener and its refresh listener, so every list interaction comes back into this class.
 */
public class SearchResultFragment2 extends SubscriptionFragment3
        implements com.chad.library.adapter.base.listener.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, com.chad.library.adapter.base.listener.OnLoadMoreListener, OnItemClickListener<SearchYoutubeBeanNew2> {

    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    RelativeLayout loadingLayout;
    View emptyView;
    CallbackManager callbackManager;
    /**
     * Per-keyword session from AppCache; taps record plays here and the add-to-playlist path
     * changes its filter.
     */
    private LocalMovieStore songStore;
    /**
     * Passed through to every click event report.
     */
    private int sourceType;

    private PageSelectionCallback listener;
    private TextView headerText;
    private AlbumPlayer headerHelper;
    private View headerView;
    private LinearLayout headerContainer;
    private ImageView headerCover;
    private TextView headerArtist;

    /**
     * Overwritten in onCreate with the activity's intent extra, so the value given to newInstance
     * does not last past onCreate.
     */
    private String sourceId = "";

    private RelativeLayout hostTopLayout;
    private TextView hostCountView;

    public String keyword;
    /**
     * Reset on refresh.
     */
    private String pageToken = "";
    /**
     * One-based page passed to the request; page 1 also means "replace the list and rebuild the
     * header" in appendSongs and the response handler.
     */
    private int page = 1;
    private int pageSize = 20;

    /**
     * Built by bindHeader from the best-match bean; the header button reads its albumId.
     */
    private Playlist playlist;

    /**
     * 0 until bindHeader runs, then 1 when a header with an artist name was shown and 2 when it
     * was not; sent by sendPageStats.
     */
    private int headerState;
    /**
     * 0 before any response, 1 after a response with songs, 2 after an empty or message response;
     * sent by sendPageStats.
     */
    private int loadState;
    /**
     * Stays 0 unless a header was shown, in which case it holds that playlist's id for the stats
     * event.
     */
    private int playlistId = 0;
    private int intentExtra;
    private YoutubeSearchAdapter adapter;
    /**
     * Makes sendPageStats fire only once per fragment instance.
     */
    boolean loaded = false;

    /**
     * Turns the response's best-match bean into a Playlist and an AlbumPlayer that drives
     * headerText, then fills the header views inflated by initHeaderViews, so that method must
     * have run first.
     */
    private void bindHeader(PlaylistBean playlist_bean) {
        playlist = new Playlist();
        playlist.name = playlist_bean.getArtist_name();
        playlist.albumId = "" + playlist_bean.getPlaylist_id();
        playlist.cover = playlist_bean.getPlaylist_cover();
        playlist.prepare();
        headerHelper = new AlbumPlayer(getActivity(), headerText, playlist);
        headerHelper.init();
        // Only the Playlist and AlbumPlayer are set up when the fragment is detached; the views
        // and headerState are left as they were.
        if (isAdded()) {
            ImageLoader.load(getActivity(), headerCover, playlist_bean.getPlaylist_cover(), R.drawable.poolsubscriptss);
            headerArtist.setText(playlist_bean.getArtist_name());
            headerContainer.setVisibility(View.VISIBLE);
            headerContainer.setTag(playlist_bean);
            // An empty artist name keeps the header out of the list and records headerState 2.
            if (!TextUtils.isEmpty(playlist_bean.getArtist_name())) {
                // Removing before adding means a second page-1 response, for example after a
                // pull-to-refresh, leaves one header instead of two.
                adapter.removeHeaderView(headerView);
                adapter.addHeaderView(headerView);
                recyclerView.scrollToPosition(0);
                headerState = 1;
                playlistId = playlist_bean.getPlaylist_id();
            } else {
                headerState = 2;
            }
        }
    }

    /**
     * Inflates the header layout once and wires its two click handlers; the views stay hidden
     * outside the list until bindHeader adds them, so it only runs after the adapter exists.
     */
    private void initHeaderViews() {
        if (adapter != null) {
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.caseconnectwrt, null);



            headerContainer = (LinearLayout) headerView.findViewById(R.id.sa_aDg8);
            headerCover = headerView.findViewById(R.id.rv_aPd2);
            headerArtist = headerView.findViewById(R.id.btn_aPt7);

            TextView headerTag = headerView.findViewById(R.id.ll_aIR3);
            headerTag.setText(StringResolver.getInstance().getString(568));

            headerText = headerView.findViewById(R.id.sp_acg6);
            headerText.setText(StringResolver.getInstance().getString(410));


            LinearLayout headerButton = headerView.findViewById(R.id.fl_aht9);

            // The container tag is the PlaylistBean set by bindHeader; while it is null a tap does
            // nothing.
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlaylistBean playlist = (PlaylistBean) headerContainer.getTag();
                    if (playlist != null) {
                        String albumId = "" + playlist.getPlaylist_id();
                        EventReporter.reportClickEvent(4, "", albumId, keyword, sourceType);
                        UIHelper.openPlaylist(getActivity(), playlist.getArtist_name(), "" + playlist.getPlaylist_id(),0, playlist.getPlaylist_cover(), -1);
                    }
                }
            });

            // Reports the state being left, then flips the AlbumPlayer's expanded flag and makes
            // it redraw headerText.
            headerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Event 13 is sent when the header is expanded at the moment of the tap and 12
                    // when it is collapsed.
                    if (headerHelper.expanded) {
                        String albumId = "" + playlist.albumId;
                        EventReporter.reportClickEvent(13, "", albumId, keyword, sourceType);
                    } else {
                        String albumId = "" + playlist.albumId;
                        EventReporter.reportClickEvent(12, "", albumId, keyword, sourceType);
                    }
                    headerHelper.expanded = !headerHelper.expanded;
                    headerHelper.refreshState();
                    headerHelper.refreshView();
                }
            });
        }
    }

    /**
     * Inflates a second layout and adds it as another adapter header; without an adapter it does
     * nothing.
     */
    private void addEmptyHeader() {
        if (adapter != null) {
            View emptyHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.wantrebuildndx, null);

            LinearLayout nativeContainer = emptyHeaderView.findViewById(R.id.rv_aqj2);



            adapter.addHeaderView(emptyHeaderView);
        }
    }

    /**
     * Builds the list, starts the first request and marks rows whose downloads have finished. It
     * reads the download badge from the host only when that host is a SearchPageActivity.
     */
    private void initList() {
        if (getActivity() instanceof SearchPageActivity) {
            SearchPageActivity activity = ((SearchPageActivity) getActivity());
            hostTopLayout = activity.headerLayout;
            hostCountView = activity.badgeText;
            // The badge is hidden at zero and otherwise shows the AppCache downloader count as
            // text.
            if (AppCache.getInstance().getDownloaderCount() == 0) {
                hostCountView.setVisibility(View.GONE);
            } else {
                hostCountView.setVisibility(View.VISIBLE);
                hostCountView.setText("" + AppCache.getInstance().getDownloaderCount());
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemViewCacheSize(20);
        // The adapter starts with an empty list; rows only arrive through appendSongs.
        adapter = new YoutubeSearchAdapter(getActivity(), new ArrayList<>(), keyword);
        adapter.setHeaderWithEmptyEnable(true); adapter.setFooterWithEmptyEnable(true);
        adapter.setOnItemClickListener(this);

        // Load-more is enabled before the adapter is attached and its listener set just after;
        // onLoadMore then raises page and requests again.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);

        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Must come after the adapter is created, because initHeaderViews does nothing while
        // adapter is null.
        initHeaderViews();

        adapter.setEmptyView(R.layout.salecollapsetwc);
        adapter.setClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // The loading layout stays visible until a response calls showContent or showEmpty.
        showLoading();

        // The request is sent before the download map below is built, so the map is filled in the
        // same call, independent of the response.
        loadSongs(keyword);
        Map<String, DownloadBean> bean_maps = new HashMap<>();
        // Queries DownloadBean rows whose resolved column equals 8; the loop below also checks
        // getDownStatus() == 8 before using a row.
        List<DownloadBean> all_db_beans = DbManager.getDatabase().query(QueryBuilder.create(DownloadBean.class).whereEquals(StringResolver.resolve("", ""), 8));
        if (all_db_beans != null) {
            for (DownloadBean bean : all_db_beans) {

                String youtubeId = bean.getYoutubeId();
                int downloadFormat = bean.getDownStatus();

                if (downloadFormat == 8 && !TextUtils.isEmpty(youtubeId)) {
                    // key by the id without its last three characters
                    int i1 = youtubeId.length() - 3;
                    // An id of three characters or fewer gives i1 <= 0 and is skipped; a
                    // 14-character id gives i1 = 11 and keys the bean by its first 11 characters.
                    if (i1 > 0 && youtubeId.length() > i1) {
                        bean_maps.put(youtubeId.substring(0, i1), bean);
                    }
                }

            }
            // Only set when the query returned a list; with a null result the adapter keeps
            // whatever download map it had.
            adapter.setDownloadBeans(bean_maps);

        }
    }

    /**
     * Shows msg as a toast and marks load-more as ended, so a failed page also stops further
     * automatic paging.
     */
    private void showErrorToast(String msg) {
        ToastUtils.show(getContext(), msg);
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Only the keyword goes into the arguments Bundle; sourceType and sourceId are set on the
     * instance directly, and onCreate reassigns both from the arguments and the intent.
     */
    public static SearchResultFragment2 newInstance(String sourceId, String keyword, int sourceType) {
        Bundle args = new Bundle();
        args.putString(AppConstants.textUpperV4, keyword);
        SearchResultFragment2 fragment = new SearchResultFragment2();
        fragment.setArguments(args);
        fragment.sourceType = sourceType;
        fragment.sourceId = sourceId;
        fragment.keyword = keyword;
        return fragment;
    }

    /**
     * Toggles the favorite state of the row at index in adapter.getData(), so index must be a data
     * index and not an adapter position that includes headers.
     */
    private void favoriteSong(final int index) {
        final SearchYoutubeBeanNew2 item = (SearchYoutubeBeanNew2) adapter.getData().get(index);


        final Song song = new Song(item.name, "", "", item.artist_name, item.youtube_id);
        List<Song> songs = new ArrayList<>();
        songs.add(song);
        Playlist formerPlaylist = new Playlist();
        formerPlaylist.addSong(songs, 0);
        // The requested state is the opposite of item.favorite; the call runs on the io scheduler
        // and the callback on the main thread.
        DataManager.getInstance().setPlaylistFavorite(formerPlaylist, !item.favorite).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Playlist>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            // The flag is flipped only here, so on error the row keeps its old favorite value and
            // no toast is shown.
            @Override
            public void onNext(Playlist playlist) {
                if (!item.favorite) {
                    item.favorite = true;

                    ToastUtils.show(getActivity(), StringResolver.getInstance().getString(147));
                } else {
                    item.favorite = false;
                    ToastUtils.show(getActivity(), StringResolver.getInstance().getString(4));
                }

                // Posted on the com.shapps EventBus, not the greenrobot bus that this fragment
                // registers on.
                EventBus.getDefault().post(new PlaylistChangedEvent(playlist));
            }
        });
    }

    /**
     * Adds one page of results. On page 1 it first clears the adapter's data and inserts one extra
     * bean whose only field set is cover; for example, 20 songs become 21 with that bean at index
     * 5, while 3 songs become 4 with the bean last.
     */
    private void appendSongs(SearchYoutubeBean data) {
        List<SearchYoutubeBeanNew2> songs = data.data.song;

        // The extra bean is inserted into the response's own list before it is handed to addData,
        // so later pages never get one.
        if (page == 1) {
            adapter.getData().clear();
            if (songs.size() > 0) {
                SearchYoutubeBeanNew2 bean = new SearchYoutubeBeanNew2();
                bean.cover = StringResolver.resolve("", "");
                if (songs.size() > 5) {
                    songs.add(5, bean);
                } else {
                    songs.add(bean);
                }
            }
        }
        // Load-more is marked complete after every page; an empty page also marks it ended, which
        // stops further onLoadMore calls.
        adapter.addData(songs);
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreComplete();
            if (songs.size() == 0) {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }


    /**
     * Opens the per-song menu and passes it the Facebook CallbackManager that onActivityResult
     * forwards results to.
     */
    private void showSongMenu(Song song) {

        // The primary banner is destroyed before the menu is shown.
        AdBannerManager.getInstance().destroyPrimaryBanner();

        final SongMenuDialog menu = new SongMenuDialog(getActivity(), callbackManager, song, 104, 4);


        menu.setListener(new SongMenuDialog.SongMenuListener() {
            @Override
            public void onPlayNow() {

            }

            @Override
            public void onPlayNext() {

            }

            @Override
            public void onDismissed(boolean doLoadNativeAds) {
                if (menu.isShowing()) {
                    menu.dismiss();
                }
            }

            @Override
            public void onAddToPlaylist() {

            }
        });

        // Dismissing the menu notifies the PageSelectionCallback, if one was set through
        // setListener.
        menu.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });
        // Source type 1 and the search keyword tell the menu where the song came from.
        menu.setSourceType(1);
        menu.setSourceName(keyword);
        if (!menu.isShowing()) {
            menu.show();
        }
    }

    /**
     * Opens the media options dialog for a playlist; the selected option is ignored here.
     */
    private void showPlaylistPopup(String playlistId, String name, PlaylistItem source, boolean featured, String cover) {
        final MediaOptionsDialog dialog = new MediaOptionsDialog(getActivity(), playlistId, name, source, featured, cover);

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
     * The callback is told only when a song menu is dismissed.
     */
    public void setListener(PageSelectionCallback listener) {
        this.listener = listener;
    }


    /**
     * Sends one search-result event with the current loadState, headerState and playlistId. If it
     * runs before the first response, both states are still 0 and playlistId is 0.
     */
    public void sendPageStats() {
        loaded = true;
        EventReporter.reportSearchResultEvent(sourceId, 1, playlistId + "", loadState, keyword, "", headerState, sourceType, 0);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.signprintoutbld;
    }

    protected void initViews() {


    }


    /**
     * Forwards the result to the Facebook CallbackManager as well, so the SDK can finish flows
     * started from the song menu; callbackManager is created in onViewCreated.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the keyword and the per-keyword session before any view exists. initList and
     * onItemClick both rely on songStore, which stays null when there are no arguments.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to 0 when the intent has no such extra, in which case sourceId becomes "0".
        intentExtra = getActivity().getIntent().getIntExtra(StringResolver.resolve("", ""), 0);
        if (getArguments() != null) {
            keyword = getArguments().getString(AppConstants.textUpperV4);
            sourceType = getArguments().getInt(AppConstants.textUpperW4);
            // The same keyword returns the same session from AppCache, so two fragments for one
            // keyword share play records.
            songStore = AppCache.getInstance().getOrCreateSession(keyword);
        }
        sourceId = "" + intentExtra;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Matches the registration in onViewCreated; it is undone in onDestroy rather than
     * onDestroyView.
     */
    @Override
    public void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Receives download messages from the greenrobot bus; obj is cast to DownloadTask for every
     * handled code.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(Message event) {
        // Messages arriving while the fragment is not the visible page are dropped, so those rows
        // only catch up on later events.
        if (getUserVisibleHint()) {
            if (event == null) {
                return;
            }
            // Codes 5, 6 and 7 copy the task's status to the row; code 16 copies its size and
            // progress; other codes are ignored.
            switch (event.what) {
                case 5:
                    updateDownStatus((DownloadTask) event.obj);
                    break;
                case 6:
                    updateDownStatus((DownloadTask) event.obj);
                    break;
                case 7:
                    updateDownStatus((DownloadTask) event.obj);
                    break;
                case 16:
                    updateDownProgress((DownloadTask) event.obj);
                    break;
            }
        }
    }

    /**
     * Finds the first row whose youtube_id equals the task id reduced by
     * VideoDownloadManager.toBaseId, sets its download type to 3 and its status from the task,
     * then redraws that row.
     */
    private void updateDownStatus(final DownloadTask videoMap) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because it reads and changes the adapter's data list.
                if (adapter == null || adapter.getData().size() <= 0) {
                    return;
                }
                List<SearchYoutubeBeanNew2> songs = adapter.getData();
                for (int index = 0; index < songs.size(); index++) {
                    SearchYoutubeBeanNew2 song = songs.get(index);
                    if (TextUtils.equals(song.youtube_id, VideoDownloadManager.getInstance().toBaseId(videoMap.youtubeId))) {
                        song.setDownType(3);
                        song.setDownStatus(videoMap.status);
                        // The "tag" payload asks for a partial rebind of the row; with a header,
                        // data index 2 becomes adapter position 3.
                        if (adapter.getHeaderLayoutCount() == 0) {
                            adapter.notifyItemChanged(index, "tag");
                        } else {
                            // shift past the header view
                            index++;
                            if (index <= songs.size()) {
                                adapter.notifyItemChanged(index, "tag");
                            }
                        }
                        // Only the first matching row is updated, even if the id appears more than
                        // once.
                        break;
                    }
                }
            }
        });

    }

    /**
     * Same matching as updateDownStatus, but it copies total size and progress and always sets
     * status 2.
     */
    private void updateDownProgress(final DownloadTask videoBean) {

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter == null || adapter.getData().size() <= 0) {
                    return;
                }
                List<SearchYoutubeBeanNew2> songs = adapter.getData();
                for (int index = 0; index < songs.size(); index++) {
                    SearchYoutubeBeanNew2 song = songs.get(index);
                    if (TextUtils.equals(song.youtube_id, VideoDownloadManager.getInstance().toBaseId(videoBean.youtubeId))) {
                        song.setDownType(3);
                        song.setTotalSize(videoBean.totalSize);
                        song.setProgress(videoBean.progress);
                        song.setDownStatus(2);
                        if (adapter.getHeaderLayoutCount() == 0) {
                            adapter.notifyItemChanged(index, "tag");
                        } else {
                            // shift past the header view
                            index++;
                            if (index <= songs.size()) {
                                adapter.notifyItemChanged(index, "tag");
                            }
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Plays the tapped search result. It records the play, reports the click, and then picks one
     * of three ways to start playback from two prefs flags and whether PlayerService2 is running.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        PrefsUtil.put(getActivity(), AppConstants.textLowerA0, true);
        SearchYoutubeBeanNew2 item = (SearchYoutubeBeanNew2) adapter1.getData().get(position);
        if (item instanceof SearchYoutubeBeanNew2) {
            SearchYoutubeBeanNew2 bean = (SearchYoutubeBeanNew2) item;

            // songStore is set only in onCreate when arguments exist.
            songStore.recordPlay(bean.youtube_id);

            Song song = new Song(bean.name + "", bean.artist_name + "", "", bean.artist_name + "", bean.youtube_id + "");
            song.setDuration(bean.length + "");
            song.setViews(bean.browser_count + "");

            // position is the adapter's data index as passed in, so it is not shifted for headers.
            EventReporter.ignoreEventTripleAlt(position + "", song.youtube_id, "");
            EventReporter.ignoreEventTriple("", position + "", song.getAlbum_name() + "");

            if (bean.youtube_id != null) {
                EventReporter.reportClickEvent(5, bean.youtube_id, "", keyword, sourceType);
            } else {
                EventReporter.reportClickEvent(5, "", "", keyword, sourceType);
            }


            final Playlist newPlaylist = new Playlist(song);
            newPlaylist.name = song.song_name;
            newPlaylist.prepare();

            // The stored mode defaults to -1, so a missing pref takes the same path as any
            // non-zero mode.
            int oldMode = -1;
            oldMode = (int) PrefsUtil.get(AppContext.get(), AppConstants.textLowerK0, oldMode);

            // Set when either the A0 boolean or the Q pref is true; the same pair gates the
            // add-to-playlist path in onItemClick3.
            boolean ads = false;
            if (PrefsHelper.getBoolean(AppContext.get(), AppConstants.textUpperA0, false) || (boolean) PrefsUtil.get(AppContext.get(), AppConstants.textUpperQ, false)) {
                ads = true;
            }

            // Mode not 0 with ads false always calls playPlaylist. Mode not 0 with ads true, and
            // mode 0, both go through the running-service check below.
            if (oldMode != 0) {

                if (!ads) {
                    UIHelper.playPlaylist(getContext(), newPlaylist, 22, 104, 1, null);
                } else {

                    // With the service running, the song is also inserted into the current
                    // MusicRepository queue right after its playing index, and a new one-song
                    // PlayQueue is stored in AppCache before playQueueDirect starts it.
                    if (ServiceUtil.isServiceRunning(AppContext.get(), PlayerService2.class.getName())) {
                        Playlist oldPlaylist = MusicRepository.playQueue;

                        if (oldPlaylist != null) {
                            oldPlaylist.addSong(song, oldPlaylist.playingIndex + 1);
                        }


                        PlayQueue playQueue = PlaylistFactory.buildSongPlaylist(newPlaylist);
                        AppCache.getInstance().setAttribute(PlayerConstants.PLAY_QUEUE_KEY, playQueue);

                        // Only this branch writes the W1 pref; the mode-0 branch below does the
                        // same queue work without it.
                        PrefsUtil.put(AppContext.get(), AppConstants.textLowerW1, 1);
                        UIHelper.playQueueDirect(getContext(), playQueue,1,104);

                    } else {
                        UIHelper.playPlaylist(getContext(), newPlaylist, 22, 104, 1, null);
                    }

                }
            } else {
                if (ServiceUtil.isServiceRunning(AppContext.get(), PlayerService2.class.getName())) {


                    PlayQueue queen = PlaylistFactory.buildSongPlaylist(newPlaylist);
                    Playlist oldPlaylist = MusicRepository.playQueue;

                    if (oldPlaylist != null) {
                        oldPlaylist.addSong(song, oldPlaylist.playingIndex + 1);
                    }

                    AppCache.getInstance().setAttribute(PlayerConstants.PLAY_QUEUE_KEY, queen);
                    UIHelper.playQueueDirect(getContext(), queen,1,104);


                } else {

                    UIHelper.playPlaylist(getContext(), newPlaylist, 22, 104, 1, null);
                }
            }

        }
    }

    /**
     * Asks for the next page; appendSongs adds to the list because page is above 1.
     */
    @Override
    public void onLoadMore() {
        page++;
        loadSongs(keyword);
    }

    /**
     * Page 1 makes appendSongs clear the list and bindHeader rebuild the header from the new
     * response.
     */
    @Override
    public void onRefresh() {
        page = 1;
        pageToken = "";
        loadSongs(keyword);
    }

    /**
     * Sends the request for the current page. The timer feeds the elapsed time in milliseconds to
     * an event, and each callback sets loadState and the visible layout.
     */
    public void loadSongs(String filter) {
        final long startTime = System.currentTimeMillis();
        ApiRequests.postIntStringSend(page, filter, new DetailedResultCallback() {
            @Override
            public void onSuccess(int code, String data) {
                showErrorToast(data);
                showEmpty();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                System.out.println();
            }

            // This callback parses data as a SearchYoutubeBean, reports the elapsed time and, when
            // data.song is present, adds the page and shows the list.
            @Override
            public void onFailure(int code, String data) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

                EventReporter.reportTextStubB(System.currentTimeMillis() - startTime + "");
                // JsonUtils returns the object that the data.song check reads next.
                SearchYoutubeBean searchResult = JsonUtils.fromJson(data, SearchYoutubeBean.class);
                if (searchResult.data != null && searchResult.data.song != null) {
                    // An empty song list still counts as success here; appendSongs then ends
                    // load-more.
                    loadState = 1;
                    appendSongs(searchResult);
                    showContent();

                    //执行加载头部应的逻辑
                    if (page == 1) {
                        // Only the first page builds the header, from data.best_match.
                        bindHeader(searchResult.data.best_match);
                    }
                } else {
                    // A response without data or song records loadState 2 and shows the empty
                    // view.
                    loadState = 2;
                    showErrorToast(StringResolver.resolve("", ""));
                    showEmpty();
                }
                System.out.println();
            }

            // Records loadState 2 but leaves the refresh spinner running.
            @Override
            public void onResultWithMessage(int code, String data, String msg) {
                showErrorToast(data);
                showEmpty();
                loadState = 2;
                System.out.println();
            }
        });
    }

    /**
     * Hides the loading and empty layouts and shows the list; each view is null-checked because a
     * response can arrive when the views are not bound.
     */
    protected void showContent() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the list, and shows the empty layout only when the adapter reports zero items, so a
     * failed later page leaves the empty layout hidden.
     */
    protected void showEmpty() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (emptyView != null && adapter != null && !(adapter.getItemCount() > 0)) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown from initList until the first response calls showContent or showEmpty.
     */
    protected void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the four views and the CallbackManager before initList, which uses all of them.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_aey7);
        refreshLayout = view.findViewById(R.id.iv_aoe2);
        loadingLayout = view.findViewById(R.id.sa_aIB9);
        emptyView = view.findViewById(R.id.fl_alw8);
        // The isRegistered check avoids a second registration when the view is created again,
        // since unregistering only happens in onDestroy.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        callbackManager = CallbackManager.Factory.create();
        initList();
    }

    /**
     * Handles taps on two child views of a row: the first opens the song menu, the second adds the
     * song to a playlist or toggles its favorite.
     */
    @Override
    public void onItemClick3(int position, SearchYoutubeBeanNew2 searchYoutubeBeanNew, View view) {
        if (view.getId() == R.id.iv_aFU4) {
            {

                if (searchYoutubeBeanNew != null) {
                    // The youtube id goes into the event only when both the numeric id is non-zero
                    // and youtube_id is non-null.
                    if (searchYoutubeBeanNew.id != 0 && searchYoutubeBeanNew.youtube_id != null) {
                        EventReporter.reportClickEvent(6, "", searchYoutubeBeanNew.youtube_id + "", keyword, sourceType);
                    } else {
                        EventReporter.reportClickEvent(6, "", "", keyword, sourceType);
                    }

                    // The menu's Song is built from name and youtube_id only; duration and views
                    // are empty strings.
                    Song song = new Song(searchYoutubeBeanNew.name + "", "", "", "", searchYoutubeBeanNew.youtube_id + "");
                    song.setDuration("");
                    song.setViews("");
                    showSongMenu(song);

                }

            }
        } else if (view.getId() == R.id.fl_aiD3) {

            // Nothing happens when the host is not a BaseActivity.
            if (getActivity() instanceof BaseActivity) {
                final BaseActivity activity = (BaseActivity) getActivity();


                boolean login = PrefsHelper.getBoolean(getActivity(), AppConstants.textUpperA0, false);
                boolean purchase = (boolean) PrefsUtil.get(getActivity(), AppConstants.textUpperQ, false);
                // With either pref true a playlist chooser opens; otherwise the tap toggles the
                // favorite through favoriteSong.
                if (login || purchase) {
                    if (isAdded()) {
                        if (searchYoutubeBeanNew != null) {
                            if (searchYoutubeBeanNew.youtube_id != null) {

                                Song song = new Song(searchYoutubeBeanNew.name, "", "", searchYoutubeBeanNew.artist_name, searchYoutubeBeanNew.youtube_id);
                                List<Song> songs = new ArrayList<>();
                                songs.add(song);

                                // The adapter is fully redrawn once the chooser completes, so row
                                // state changed by the chooser becomes visible.
                                DialogUtil.showPlaylistChooser(getActivity(), songs, 7, new DialogUtil.PlayerHelperCallback() {
                                    @Override
                                    public void onComplete() {
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                                EventReporter.reportClickEvent(7, searchYoutubeBeanNew.youtube_id + "", "", keyword, sourceType);

                                // Sets the session filter to 1 and refreshes it right after the
                                // chooser opens, without waiting for it to complete.
                                songStore.setFilter(1);
                                songStore.refresh();
                            }
                        }
                    }

                } else {
                    // position is used directly as an index into adapter.getData().
                    favoriteSong(position);
                }

            }
        }
    }

    /**
     * The first time the page becomes visible, the stats event is sent once; later visibility
     * changes do nothing because loaded stays true.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        try {
            if (getUserVisibleHint()) {
                if (!loaded) {
                    sendPageStats();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
