package com.pelnotra.youngtunes.ui.fragment;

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
import com.pelnotra.youngtunes.data.bean.StatusBean;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlaylistResponse;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.bean.picg;
import com.pelnotra.youngtunes.data.event.PlaylistChangedEvent;
import com.pelnotra.youngtunes.data.event.ApiCallback;
import com.pelnotra.youngtunes.newplayer.playlist.PlaylistItem;
import com.pelnotra.youngtunes.ui.activity.SongListActivity;
import com.pelnotra.youngtunes.ui.adapter.PlaylistSongAdapter3;
import com.pelnotra.youngtunes.ui.popwindow.AddToPlaylistDialog;
import com.pelnotra.youngtunes.ui.popwindow.MediaOptionsDialog;
import com.pelnotra.youngtunes.ui.widget.SelectableImageView;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.PreferenceHelper;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.ToastHelper;
import com.pelnotra.youngtunes.util.EventReporter;
import com.shapps.mintubeapp.utils.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PlaylistSongsFragment extends BaseListFragment {
    public static final String ARG_SONGS = StringDecoder.decode("", "");
    private List<Song> songs;
    private PlaylistSongAdapter3 adapter;

    TextView emptyTextView;
    View emptyView;
    View editBar;
    View actionButton;
    SelectableImageView favoriteButton;
    View headerView;
    View playAllButton;
    View closeEditButton;
    TextView editToggleLabel;

    int sourceType;
    int listType;
    boolean hasLoaded = false;
    boolean isFavorite = false;
    String playlistTitle;
    boolean isEditMode = false;
    private String playlistId;

    private void setEditBarVisible(boolean show) {
        if (show && editBar != null) {
            editBar.setVisibility(View.VISIBLE);
        } else if (editBar != null) {
            editBar.setVisibility(View.GONE);
        }
    }

    private void showSongMenu(Song song, Playlist playlist) {
        AddToPlaylistDialog dialog = new AddToPlaylistDialog(getActivity(), song, playlist);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (adapter != null) {
                    adapter.selectAll(false);
                    toggleEditPanel();
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void updatePlaylistSongs(List<Song> sortedSongs) {
        String songIds = SongListUtil.joinIds(sortedSongs);
        MusicRepository.loadUserSongs(playlistId, songIds, new ApiCallback<StatusBean>() {
            @Override
            public void onFailure(Call<StatusBean> call, Throwable t) {
                super.onFailure(call, t);
                if (isAdded()) {
                    if (getActivity() != null) {
                        ToastHelper.show(getActivity(), StringDecoder.getInstance().getString(543));
                    }
                }
            }

            @Override
            public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                super.onResponse(call, response);
                if (response != null && response.body() != null) {
                    if (response.body().getStatus() == 200) {
                        if (isAdded()) {
                            if (getActivity() != null)
                                ToastHelper.show(getActivity(), StringDecoder.getInstance().getString(579));
                        }
                        loadPlaylistDetail();
                        if (adapter != null) {
                            adapter.selectAll(false);
                            toggleEditPanel();
                        }
                        EventBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
                        return;
                    }
                } else {
                    if (isAdded()) {
                        if (getActivity() != null)
                            ToastHelper.show(getActivity(), StringDecoder.getInstance().getString(543));
                    }
                }
            }
        });
    }

    private void applySongAction(int action, List<Song> songs) {
        switch (action) {
            case 0:
                if (MusicRepository.playlistHistory != null && MusicRepository.playlistHistory.songs != null) {
                    List<Song> list = MusicRepository.playlistHistory.songs;
                    if (list.containsAll(songs)) {
                        MusicRepository.playlistHistory.songs.removeAll(songs);
                        DataManager.getInstance()
                                .updatePlaylist(MusicRepository.playlistHistory)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Playlist>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onNext(Playlist playlist) {
                                        EventBus.getInstance().post(new Events.RefreshEvent());
                                        adapter.setData(playlist.songs);
                                        adapter.selectAll(false);
                                        toggleEditPanel();
                                        if (playlist.songs == null || playlist.songs.size() == 0) {
                                            emptyView.setVisibility(View.VISIBLE);
                                            emptyTextView.setText(StringDecoder.getInstance().getString(5));
                                        }
                                    }
                                });
                    }
                }

                break;
            case 1:
                if (MusicRepository.favoritesList != null && MusicRepository.favoritesList.songs != null) {
                    List<Song> list = MusicRepository.favoritesList.songs;
                    if (list.containsAll(songs)) {
                        MusicRepository.favoritesList.songs.removeAll(songs);
                        DataManager.getInstance().deleteFavoriteSongs(songs)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<List<Song>>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onNext(List<Song> songs) {
                                        EventBus.getInstance().post(StringDecoder.decode("", ""));
                                        adapter.setData(songs);
                                        adapter.selectAll(false);
                                        toggleEditPanel();
                                    }
                                });
                    }
                }
                break;
            case 2:
                DataManager.getInstance().removeAlbumSongs(songs, playlistId)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<Song>>() {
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
                                toggleEditPanel();
                            }
                        });
                break;
            case 3:
                DataManager.getInstance().removePlaylistSongs(songs, playlistId)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<Song>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(List<Song> songs) {
                                Playlist playlist = new Playlist();
                                playlist.name = playlistId;
                                playlist.songs = songs;
                                EventBus.getInstance().post(new PlaylistChangedEvent(playlist));
                                adapter.setData(songs);
                                adapter.selectAll(false);
                                toggleEditPanel();
                            }
                        });
                break;
        }
    }

    private void setupHeader() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.cropcontrastprg, null);
        adapter.addHeaderView(headerView);
        playAllButton = headerView.findViewById(R.id.btn_aIt5);
        closeEditButton = headerView.findViewById(R.id.sa_aDL6);
        editToggleLabel = headerView.findViewById(R.id.sa_aSn1);
        editToggleLabel.setText(StringDecoder.getInstance().getString(449));
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Playlist playlist = new Playlist();
                playlist.name = playlistTitle + "";
                playlist.addSong(adapter.getData(), 0);
                if (adapter.getData() != null && adapter.getData().size() > 0) {
                    playlist.playingIndex = 0;
                    playlist.prepare();
                    UIHelper.playPlaylist(getActivity(), playlist, 0, -2, true, 110, 1, null);
                } else {
                    if (isAdded()) {
                        if (getActivity() != null)
                            ToastHelper.show(getActivity(), StringDecoder.getInstance().getString(181));
                    }
                }
            }
        });
        closeEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditPanel();
            }
        });
    }

    private void loadPlaylistDetail() {
        String token = (String) PreferenceHelper.get(getActivity(), PrefKeys.KEY_TOKEN, "");
        String userId = (String) PreferenceHelper.get(getActivity(), PrefKeys.KEY_USER_ID, "");
        if (!TextUtils.isEmpty(playlistId)) {
            MusicRepository.loadChannelVideos(playlistId, userId, token, new ApiCallback<PlaylistResponse>() {
                @Override
                public void onFailure(Call<PlaylistResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    loadCallback.onFailure(StringDecoder.decode("", ""));
                }

                @Override
                public void onResponse(Call<PlaylistResponse> call, Response<PlaylistResponse> response) {
                    super.onResponse(call, response);
                    if (response != null && response.body() != null) {
                        PlaylistResponse responseData = response.body();
                        loadCallback.onSuccess(responseData);
                    }
                }
            });
        } else
            loadCallback.onFailure(StringDecoder.decode("", ""));
    }

    private void showMediaOptions(String title, String subtitle, PlaylistItem item, boolean flag, String source) {
        MediaOptionsDialog dialog = new MediaOptionsDialog(getActivity(), title, subtitle, item, flag, source);
        dialog.setOnOptionSelectedListener(new MediaOptionsDialog.OnOptionSelectedListener() {
            @Override
            public void onSelected(int option) {
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        adapter = new PlaylistSongAdapter3(new ArrayList<>());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Override
    protected void showResult(PlaylistResponse response) {
        if (response != null) {
            if (response.getData() == null || response.getData().getSongs_info() == null || response.getData().getSongs_info().size() <= 0) {
                songs = null;
            } else {
                songs = response.getData().getSongs_info();
            }
        }
        if (songs == null || songs.size() == 0) {
            if (listType != 7) {
                if (listType == 8) {
                    if (emptyView != null)
                        emptyView.setVisibility(View.VISIBLE);
                    emptyTextView.setText(StringDecoder.getInstance().getString(28));
                }
            } else {
                if (emptyView != null)
                    emptyView.setVisibility(View.VISIBLE);
                emptyTextView.setText(StringDecoder.getInstance().getString(5));
            }
            showError(StringDecoder.decode("", ""));
        }
        if (songs == null) {
            songs = new ArrayList<>();
        }

        adapter.setData(songs);
    }


    @Override
    protected void requestData(BaseLoadFragment.LoadCallback callback) {
        if (!isFavorite) {
            songs = (List<Song>) getArguments().getSerializable(ARG_SONGS);
            if (songs != null) {
                songs = PlaylistSongsFragment.distinctSongs(songs);
                // newest first
                Collections.sort(songs, new Comparator<Song>() {
                    @Override
                    public int compare(Song o1, Song o2) {
                        if (o1.updatedAt != null && o2.updatedAt != null) {
                            return o1.updatedAt.before(o2.updatedAt) ? 1 : -1;
                        } else {
                            return -1;
                        }
                    }
                });
            }
            if (songs == null) {
                callback.onFailure(StringDecoder.decode("", ""));
            } else {
                callback.onSuccess(null);
            }
        } else {
            loadPlaylistDetail();
        }
    }

    public static List distinctSongs(List<Song> songs) {
        Set<Song> set = new HashSet<>(songs);
        songs.clear();
        songs.addAll(set);
        return songs;
    }

    public void onActionClick(View view) {
        List<Song> songs = adapter.getSelectedItems();
        switch (view.getId()) {
            case R.id.rl_atn0:
                if (songs != null && songs.size() > 0) {
                    Playlist playlist = new Playlist();
                    playlist.addSong(songs, 0);
                    showSongMenu(null, playlist);
                }
                break;
            case R.id.fl_atG5:
                if (!isFavorite) {
                    applySongAction(sourceType, songs);
                } else {
                    updatePlaylistSongs(songs);
                }
                break;
        }
    }

    @Override
    protected Subscription subscribeEvents() {
        return EventBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (isFavorite && event.equals("FAV_OR_UNFAV_PLAYLIST"))
                            loadPlaylistDetail();
                    }
                })
                .subscribe(EventBus.defaultSubscriber());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (sourceType == 0) {
            if (v.getId() == R.id.iv_atS9) {
                EventReporter.reportIndexedEvent(1, "0");
            } else if (v.getId() == R.id.rv_apz0) {
                EventReporter.reportIndexedEvent(2, "0");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listType = getArguments().getInt(BaseListFragment.ARG_LIST_TYPE, 4);
        sourceType = getArguments().getInt(picg.class.getSimpleName());
        playlistTitle = getArguments().getString(SongListActivity.EXTRA_TITLE, null);
        playlistId = getArguments().getString(StringDecoder.decode("", ""));
        if (getActivity() != null) {
            favoriteButton = getActivity().findViewById(R.id.iv_afp2);
        }

        if (favoriteButton != null) {
            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    favoriteButton.setSelected(!favoriteButton.isSelected());
                    if (favoriteButton.isSelected()) {
                        favoriteButton.setMyImageDrawable(272);
                    } else {
                        favoriteButton.setMyImageDrawable(352);
                    }
                    boolean isSelectedAll = favoriteButton.isSelected();
                    if (adapter != null) {
                        adapter.selectAll(isSelectedAll);
                    }
                }
            });
        }

        isFavorite = App.instance.getBoolean(PrefKeys.KEY_IS_FAVORITE, false);
        if (sourceType == 0)
            isFavorite = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Song song = adapter.getItem(position) instanceof Song ? (Song) adapter.getItem(position) : null;
        if (song == null) {
            return;
        }
        Playlist playlist = new Playlist();
        playlist.songs = songs;
        playlist.playingIndex = position;
        if (sourceType == 0) {
            EventReporter.reportIndexedEvent(3, song.getYoutube_id() + "");
        }
        UIHelper.openPlayer(getContext(), playlist, listType, 110, 1, null);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Song song = null;
        switch (view.getId()) {
            case R.id.iv_aFU4:
                song = adapter.getItem(position) instanceof Song ? (Song) adapter.getItem(position) : null;
                if (song != null) {
                    if (sourceType == 0) {
                        EventReporter.reportIndexedEvent(5, song.getYoutube_id() + "");
                    }
                    showSongOptions(song);
                }
                break;
            case R.id.sp_atu7:
                requestPermission(new BaseFragment.PermissionCallback() {
                    @Override
                    public void onResult(int permissionGranted) {
                        Song song = null;
                        song = adapter.getItem(position) instanceof Song ? (Song) adapter.getItem(position) : null;
                        if (song != null && !TextUtils.isEmpty(song.getYoutube_id()) && getActivity() != null) {
                            if (sourceType == 0) {
                                EventReporter.reportIndexedEvent(4, song.getYoutube_id() + "");
                            }
                            EventReporter.reportFiveTyped(listType + "", "8", song.getYoutube_id() + "", "", position + "");
                            PrefsHelper.put(App.getContext(), PrefKeys.KEY_PLAY_MODE, "2");
                            Song fakeRadio = new Song(song.getSong_name(), "", "", song.getArtist_name(), song.getYoutube_id());
                            ArrayList<Song> radios = new ArrayList<>();
                            radios.add(fakeRadio);
                        }
                    }
                });

                break;
        }

    }

    private void toggleEditPanel() {
        if (!isEditMode) {
            if (favoriteButton != null) {
                favoriteButton.setVisibility(View.VISIBLE);
            }
            editToggleLabel.setText(StringDecoder.getInstance().getString(589));
            isEditMode = true;

        } else {
            if (favoriteButton != null) {
                favoriteButton.setVisibility(View.GONE);
                favoriteButton.setSelected(false);
                if (favoriteButton.isSelected()) {
                    favoriteButton.setMyImageDrawable(272);
                } else {
                    favoriteButton.setMyImageDrawable(352);
                }
            }
            editToggleLabel.setText(StringDecoder.getInstance().getString(449));
            isEditMode = false;
        }
        setEditBarVisible(isEditMode);
        adapter.setEditMode(isEditMode);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyTextView = view.findViewById(R.id.rl_agO1);
        emptyView = view.findViewById(R.id.rv_aPs9);
        editBar = view.findViewById(R.id.ll_aNI7);
        actionButton = view.findViewById(R.id.fl_atG5);
        view.findViewById(R.id.rl_atn0).setOnClickListener(v -> onActionClick(v));
        actionButton.setOnClickListener(vv -> onActionClick(vv));
        setupHeader();
        if (sourceType == 2) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void showError(String error) {
        if (songs == null || songs.size() == 0) {
            if (listType != 7) {
                if (listType == 8) {
                    if (emptyView != null)
                        emptyView.setVisibility(View.VISIBLE);
                    if (isAdded())
                        emptyTextView.setText(StringDecoder.getInstance().getString(28));
                }
            } else {
                if (emptyView != null)
                    emptyView.setVisibility(View.VISIBLE);
                if (isAdded())
                    emptyTextView.setText(StringDecoder.getInstance().getString(5));

            }

            if (isFavorite && sourceType == picg.FAVORITESONG.ordinal()) {
                if (emptyView != null)
                    emptyView.setVisibility(View.VISIBLE);
                if (isAdded())
                    emptyTextView.setText(StringDecoder.getInstance().getString(28));
            }
        }

        if (errorView != null)
            errorView.setVisibility(View.GONE);
    }
}
