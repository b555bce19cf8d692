/*
 * Shows a bottom dialog for saving one or more songs to the header's "add all" target, to checked
 * user playlists, and optionally to the download queue in one of two formats. Construction
 * inflates and binds the views and then subscribes to EventBus. Binding builds the playlist list:
 * from prefs JSON when UserSyncHelper reports a login, otherwise from DataManager entities.
 * Selection lives in the check icons' selected flags and each Playlist's isChecked field.
 * confirmSelection reads them, starts the adds and downloads on worker threads, reports an
 * analytics event and dismisses at once while the saves continue.
 */
package com.pelnotra.youngtunes.ui.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.DataManager;
import com.pelnotra.youngtunes.data.bean.PlaylistRefreshBean;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.CreatePlaylistBean;
import com.pelnotra.youngtunes.data.bean.SyncResultBean;
import com.pelnotra.youngtunes.data.bean.Playlist;
import com.pelnotra.youngtunes.data.bean.PlaylistSong;
import com.pelnotra.youngtunes.data.bean.Song;
import com.pelnotra.youngtunes.data.bean.PlaylistType;
import com.pelnotra.youngtunes.data.bean.PlaylistEntity;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.data.event.ApiCallback;
import com.pelnotra.youngtunes.data.event.PlaylistChangedEvent;
import com.pelnotra.youngtunes.data.newnet.ApiClient;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.model.PlaylistBean;
import com.pelnotra.youngtunes.mvc.presenter.PlaylistSyncPresenter;
import com.pelnotra.youngtunes.ui.adapter.SelectableItemAdapter;
import com.pelnotra.youngtunes.ui.dialogs.LoadingDialog2;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.PermissionUtils;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.SongCacheUtils;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.ToastUtils;
import com.pelnotra.youngtunes.util.VideoDownloadManager;
import com.pelnotra.youngtunes.view.PlaylistListView;
import com.shapps.mintubeapp.utils.EventBus;
import json.ThreadUtils;
import tracking.ActionHelper;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Bottom dialog that also acts as the click listener for its three check icons (header, first and
 * second download option), dispatched by view id in onClick.
 */
public class AddToPlaylistDialog2 extends Dialog implements View.OnClickListener {
    /**
     * Songs being added, shared by every path here. bindViews reads element 0 when the size is not
     * above one, so the list must not be empty.
     */
    private List<Song> songList;

    private Context context;
    View rootView;
    private ResultCallback callback;

    private IconView headerIcon;
    private IconView headerCheck;
    private TextView headerText;
    private IconView addCheck;
    private RelativeLayout addButtonLayout;
    private LinearLayout firstRow;
    private LinearLayout secondRow;
    private IconView iconA;
    private IconView iconB;
    private IconView firstCheck;
    private IconView secondCheck;
    private TextView optionTextA;
    private TextView optionTextB;
    private TextView optionTextC;
    /**
     * Opaque caller code, passed unchanged as the second argument of each EventReporter call.
     */
    private int source;
    /**
     * Keeps the success toast in addSongs to one showing per dialog, however many times its onNext
     * fires.
     */
    private boolean songsAdded = false;
    /**
     * Set when the user taps a create-playlist button. Each reload then checks the row at index 0,
     * and confirmSelection reports it as 1 (true) or 2 (false).
     */
    private boolean defaultChecked = false;
    private TextView hintOne;
    private TextView hintTwo;
    /**
     * Number of create-playlist taps during this dialog's life, reported as-is in the confirm
     * analytics event.
     */
    private int clickCount = 0;

    /**
     * Created at most once by showLoading and dismissed from saveSongsToPlaylist's callbacks,
     * which can run after this dialog is gone.
     */
    private LoadingDialog2 loadingDialog;
    /**
     * Backing list handed to playlistAdapter at construction; both loaders clear and refill this
     * same instance so the adapter never needs a new reference.
     */
    List<Playlist> playlists;
    PlaylistListView playlistView;
    SelectableItemAdapter playlistAdapter;
    private TextView actionView;
    private TextView titleView;
    private TextView summaryView;

    /**
     * initWindow must run first because it binds the views and builds the list. Only after that
     * does subscribeEvents let bus events trigger reloads.
     */
    public AddToPlaylistDialog2(Context context, List<Song> songList, int source) {
        super(context, R.style.NoBackGroundDialog);

        this.context = context;
        this.songList = songList;
        this.source = source;

        initWindow();
        subscribeEvents();
    }

