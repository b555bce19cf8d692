/*
 * Shows a song list with pull-to-refresh. Every load clears the list and fills it from the primary
 * local playlist, shuffled when it has more than two songs. When that playlist is empty it chains
 * two network calls: top-track info supplies a playlist id, whose songs are then fetched and
 * parsed. A load starts on creation, on pull-to-refresh, on the retry button, and on a broadcast
 * whose action is Pj83Activity.CLASS_NAME. The receiver is registered in setupRecyclerView and
 * unregistered in onDestroy.
 */
package com.pelnotra.youngtunes.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.MusicRepository;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.bean.TopTrackInfoBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.fragment.LazyBaseFragment;
import com.pelnotra.youngtunes.mvc.helper.MusicLibraryHelper;

import com.pelnotra.youngtunes.mvc.model.PlaylistDetailBean;
import com.pelnotra.youngtunes.mvc.model.SongInfoBean;
import com.pelnotra.youngtunes.ui.activity.Pj83Activity;
import com.pelnotra.youngtunes.ui.activity.SongListActivity;
import com.pelnotra.youngtunes.ui.adapter.SongListAdapter;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.StringResolver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class TopTracksFragment extends LazyBaseFragment implements com.scwang.smartrefresh.layout.listener.OnRefreshListener, OnLoadMoreListener {
    /**
     * Static, so it is shared by all instances: 1 after a local playlist was shown, 2 once the
     * network fallback has started.
     */
    public static int loadState;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View loadingView;
    Button retryButton;
    TextView titleText;
    private SongListAdapter adapter;
    private CountryReceiver countryReceiver;
    /**
     * Read from the host activity's intent extra EXTRA_SEARCH_TYPE, defaulting to 0, and passed to
     * the adapter as its click action.
     */
    private int listType = 0;
    private String playlistId;
    /**
     * Derived in onActivityCreated as 1→5, 2→4, 3→1, 4→2; any other listType leaves it at 0.
     */
    private int chartType;
    private List<Song> songs = new ArrayList<>();
    private List<SongInfoBean> playlistSongs = new ArrayList<>();

    /**
     * Both callbacks hide the loading view and end the refresh and load-more states. The text
     * delivered to onFailure is parsed as playlist JSON and appended to the list.
     */
    private void loadPlaylistSongs(String id) {
        ApiRequests.getPlaylistSongs(id, new ResultCallback() {
            @Override
            public void onSuccess(int code, String message) {
                TopTracksFragment.this.loadingView.setVisibility(View.GONE);
                TopTracksFragment.this.finishLoadMore();
                TopTracksFragment.this.finishRefresh(true);
                if (TopTracksFragment.this.playlistSongs.size() == 0) {
                    TopTracksFragment.this.recyclerView.setVisibility(View.GONE);
                    TopTracksFragment.this.retryButton.setVisibility(View.VISIBLE);
                }
                // A code of -2 is reported as event type 2; every other code is reported as type
                // 4.
                if (code == -2) {
                    EventReporter.reportTaggedEvent(2, message, StringResolver.getInstance().getString(455));
                    return;
                }
                EventReporter.reportTaggedEvent(4, message, StringResolver.getInstance().getString(455));
            }

            @Override
            public void onFailure(int failType, String error) {
                TopTracksFragment.this.loadingView.setVisibility(View.GONE);
                TopTracksFragment.this.finishLoadMore();
                TopTracksFragment.this.finishRefresh(true);
                TopTracksFragment.this.parsePlaylist(error, false);
            }
        });
    }

    /**
     * The onFailure response is parsed as TopTrackInfoBean. A null bean or null data shows the
     * retry button and reports type 3; otherwise its top-track playlist id is loaded.
     */
    private void loadTopTracks() {
        titleText.setText(StringResolver.getInstance().getString(455));
        ApiRequests.getTopTrackInfo(new ResultCallback() {
            @Override
            public void onSuccess(int code, String message) {
                TopTracksFragment.this.loadingView.setVisibility(View.GONE);
                TopTracksFragment.this.finishLoadMore();
                TopTracksFragment.this.finishRefresh(true);
                if (TopTracksFragment.this.playlistSongs.size() == 0) {
                    TopTracksFragment.this.recyclerView.setVisibility(View.GONE);
                    TopTracksFragment.this.retryButton.setVisibility(View.VISIBLE);
                }
                if (code == -2) {
                    EventReporter.reportTaggedEvent(2, message, StringResolver.getInstance().getString(455));
                    return;
                }
                EventReporter.reportTaggedEvent(4, message, StringResolver.getInstance().getString(455));
            }

            @Override
            public void onFailure(int playType, String response) {
                TopTrackInfoBean topTracksResponse = JsonUtils.fromJson(response, TopTrackInfoBean.class);
                if (topTracksResponse == null || topTracksResponse.getData() == null) {
                    if (TopTracksFragment.this.playlistSongs.size() == 0) {
                        TopTracksFragment.this.recyclerView.setVisibility(View.GONE);
                        TopTracksFragment.this.retryButton.setVisibility(View.VISIBLE);
                    }
                    EventReporter.reportTaggedEvent(3, "", StringResolver.getInstance().getString(455));
                    return;
                }
                // Concatenating with "" turns the id into a String; for example, 123 becomes
                // "123".
                String topTrackplId = topTracksResponse.getData().getToptrack_plid() + "";
                TopTracksFragment.this.loadPlaylistSongs(topTrackplId);
            }
        });
    }

    private void setupRecyclerView() {
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setOnLoadMoreListener(this);
        this.recyclerView.setFocusableInTouchMode(false);
        this.recyclerView.setFocusable(false);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
        // Caches up to 300 item views, and the fresh pool keeps recycled views from being shared
        // with other lists.
        this.recyclerView.setItemViewCacheSize(300);
        this.recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        this.recyclerView.setLayoutManager(layoutManager);
        this.adapter = new SongListAdapter(this.activity);
        this.adapter.setClickAction(this.listType);
        this.adapter.setAlbumId(this.playlistId);
        this.adapter.setSourceType(this.chartType);
        this.recyclerView.setAdapter(this.adapter);
        this.countryReceiver = new CountryReceiver();
        IntentFilter wifiFilter = new IntentFilter(Pj83Activity.CLASS_NAME);
        if (getActivity() != null) {
            // From API 26 the flags overload is used and RECEIVER_EXPORTED is passed; older
            // versions use the two-argument call.
            if (Build.VERSION.SDK_INT >= 26) {
                getActivity().registerReceiver(this.countryReceiver, wifiFilter, Context.RECEIVER_EXPORTED);
            } else {
                getActivity().registerReceiver(this.countryReceiver, wifiFilter);
            }
        }
    }

    /**
     * Shows the loading view and hides retry before reloading, so the two never show together
     * while a load runs.
     */
    private void showLoading2() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.retryButton.setVisibility(View.GONE);
        refreshSongs();
    }

    public static TopTracksFragment newInstance() {
        return new TopTracksFragment();
    }

    /**
     * Stores the playlist id in the arguments under a resolved key.
     */
    public static TopTracksFragment newInstance(String playlistId) {
        Bundle args = new Bundle();
        args.putString(StringResolver.resolve("", ""), playlistId);
        TopTracksFragment fragment = new TopTracksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onResumeHook() {
    }

    /**
     * Example: 5 saved songs are shuffled into a new list and loadState becomes 1. 2 saved songs
     * are added in order. 0 songs start the network fallback and set loadState to 2.
     */
    private void refreshSongs() {
        this.songs.clear();
        Playlist localPlaylist = MusicLibraryHelper.findPrimaryPlaylist();
        // The primary playlist, or null, is published on MusicRepository.playlistHistory before
        // use.
        MusicRepository.playlistHistory = localPlaylist;
        List<Song> persistedSongs;
        if (localPlaylist == null || localPlaylist.songs == null) {
            persistedSongs = new ArrayList<>();
        } else {
            // Copying keeps the shuffle and any later appends to this.songs from changing the list
            // held by playlistHistory.
            persistedSongs = new ArrayList<>(MusicRepository.playlistHistory.songs);
        }
        if (persistedSongs.size() > 2) {
            this.songs = FileUtils.shuffle(persistedSongs);
        } else {
            this.songs.addAll(persistedSongs);
        }
        if (this.songs != null && this.songs.size() > 0) {
            this.titleText.setText(StringResolver.getInstance().getString(101));
            this.adapter.setSongs(this.songs);
            this.adapter.notifyDataSetChanged();
            this.loadingView.setVisibility(View.GONE);
            loadState = 1;
            return;
        }
        // loadState is set right after the async request starts, before any result arrives.
        loadTopTracks();
        loadState = 2;
    }

    /**
     * Expects the JSON to parse into a bean whose data and songs_info are present. Each entry
     * becomes a Song built from its name, artist and yid, with two empty fields, and is appended
     * to the existing list rather than replacing it.
     */
    private void parsePlaylist(String playlistjson, boolean loadMore) {
        PlaylistDetailBean playlistData = JsonUtils.fromJson(playlistjson, PlaylistDetailBean.class);
        PlaylistDetailBean.DataBean plWrapper = playlistData.data;
        for (int i = 0; i < plWrapper.songs_info.size(); i++) {
            SongInfoBean songInfo = plWrapper.songs_info.get(i);
            Song localSong = new Song(songInfo.song_name, "", "", songInfo.artist_name, songInfo.yid);
            this.songs.add(localSong);
        }
        this.adapter.setSongs(this.songs);
        this.adapter.notifyDataSetChanged();
        this.loadingView.setVisibility(View.GONE);
    }

    /**
     * Ends the layout's load-more state and re-enables load-more when success is false; before the
     * views are bound it does nothing.
     */
    private void finishRefresh(boolean success) {
        if (this.refreshLayout != null) {
            this.refreshLayout.finishLoadMore();
            if (!success) {
                this.refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * Ends the layout's refresh animation; before the views are bound it does nothing.
     */
    private void finishLoadMore() {
        if (this.refreshLayout != null) {
            this.refreshLayout.finishRefresh();
        }
    }

    /**
     * There is no paging, so a load-more gesture is ended at once.
     */
    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        finishRefresh(true);
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        // A pull-to-refresh reruns the whole load, local playlist first.
        showLoading2();
    }

    public void onEmptyView() {
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onStartFragment() {
        // Resets the title to the same string that a successful local load sets.
        this.titleText.setText(StringResolver.getInstance().getString(101));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires an attached activity; the list type and playlist id come from its intent, not
        // from this fragment's arguments.
        Intent getterIntent = getActivity().getIntent();
        this.listType = getterIntent.getIntExtra(SongListActivity.EXTRA_SEARCH_TYPE, 0);
        this.playlistId = getActivity().getIntent().getStringExtra(SongListActivity.EXTRA_KEYWORD);
        if (this.listType == 1) {
            this.chartType = 5;
        } else if (this.listType == 2) {
            this.chartType = 4;
        } else if (this.listType == 3) {
            this.chartType = 1;
        } else if (this.listType == 4) {
            this.chartType = 2;
        }
        // The adapter must exist before showLoading2, because refreshSongs writes songs into it.
        setupRecyclerView();
        showLoading2();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.toolduplicatechng, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.countryReceiver != null) {
            // Unregisters only when a receiver was created; it then reports a song switch tagged
            // with chartType.
            getActivity().unregisterReceiver(this.countryReceiver);
        }
        EventReporter.reportSongSwitch(this.chartType, 1, "", "", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeHook();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.refreshLayout = view.findViewById(R.id.iv_aGK3);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.sa_aLR2);
        this.loadingView = view.findViewById(R.id.rv_aGI1);
        this.retryButton = view.findViewById(R.id.sa_aHG4);
        this.titleText = (TextView) view.findViewById(R.id.sp_ajl7);
        // A retry tap reruns the full load.
        this.retryButton.setOnClickListener(v -> {
            onRetryClicked();
        });
    }

    public void onRetryClicked() {
        showLoading2();
    }

    /**
     * Any broadcast that matches the registered action reloads the list through showLoading2.
     */
    public class CountryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            TopTracksFragment.this.showLoading2();
        }
    }
}