    /**
     * Loads playlist entities from DataManager.getGenres on the io scheduler and rebuilds the list
     * on the main thread. An error is ignored, leaving the current rows in place.
     */
    private void loadRemotePlaylists() {
        DataManager.getInstance().getGenres()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PlaylistEntity>>() {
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
                    public void onNext(List<PlaylistEntity> playlistEntities) {
                        // Cleared even when the result is null or empty, so an empty response
                        // empties the visible list.
                        playlists.clear();
                        if (playlistEntities != null && playlistEntities.size() > 0) {
                            for (PlaylistEntity playlistEntity : playlistEntities) {
                                Playlist pl = new Playlist();
                                // The entity's numeric id becomes the string id.
                                // saveSongsToPlaylist later uses it to query and write
                                // PlaylistSong rows for this playlist.
                                pl.id = String.valueOf(playlistEntity.getId());
                                pl.name = playlistEntity.getName();
                                pl.cover = playlistEntity.getCover();
                                pl.numOfSongs = playlistEntity.songNumber;
                                playlists.add(pl);
                            }
                        }

                        // Reversal shows the entities in the opposite order to how they arrived:
                        // entities A, B, C appear as C, B, A, and index 0 is C.
                        Collections.reverse(playlists);

                        // Honors a pending create-playlist tap by checking the first row after
                        // reversal.
                        if (defaultChecked) {
                            playlists.get(0).isChecked = true;
                        }
                        playlistAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The list and adapter are created before the header so the header's create button can read
     * playlists.size(). Rows are offset by one in clicks because the header occupies position 0.
     */
    private void setupPlaylistList() {
        playlists = new ArrayList<>();
        playlistAdapter = new SelectableItemAdapter(context, playlists);
        inflateHeader();
        playlistView.setAdapter(playlistAdapter);

        playlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                Playlist pl = playlists.get(position - 1);
                // isChecked on the shared Playlist object is the only row selection state.
                // confirmSelection later scans playlists for it, and a second tap unchecks the
                // row.
                pl.isChecked = !pl.isChecked;
                playlistAdapter.notifyDataSetChanged();
            }
        });

        // Logged-in users see the synced playlists cached in prefs; everyone else sees the
        // entities served by DataManager.
        if (UserSyncHelper.isLoggedIn()) {
            loadLocalPlaylists();
        } else {
            loadRemotePlaylists();
        }
    }

    /**
     * Rebuilds the list from the JSON stored under KEY_USER_PLAYLISTS (default empty string) as
     * parsed by UserSyncHelper.getFavoritePlaylists, then applies the same reverse-and-precheck
     * steps as the remote loader.
     */
    private void loadLocalPlaylists() {
        String strJson = PrefsHelper.getString(App.getContext(), AppConstants.KEY_USER_PLAYLISTS, "");
        List<PlaylistBean> xBeans = UserSyncHelper.getFavoritePlaylists(strJson);
        playlists.clear();
        for (PlaylistBean xBean : xBeans) {
            Playlist pl = new Playlist();
            pl.id = String.valueOf(xBean.id_auto_increment);
            pl.name = xBean.name;
            pl.cover = xBean.cover;
            pl.numOfSongs = xBean.songs_cnts;
            // albumId keeps the bean's playlist_id alongside the auto-increment id used as pl.id.
            pl.albumId = xBean.playlist_id;
            playlists.add(pl);
        }

        Collections.reverse(playlists);

        if (defaultChecked) {
            playlists.get(0).isChecked = true;
        }
        playlistAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one DownloadBean per song and passes the whole batch to VideoDownloadManager in a
     * single call. Each bean's youtube id gets qualityTag appended, e.g. id "abc" with tag "T"
     * becomes "abcT", so each format yields a distinct download id.
     */
    private void queueDownloads(String qualityTag) {
        ArrayList<DownloadBean> songs = new ArrayList<>();
        for (int i = 0; i < songList.size(); i++) {
            Song song = songList.get(i);
            DownloadBean bean = new DownloadBean();
            String youtubeId = song.youtube_id;
            // Songs without a youtube id still get a bean, but without an id and without the audio
            // flag set here.
            if (youtubeId != null && youtubeId.length() > 0) {
                bean.setAudio(true);
                bean.setYoutubeId(song.youtube_id + qualityTag);
            }
            bean.setFileName(song.song_name);
            bean.setIsfree(false);
            bean.setVideofrom(0);
            // The tag is compared with decoded constants to pick the bean's format: one match
            // gives format 0 as audio, the other gives format 3 as not audio.
            if (qualityTag.equals(StringDecoder.decode("", ""))) {
                bean.videoFormat = 0;
                bean.isAudio = true;
            } else if (qualityTag.equals(StringDecoder.decode("", ""))) {
                bean.videoFormat = 3;
                bean.isAudio = false;
            }
            songs.add(bean);
        }
        VideoDownloadManager.getInstance().addVideos(songs, context);
    }

    /**
     * Binds the views, sets initial icons and texts, and wires the listeners. It then titles the
     * dialog for one song or many and finally builds the playlist list.
     */
    private void bindViews(View rootView) {
        playlistView = (PlaylistListView) rootView.findViewById(R.id.rl_aLs0);
        addButtonLayout = (RelativeLayout) rootView.findViewById(R.id.ll_aow4);
        titleView = (TextView) rootView.findViewById(R.id.sp_ajl7);
        summaryView = (TextView) rootView.findViewById(R.id.sa_aCW3);
        actionView = (TextView) rootView.findViewById(R.id.btn_aBb6);

        firstRow = (LinearLayout) rootView.findViewById(R.id.fl_ahd4);
        secondRow = (LinearLayout) rootView.findViewById(R.id.sa_aND6);
        firstCheck = (IconView) rootView.findViewById(R.id.sp_alZ1);
        // Both download checks start unselected, with the drawable every toggle below restores
        // whenever a check is cleared.
        firstCheck.setSelected(false);
        firstCheck.setMyImageDrawable(412);

        secondCheck = (IconView) rootView.findViewById(R.id.ll_alS3);
        secondCheck.setSelected(false);
        secondCheck.setMyImageDrawable(412);
        hintTwo = rootView.findViewById(R.id.sa_aeO7);
        hintOne = rootView.findViewById(R.id.ll_aDu9);

        optionTextB = rootView.findViewById(R.id.rl_aLU9);
        optionTextA = rootView.findViewById(R.id.sp_apR4);
        optionTextC = rootView.findViewById(R.id.rl_ahE0);

        iconA = (IconView) rootView.findViewById(R.id.fl_aEC5);
        iconA.setMyImageDrawable(454);

        iconB = (IconView) rootView.findViewById(R.id.fl_aQq9);
        iconB.setMyImageDrawable(462);

        addCheck = (IconView) rootView.findViewById(R.id.btn_aEN6);
        addCheck.setMyImageDrawable(437);

        IconView arrow = rootView.findViewById(R.id.sa_aKg1);
        arrow.setMyImageDrawable(440);

        IconView banner = rootView.findViewById(R.id.ll_aab8);
        banner.setMyImageDrawable(251);

        // All visible labels come from StringDecoder by numeric index rather than from resources.
        titleView.setText(StringDecoder.getInstance().getText(159));
        summaryView.setText(StringDecoder.getInstance().getText(73));
        optionTextA.setText(StringDecoder.getInstance().getText(142));
        optionTextC.setText(StringDecoder.getInstance().getText(106));
        actionView.setText(StringDecoder.getInstance().getText(35));
        optionTextB.setText(StringDecoder.getInstance().getText(137));
        // Same action as the header's create button. It flags defaultChecked so the next reload
        // checks the first row, counts the tap, and passes the current playlist count to the
        // create dialog.
        addCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultChecked = true;
                ++clickCount;
                SongListUtil.showCreatePlaylistDialog(false, context, playlists == null ? 0 : playlists.size(), requestListener);
            }
        });

        // Confirm button. When a download option is selected, permissions are requested first
        // (request code 2) and confirmation waits for the result; otherwise it confirms
        // immediately.
        addButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstCheck.isSelected() || secondCheck.isSelected()) {
                    PermissionUtils.requestPermissions((Activity) context, 2, new PermissionUtils.PermissionResultCallback() {
                        @Override
                        public void onPermissionResult(int reqCode) {
                            confirmSelection();
                        }
                    });
                } else {
                    confirmSelection();
                }
                // Adds a bus subscription on the main thread, so a later EVENT_CONFIRM_ADD also
                // runs confirmSelection.
                EventBus.getDefault().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o.equals(AppConstants.EVENT_CONFIRM_ADD)) {
                            confirmSelection();
                        }
                    }
                }).subscribe(EventBus.defaultSubscriber());
            }
        });

        // Tapping the first row toggles it. Selecting it also clears the second, so at most one
        // download option is selected.
        firstRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstCheck.isSelected()) {
                    firstCheck.setSelected(false);
                    firstCheck.setMyImageDrawable(412);
                } else {
                    firstCheck.setSelected(true);
                    firstCheck.setMyImageDrawable(447);
                    secondCheck.setSelected(false);
                    secondCheck.setMyImageDrawable(412);
                }
            }
        });

        // Mirror of the first row: selecting the second option clears the first; tapping it again
        // clears it.
        secondRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondCheck.isSelected()) {
                    secondCheck.setSelected(false);
                    secondCheck.setMyImageDrawable(412);
                } else {
                    firstCheck.setSelected(false);
                    firstCheck.setMyImageDrawable(412);
                    secondCheck.setSelected(true);
                    secondCheck.setMyImageDrawable(447);
                }
            }
        });

        firstCheck.setOnClickListener(this);
        secondCheck.setOnClickListener(this);

        // For several songs the title is text 428 formatted with the count, e.g. 3 songs
        // substitutes "3", and the open event is reported with 2 instead of 1.
        if (songList.size() > 1) {
            String str = StringDecoder.getInstance().getText(428);
            str = TextFormatter.format(str, "" + songList.size());
            titleView.setText(str);
            EventReporter.reportTripleIntEvent(1, source, 2);
        } else {

            // Single-song case: each hint is replaced with text 21 when the song is already saved
            // or already cached.
            boolean isSong = SongCacheUtils.isSavedSong(songList.get(0).youtube_id);
            boolean isCacched = SongCacheUtils.isSongCached(songList.get(0).youtube_id);
            if (isSong) {
                hintOne.setText(StringDecoder.getInstance().getText(21));
            }
            if (isCacched) {
                hintTwo.setText(StringDecoder.getInstance().getText(21));
            }
            EventReporter.reportTripleIntEvent(1, source, 1);
            // Title is "artist-song", e.g. artist "X" and song "Y" give "X-Y".
            titleView.setText(songList.get(0).artist_name + "-" + songList.get(0).song_name);
        }
        // Runs last: inflateHeader only attaches the header when playlistView is non-null, and
        // playlistView was bound above.
        setupPlaylistList();
    }

    /**
     * Adds the songs to the header's target list. A null or empty list does nothing. Logged-in
     * users are handed to PlaylistSyncPresenter; others go through DataManager.setPlaylistFavorite
     * on a temporary Playlist.
     */
    private void addSongs(final List<Song> selectedSongs) {
        if (selectedSongs == null || selectedSongs.size() == 0) {
            return;
        }
        // The topic subscription is attempted only until subscribeTopic records success under
        // KEY_TOPIC_SUBSCRIBED.
        boolean isTokenRegistered = (boolean) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_TOPIC_SUBSCRIBED, false);
        if (!isTokenRegistered) {
            subscribeTopic(StringDecoder.decode("", ""));
        }

        try {
            for (int i = 0; i < selectedSongs.size(); i++) {
                Song bean = selectedSongs.get(i);
                // Cleans names on the shared Song objects in place, so any path reading songList
                // after this loop sees the cleaned names. An exception stops the loop and leaves
                // the remaining names untouched.
                bean.song_name = FileUtils.cleanFileName(bean.song_name);
            }
        } catch (Exception e) {

        }

        // The early return means the DataManager path below runs only for users who are not logged
        // in.
        if (UserSyncHelper.isLoggedIn()) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    PlaylistSyncPresenter.addSongsToPlaylist(context, 1, selectedSongs);
                }
            });
            return;
        }

        // A throwaway Playlist, not shown in the list, carries the songs to setPlaylistFavorite.
        Playlist pl = new Playlist();
        pl.addSong(selectedSongs, 0);

        DataManager.getInstance().setPlaylistFavorite(pl, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Playlist>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // On success, notifies the caller, broadcasts the change on both EventBus and
                    // ActionHelper, and checks the five-song milestone.
                    @Override
                    public void onNext(Playlist _pl) {
                        if (callback != null) {
                            callback.onResult(true);
                        }
                        EventBus.getDefault().post(new PlaylistChangedEvent(_pl));
                        ActionHelper.send(CommonConstants.ACTION_PLAYLIST_CHANGED);
                        trackSongMilestone(_pl);
                        if (!songsAdded) {
                            songsAdded = true;
                            ToastUtils.show(context, StringDecoder.getInstance().getText(147));
                        }
                    }
                });
    }

    /**
     * Called on a worker thread from confirmSelection for each checked playlist. Null or empty
     * input is ignored; otherwise the songs are inserted at index 0 before the rows are written.
     */
    private void appendSongsToPlaylist(Playlist pl, List<Song> selectedSongs) {
        if (pl == null || selectedSongs == null || selectedSongs.size() <= 0)
            return;
        pl.addSong(selectedSongs, 0);
        saveSongsToPlaylist(context, pl);
    }

    /**
     * Passed to the create-playlist dialog. A failed request shows toast text 121; a response is
     * left to the base ApiCallback.
     */
    private ApiCallback<CreatePlaylistBean> requestListener = new ApiCallback<CreatePlaylistBean>() {
        @Override
        public void onFailure(Call<CreatePlaylistBean> call, Throwable t) {
            super.onFailure(call, t);
            ToastUtils.show(context, StringDecoder.getInstance().getText(121));
        }

        @Override
        public void onResponse(final Call<CreatePlaylistBean> call, Response<CreatePlaylistBean> response) {
            super.onResponse(call, response);
        }
    };

    /**
     * Sends an update-playlist call only when a user token is stored. The "" + prefixes turn null
     * arguments into the text "null" rather than null values. Results are not inspected.
     */
    private void sendRequest(int id, String playlistId, String playlistName, String songIds, String playlistCover) {
        String token = PrefsHelper.getString(context, AppConstants.KEY_USER_TOKEN, "");
        if (TextUtils.isEmpty(token)) {
            return;
        }

        Flowable<SyncResultBean> flowable = ApiClient.updatePlaylist(id, token, "" + playlistName, "" + playlistId, "" + songIds, "" + playlistCover);

        subscribeOn(flowable, new com.pelnotra.youngtunes.data.newnet.ApiCallback<SyncResultBean>() {
            @Override
            public void onSuccess(SyncResultBean response) {
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Shorthand for operation 2, sending "0" in place of a playlist name.
     */
    private void sendSimpleRequest(String id, String songIds, String playlistCover) {
        sendRequest(2, id, "0", songIds, playlistCover);
    }

    /**
     * requestWindowFeature has to come before setContentView, because Android rejects feature
     * requests once content has been added. Views are bound only after the content is set.
     */
    private void initWindow() {
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        rootView = LayoutInflater.from(context).inflate(R.layout.taskdegradeprss, null, false);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(rootView);
        bindViews(rootView);
    }

    /**
     * Refreshes the FAV_SONGS status when size / 5 differs from the stored milestone. 12 songs
     * give 2; a stored 1 becomes 2 and triggers a refresh, while a stored 2 does nothing. Under 5
     * songs yields 0 and returns early.
     */
    private void trackSongMilestone(Playlist favPlaylist) {
        if (favPlaylist == null || favPlaylist.songs == null)
            return;
        int size = favPlaylist.songs.size();
        if (size <= 0)
            return;

        int milestone = size / 5;
        if (milestone <= 0)
            return;

        // only refresh once per new multiple of five songs
        int previousMilestone = (int) PrefsUtil.get(context, AppConstants.KEY_FAV_SONGS_MILESTONE, 0);
        if (previousMilestone == milestone)
            return;

        PrefsUtil.put(context, AppConstants.KEY_FAV_SONGS_MILESTONE, milestone);
        SongListUtil.refreshPlaylistStatus(PlaylistType.FAV_SONGS);
    }

    /**
     * Applies every selection, then dismisses. It returns without acting if any of the three check
     * views is unbound, which holds once bindViews has run.
     */
    private void confirmSelection() {
        if (headerCheck == null || firstCheck == null || secondCheck == null)
            return;

        // The header check adds the songs through addSongs on a worker thread, independent of any
        // playlist selection.
        if (headerCheck.isSelected()) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    addSongs(songList);
                }
            });
        }

        boolean localUser = UserSyncHelper.isLoggedIn();
        // For logged-in users each checked playlist goes to PlaylistSyncPresenter on the calling
        // thread. Other users get a loading dialog and a worker-thread loop writing rows locally.
        if (localUser) {
            for (Playlist playlist : playlists) {
                if (playlist.isChecked) {
                    PlaylistSyncPresenter.addSongsToAlbumPlaylist(context, playlist, songList);
                }
            }
        } else {
            // Loading appears only when the adapter reports a selection; showLoading(0) uses the
            // default loading text.
            if (playlistAdapter != null && playlistAdapter.getSelectedItems().size() > 0) {
                showLoading(0);
            }
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < playlists.size(); i++) {
                        Playlist pl = playlists.get(i);
                        if (pl.isChecked) {
                            appendSongsToPlaylist(pl, songList);
                        }
                    }
                }
            });
        }

        // Each selected download option queues the songs with its own tag and records under its
        // own prefs key that it was used.
        if (firstCheck.isSelected()) {
            queueDownloads(StringDecoder.decode("", ""));
            PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_FIRST_DOWNLOAD_USED, true);
        }

        if (secondCheck.isSelected()) {
            queueDownloads(StringDecoder.decode("", ""));
            PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_SECOND_DOWNLOAD_USED, true);
        }

        // Collected only to report whether any playlist was chosen.
        ArrayList<Playlist> selectedItems = new ArrayList<>();
        for (int i = 0; i < playlists.size(); i++) {
            Playlist playlist = playlists.get(i);
            if (playlist.isChecked) {
                selectedItems.add(playlist);
            }
        }

        //log event for saved songs
        if (songList.size() > 1) {
            // Yes/no flags are sent as 1 for yes and 2 for no. The third argument is 2 for several
            // songs and 1 for one; the last two are the create-tap count and song count.
            EventReporter.reportAddToPlaylistEvent(2,
                    source,
                    2,
                    firstCheck.isSelected() ? 1 : 2,
                    secondCheck.isSelected() ? 1 : 2,
                    headerCheck.isSelected() ? 1 : 2,
                    selectedItems.size() > 0 ? 1 : 2,
                    defaultChecked ? 1 : 2,
                    clickCount,
                    songList.size());
        } else {
            EventReporter.reportAddToPlaylistEvent(2,
                    source,
                    1,
                    firstCheck.isSelected() ? 1 : 2,
                    secondCheck.isSelected() ? 1 : 2,
                    headerCheck.isSelected() ? 1 : 2,
                    selectedItems.size() > 0 ? 1 : 2,
                    defaultChecked ? 1 : 2,
                    clickCount,
                    songList.size());
        }

        // Dismisses at once. The worker runnables and the Rx callbacks keep their references and
        // finish the saves afterwards.
        dismiss();
    }

    /**
     * Subscribes to the given FCM topic and records success under KEY_TOPIC_SUBSCRIBED. A thrown
     * exception or failed task leaves the flag false, so a later add tries again.
     */
    private void subscribeTopic(String topic) {
        if (topic == null || !topic.isEmpty()) {
            try {
                FirebaseMessaging.getInstance().subscribeToTopic(topic)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    PrefsUtil.put(AppContext.getContext(), AppConstants.KEY_TOPIC_SUBSCRIBED, true);
                                }
                            }
                        });
            } catch (Exception e) {

            }
        }
    }

    /**
     * Builds the list header: a create-playlist button plus the toggle row for the header target.
     * The row starts unchecked with the default icon and color.
     */
    private void inflateHeader() {
        View header = LayoutInflater.from(context).inflate(R.layout.seekdatabaseffort, null, false);
        View topBtn = header.findViewById(R.id.btn_aEN6);
        View createLayout = header.findViewById(R.id.fl_aGZ6);
        IconView topIcon = header.findViewById(R.id.iv_aay5);
        topIcon.setMyImageDrawable(437);

        TextView topText = header.findViewById(R.id.rv_art8);
        topText.setText(StringDecoder.getInstance().getText(341));
        headerIcon = header.findViewById(R.id.sp_agj6);
        headerText = header.findViewById(R.id.sa_agr4);
        headerText.setText(StringDecoder.getInstance().getText(648));
        headerCheck = header.findViewById(R.id.iv_aSg5);
        headerCheck.setSelected(false);
        headerCheck.setMyImageDrawable(412);
        headerCheck.setOnClickListener(this);
        topBtn.setVisibility(View.VISIBLE);
        // Same behavior as addCheck's listener: flag defaultChecked, count the tap, and open the
        // create dialog with the current count.
        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultChecked = true;
                ++clickCount;
                SongListUtil.showCreatePlaylistDialog(false, context, playlists == null ? 0 : playlists.size(), requestListener);
            }
        });
        createLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row toggles headerCheck itself and then swaps the icon and text color to
                // match, so the visual state follows the selected flag.
                headerCheck.setSelected(!headerCheck.isSelected());
                if (headerCheck.isSelected()) {
                    headerCheck.setMyImageDrawable(419);
                    headerIcon.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.modevarioustrt));
                    headerText.setTextColor(context.getResources().getColor(R.color.iv_afj));
                } else {
                    headerCheck.setMyImageDrawable(412);
                    headerIcon.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.ideaemphasizestt));
                    headerText.setTextColor(context.getResources().getColor(R.color.rv_acz));
                }
            }
        });
        // playlistView is bound before setupPlaylistList calls this, so the header is attached to
        // the list.
        if (playlistView != null) {
            playlistView.addHeaderView(header);
        }
    }

    /**
     * Subscribes once for the dialog's life and reloads the list on playlist events.
     * EVENT_REFRESH_PLAYLISTS reloads even while hidden; PlaylistChangedEvent and
     * PlaylistRefreshBean reload only while showing.
     */
    private void subscribeEvents() {
        EventBus.getDefault().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object obj) {
                if (obj.equals(AppConstants.EVENT_REFRESH_PLAYLISTS)) {
                    loadRemotePlaylists();
                } else if (obj instanceof PlaylistChangedEvent) {
                    // While showing, a change also calls the result callback with true, as a
                    // successful add in addSongs does.
                    if (isShowing()) {
                        loadRemotePlaylists();
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    }
                } else if (obj instanceof PlaylistRefreshBean) {
                    if (isShowing()) {
                        loadRemotePlaylists();
                    }
                } else if (obj.equals(StringDecoder.decode("", ""))) {
                    loadLocalPlaylists();
                } else if (obj.equals(StringDecoder.decode("", ""))) {
                    isShowing();
                }
            }
        }).subscribe(EventBus.defaultSubscriber());
    }

    /**
     * Optional receiver of onResult(true). With none set, the success paths skip it.
     */
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows a loading dialog unless context is null or one already exists. A message id of 0
     * selects the default loading text; any other id is passed through as a string resource.
     */
    public void showLoading(@StringRes int messageResId) {
        if (context == null || loadingDialog != null) {
            return;
        }
        this.loadingDialog = new LoadingDialog2(context);
        if (messageResId == 0) {
            this.loadingDialog.setMessage(AppContext.getString(R.string.text_loading));
        } else {
            this.loadingDialog.setMessageRes(messageResId);
        }
        this.loadingDialog.show();
    }

    /**
     * Restyles the options from each check icon's current selected state. Choosing one download
     * option resets the other's check and label color, so both are never shown as selected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_aSg5:
                if (headerCheck.isSelected()) {
                    headerIcon.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.modevarioustrt));
                    headerText.setTextColor(context.getResources().getColor(R.color.iv_afj));
                } else {
                    headerIcon.setImageDrawable(AppContext.getContext().getResources().getDrawable(R.drawable.ideaemphasizestt));
                    headerText.setTextColor(context.getResources().getColor(R.color.rv_acz));
                }
                break;
            case R.id.sp_alZ1:
                if (firstCheck.isSelected()) {
                    iconA.setMyImageDrawable(444);
                    iconB.setMyImageDrawable(462);
                    optionTextA.setTextColor(context.getResources().getColor(R.color.iv_afj));
                    secondCheck.setSelected(false);
                    secondCheck.setMyImageDrawable(412);
                    optionTextC.setTextColor(context.getResources().getColor(R.color.rv_acz));

                } else {
                    iconA.setMyImageDrawable(454);
                    optionTextA.setTextColor(context.getResources().getColor(R.color.rv_acz));
                }
                break;
            case R.id.ll_alS3:
                if (secondCheck.isSelected()) {
                    iconA.setMyImageDrawable(454);
                    iconB.setMyImageDrawable(434);
                    firstCheck.setSelected(false);
                    firstCheck.setMyImageDrawable(412);
                    optionTextA.setTextColor(context.getResources().getColor(R.color.rv_acz));
                    optionTextC.setTextColor(context.getResources().getColor(R.color.iv_afj));

                } else {
                    iconB.setMyImageDrawable(462);
                    optionTextC.setTextColor(context.getResources().getColor(R.color.rv_acz));
                }
                break;
        }
    }

    /**
     * After super.show(), sets the slide animation, full width, content height and bottom-center
     * gravity on the dialog's window.
     */
    @Override
    public void show() {

        super.show();

        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Writes one PlaylistSong row per song in pl.songs, replacing any earlier row for the same
     * playlist and youtube id. When the row for the list's last song is inserted, it refreshes the
     * playlist entity's song count and cover and announces the change.
     */
    public void saveSongsToPlaylist(Context context, final Playlist pl) {
        final boolean isTokenRegistered = (boolean) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_TOPIC_SUBSCRIBED, false);
        if (!isTokenRegistered) {
            subscribeTopic(StringDecoder.decode("", ""));
        }
        if (pl.songs == null) {
            return;
        }
        for (int i = 0; i < pl.songs.size(); i++) {
            final Song song = pl.songs.get(i);
            // A favorite playlist marks every song it saves as favorite too.
            if (pl.favorite)
                song.favorite = true;
            List<PlaylistSong> lists = DbManager.getInstance().query(new QueryBuilder<PlaylistSong>(PlaylistSong.class)
                    .whereEquals(StringDecoder.decode("", ""), pl.id)
                    .whereAppendAnd()
                    .whereEquals(StringDecoder.decode("", ""), song.getYoutube_id()));
            // Only the first matching row is deleted before the new one is inserted, replacing an
            // earlier entry for the same song.
            if (lists != null && lists.size() > 0) {
                DbManager.getInstance().delete(new WhereBuilder(PlaylistSong.class)
                        .andEquals(StringDecoder.decode("", ""), lists.get(0).id));
            }
            final PlaylistSong playlistSong = new PlaylistSong();
            playlistSong.setTitle(FileUtils.cleanFileName(song.getSong_name()));
            playlistSong.setType(1);
            playlistSong.setYoutubeId(song.getYoutube_id());
            playlistSong.setSongId(pl.id);
            playlistSong.setArtistName(song.getArtist_name());
            // Each row is stamped with the current time, so a re-added song gets a fresh
            // modification time.
            playlistSong.setLastModify(System.currentTimeMillis());
            DataManager.getInstance().insertSongRef(playlistSong)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PlaylistSong>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Before each insert runs, a red-point marker is saved for this playlist's
                        // id and name.
                        @Override
                        public void onStart() {
                            SongListUtil.saveRedPoint("" + pl.id, "" + pl.name, false, true);
                        }

                        // On failure the loading dialog is closed and a change is still broadcast,
                        // so listeners reload whatever was saved.
                        @Override
                        public void onError(Throwable e) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            EventBus.getDefault().post(new PlaylistChangedEvent(null));
                            ActionHelper.send(CommonConstants.ACTION_PLAYLIST_CHANGED);
                        }

                        // Earlier songs' inserts return without further work; only the insert
                        // whose song matches the last entry's youtube id does the follow-up below.
                        @Override
                        public void onNext(final PlaylistSong playlistSong) {
                            if (pl.songs.size() <= 0) {
                                return;
                            }
                            // the playlist is updated once, after its last song is saved
                            Song lastSong = pl.songs.get(pl.songs.size() - 1);
                            if (lastSong != null && lastSong.getYoutube_id() != null
                                    && song.getYoutube_id().equals(lastSong.getYoutube_id())) {
                                EventBus.getDefault().post(new PlaylistChangedEvent(null));
                                ActionHelper.send(CommonConstants.ACTION_PLAYLIST_CHANGED);
                                // Recounts from the database rather than from pl.songs, so the
                                // entity reflects the rows actually stored. The cover is built
                                // from the last stored row's youtube id.
                                ArrayList<PlaylistEntity> list = DbManager.getInstance().query(new QueryBuilder<PlaylistEntity>(PlaylistEntity.class)
                                        .whereIn(StringDecoder.decode("", ""), pl.id));
                                if (list != null && list.size() > 0) {
                                    PlaylistEntity playlistEntity = list.get(0);
                                    ArrayList<PlaylistSong> songs = DbManager.getInstance().query(new QueryBuilder<PlaylistSong>(PlaylistSong.class)
                                            .whereIn(StringDecoder.decode("", ""), pl.id));
                                    if (songs != null && songs.size() > 0) {
                                        playlistEntity.setSongNumber(songs.size());
                                        if (songs.get(songs.size() - 1) != null && songs.get(songs.size() - 1).getYoutubeId() != null)
                                            playlistEntity.setCover(StringDecoder.decode("", "") + songs.get(songs.size() - 1).getYoutubeId() + StringDecoder.decode("", ""));
                                    }
                                    DbManager.getInstance().update(playlistEntity, ConflictAlgorithm.Abort);
                                }
                                // finished is shared by the whole dialog, so with several checked
                                // playlists only the first to finish dismisses loading and shows
                                // toast text 67.
                                if (!finished) {
                                    finished = true;
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    ToastUtils.show(context, StringDecoder.getInstance().getText(67));
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Receives true after a favorite add succeeds, or when a playlist change arrives while the
     * dialog shows.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * RxJava 2 counterpart to the RxJava 1 chains above: subscribes on the io scheduler and
     * delivers results on the Android main thread.
     */
    public <T> void subscribeOn(Flowable<T> flowable, org.reactivestreams.Subscriber<T> toSubscriber) {
        flowable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(toSubscriber);
    }

    /**
     * Set once by the first playlist to complete in saveSongsToPlaylist and never reset during
     * this dialog.
     */
    boolean finished = false;
}
