/*
 * Plays the songs of one playlist inside a player screen. onCreate reads four intent extras and
 * binds the views. It then loads the playlist by id, and when a starting song id was passed it
 * also requests that song's stream URL. Each URL answer goes through playSong, which discards any
 * current ExoPlayer and builds a fresh one for the new source; player callbacks then update the
 * icons, the seek bar and the list rows. songs, currentSong, autoPlay, player and progressTimer
 * are shared between the list clicks, the network callbacks and a 500 ms progress timer, and most
 * clicks also report an event code.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.PlaylistBean;
import com.pelnotra.youngtunes.data.bean.SongUrlBean;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.adapter.SongAdapter2;
import com.pelnotra.youngtunes.ui.dialogs.ShareDialog3;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdManager;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.TimeFormatter;

import io.reactivex.annotations.NonNull;

import json.JsonUtils;
import com.pelnotra.youngtunes.util.ToastUtils;


import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import com.pelnotra.youngtunes.util.PrefsHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlaylistActivity extends BaseActivity implements Player.Listener, SongAdapter2.SongClickListener, SeekBar.OnSeekBarChangeListener {
    /** Keys of the extras other screens open the player page with. */
    public static final String EXTRA_PATH = "playlist_path";
    public static final String EXTRA_TYPE = "playlist_type";
    public static final String EXTRA_PLAYLIST_ID = "playlist_id";
    /**
     * Tick period of the progress timer: 500 ms gives two seek bar and time label refreshes per
     * second.
     */
    protected static final int PROGRESS_INTERVAL_MS = 500;
    StyledPlayerView playerView;
    TextView titleText;
    Button retryButton;
    RecyclerView songList;
    TextView shareText;
    TextView addText;
    TextView countText;
    ImageView coverImage;
    ImageView backgroundImage;
    SeekBar progressBar;
    TextView currentTimeText;
    TextView durationText;
    IconView playIcon;
    IconView toggleButton;
    RelativeLayout panel;
    ImageView adImage;
    TextView hintText;
    TextView reportText;
    TextView helpText;
    IconView modeButton1;
    IconView modeButton2;
    IconView modeButton3;
    IconView moreButton;
    /**
     * Id sent with every reported event and with the playlist request; it is also passed to the
     * share dialog.
     */
    private String playlistId;
    /**
     * Value handed to setPlayWhenReady by the next initPlayer call. It stays false until onCreate
     * sees a starting song id or a row is clicked. initPlayer sets it back to true after using it.
     */
    private boolean autoPlay;
    private String initialSongId;
    private SongAdapter2 songAdapter;
    /**
     * Null until the first stream URL arrives and again after releasePlayer. Every method that
     * touches it checks for null except updateProgress, which only runs from the timer.
     */
    private SimpleExoPlayer player;
    // Cover URL template; "##" is replaced by a song id
    private String coverUrlTemplate;
    /**
     * Song whose cover and stream are current; refreshPlayState and onSongClick compare other rows
     * to it by yid.
     */
    private PlaylistBean.SongBean currentSong;
    /**
     * Rows of the loaded playlist, passed to the adapter in loadPlaylist; select and play flags
     * are changed on these objects and then the adapter is notified.
     */
    private List<PlaylistBean.SongBean> songs = new ArrayList<>();
    private String sourceFrom;
    private String sourceTag;
    /**
     * Handle of the running progress ticker; only startProgressTimer assigns a live one, and
     * stopProgressTimer disposes it and sets it to null.
     */
    protected Disposable progressTimer;
    private boolean selectionMode = false;

    @Override
    protected String getPageTitle() {
        return null;
    }

    // Picks the source type from the given extension, or from the URI when no extension is given
    public MediaSource createMediaSource2(String uri, String extension) {
        // A dot is put before a given extension so the library infers the type as it would from a
        // file name, e.g. "m3u8" becomes ".m3u8" and gives TYPE_HLS. prepareSource always passes
        // null, so there the type comes from the URI itself.
        Uri contentUri = Uri.parse(uri);
        int type;
        if (TextUtils.isEmpty(extension)) {
            type = Util.inferContentType(contentUri);
        } else {
            type = Util.inferContentType("." + extension);
        }
        // The bandwidth meter is attached as transfer listener, so the bytes loaded by every
        // source built here feed its estimate.
        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
        // HTTP connect and read each give up after 8000 ms, and redirects between http and https
        // are followed.
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory()
                .setConnectTimeoutMs(8000)
                .setReadTimeoutMs(8000)
                .setAllowCrossProtocolRedirects(true);
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this, factory);
        dataSourceFactory.setTransferListener(defaultBandwidthMeter.getTransferListener());
        WeakReference<MediaSource> weakReference;
        switch (type) {
            // The SmoothStreaming and DASH factories load media chunks through the meter-attached
            // factory and manifests through the plain HTTP factory; HLS and progressive sources
            // use only the meter-attached one.
            case C.TYPE_SS:
                weakReference = new WeakReference<MediaSource>(
                        new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory), factory)
                                .createMediaSource(MediaItem.fromUri(contentUri)));
                break;
            case C.TYPE_DASH:
                weakReference = new WeakReference<MediaSource>(
                        new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory), factory)
                                .createMediaSource(MediaItem.fromUri(contentUri)));
                break;
            case C.TYPE_HLS:
                weakReference = new WeakReference<MediaSource>(
                        new HlsMediaSource.Factory(dataSourceFactory)
                                .createMediaSource(MediaItem.fromUri(contentUri)));
                break;
            case C.TYPE_OTHER:
                weakReference = new WeakReference<MediaSource>(
                        new ProgressiveMediaSource.Factory(dataSourceFactory)
                                .createMediaSource(MediaItem.fromUri(contentUri)));
                break;
            // Any type the library reports other than these four ends in an exception carrying the
            // type number.
            default:
                throw new IllegalStateException("" + type);
        }

        return weakReference.get();
    }

    /**
     * Routes every click from bindViews by view id. Play toggles flip on isPlaying, then
     * refreshPlayState syncs the row flags; several ids only open the dialog with different event
     * codes.
     */
    public void handleClick(View v) {
        switch (v.getId()) {
            case R.id.fl_aGe8:
            case R.id.rv_aGR6:
                reportEvent("1");
                finish();
                break;
            // This id is toggleButton's; it reports one code whatever the direction, while the
            // next case reports a separate code for pausing and for starting.
            case R.id.ll_asr0:
                reportEvent("4");
                if (isPlaying()) {
                    pausePlayback();
                } else {
                    startPlayback();
                }
                refreshPlayState();
                break;
            case R.id.fl_ane8:
                if (isPlaying()) {
                    reportEvent("2");
                    pausePlayback();
                } else {
                    reportEvent("3");
                    startPlayback();
                }
                refreshPlayState();
                break;
            case R.id.rl_aQb7:
                showSongDialog(1);
                break;
            case R.id.rl_aEF0:
                reportEvent("5");
                showSongDialog(1);
                break;
            // This id is reportText's; the click hides the whole panel.
            case R.id.rv_aFx1:
                panel.setVisibility(View.GONE);
                reportEvent("13");
                break;
            case R.id.sp_apQ1:
                // Uses the third stored entry only when the list holds more than two, e.g. a
                // two-entry list opens nothing but still reports the event.
                List<String> urlList2 = PrefsHelper.getStringList(this, PrefKeys.textUpperB3);
                if (urlList2 != null && urlList2.size() > 2) {
                    String url = urlList2.get(2);
                    AppUtils.openBrowser(this, url);
                    App.externalLinkOpened = true;
                }
                reportEvent("14");
                break;
            case R.id.rl_aDc9:
                reportEvent("7");
                showSongDialog(1);
                break;
            case R.id.btn_adJ9:
                reportEvent("6");
                showSongDialog(0);
                break;
            default:
                break;
        }
    }

    /**
     * True only when the player exists, is READY and is set to play; while buffering it returns
     * false even if playback was requested.
     */
    public boolean isPlaying() {
        return (this.player != null && this.player.getPlaybackState() == Player.STATE_READY && this.player.getPlayWhenReady());
    }

    /**
     * Checked on every tick so a tick that arrives after dispose does nothing.
     */
    public boolean isProgressTimerActive() {
        return progressTimer != null && !progressTimer.isDisposed();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the screen on while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sourceFrom = getIntent().getStringExtra(StringDecoder.decode("", ""));
        sourceTag = getIntent().getStringExtra(StringDecoder.decode("", ""));
        playlistId = getIntent().getStringExtra(StringDecoder.decode("", ""));
        initialSongId = getIntent().getStringExtra(StringDecoder.decode("", ""));
        // Views and the adapter must exist before the requests start, as their callbacks write
        // into them.
        bindViews();
        loadPlaylist();
        // With a starting song the stream request runs at once, in parallel with the playlist
        // request, and autoPlay is set first so the new player starts as soon as it is ready.
        if (!TextUtils.isEmpty(initialSongId)) {
            autoPlay = true;
            requestSongUrl(initialSongId);
        }
        bindIcons();
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped before the player is released, so updateProgress cannot run against
        // a released player.
        stopProgressTimer();
        releasePlayer();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        switch (state) {
            case Player.STATE_BUFFERING:
                System.out.println();
                break;
            // At the end the track is paused and rewound to 0, and the bar and time label are
            // reset, so the next start plays from the beginning.
            case Player.STATE_ENDED:
                pausePlayback();
                player.seekTo(0);
                progressBar.setProgress(0);
                currentTimeText.setText("0:00");
                refreshPlayState();
                break;
            case Player.STATE_IDLE:
                System.out.println();
                break;
            // The timer starts on every READY, even when paused. The icons change only when
            // playback will really run. The total time and a hidden retry button come from the now
            // known duration.
            case Player.STATE_READY:
                if (isPlaying()) {
                    playIcon.setMyImageDrawable(101);
                    toggleButton.setMyImageDrawable(48);
                }
                startProgressTimer();

                long duration = player.getDuration();
                String totalTimeText = TimeFormatter.formatDuration(duration / 1000L);
                durationText.setText(totalTimeText);
                retryButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onPlayerError(PlaybackException playbackException) {
        retryButton.setVisibility(View.VISIBLE);
        System.out.println();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int score, boolean b) {
        if (b) {
            String curTime = TimeFormatter.formatDuration(score / 1000);
            currentTimeText.setText(curTime);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen pauses playback, which also stops the timer.
        pausePlayback();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player != null) {
            // The bar progress is already in milliseconds, so it is passed to seekTo unchanged.
            player.seekTo(seekBar.getProgress());
        }
    }

    @Override
    public void onSongClick(PlaylistBean.SongBean song, int i) {
        reportEvent("8");
        if (currentSong == null || !TextUtils.equals(currentSong.yid, song.yid)) {
            requestSongUrl(song.yid);
            playIcon.setMyImageDrawable(101);
            toggleButton.setMyImageDrawable(48);
            for (PlaylistBean.SongBean localMusic : songs) {
                localMusic.selectStatus = false;
                localMusic.playStatus = false;
            }
            songs.get(i).selectStatus = true;
            songs.get(i).playStatus = true;
            // The player built when the URL arrives will start on its own.
            autoPlay = true;
            if (!TextUtils.isEmpty(coverUrlTemplate)) {
                String url = coverUrlTemplate.replace("##", song.yid);
                ImageLoader.load(this, coverImage, url, R.drawable.shipcircuitmcro);
            }
            this.currentSong = song;
        } else {
            if (isPlaying()) {
                pausePlayback();
                songs.get(i).playStatus = false;
            } else {
                startPlayback();
                songs.get(i).playStatus = true;
            }
        }
        songAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing without a player. Otherwise it sets the icon pair to 381 and 149, tells
     * AdManager, stops the timer and clears play-when-ready.
     */
    public void pausePlayback() {
        if (player != null) {
            playIcon.setMyImageDrawable(381);
            toggleButton.setMyImageDrawable(149);
            AdManager.onPlaybackPaused(this);
            stopProgressTimer();
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Mirror of pausePlayback: the icons go to 101 and 48, the timer restarts, AdManager is told,
     * and play-when-ready is set. Without a player nothing happens.
     */
    public void startPlayback() {
        if (player != null) {
            playIcon.setMyImageDrawable(101);
            toggleButton.setMyImageDrawable(48);
            startProgressTimer();
            AdManager.onPlaybackStarted(this);
            player.setPlayWhenReady(true);
        }

    }

    public void reportEvent(String type) {
        // Every event carries the source values from the intent, the title currently on screen and
        // the playlist id.
        EventReporter.reportDownload(type, sourceFrom, sourceTag, titleText.getText().toString(), playlistId);
    }

    @Override
    public void onSongAddClick(PlaylistBean.SongBean song) {
        reportEvent("10");
        showSongDialog(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.markconfusegnor;
    }

    private void bindViews() {
        playerView=findViewById(R.id.fl_aew6);
        titleText=findViewById(R.id.sp_ajl7);
        retryButton=findViewById(R.id.sa_aHG4);
        songList=findViewById(R.id.ll_aNf8);
        shareText=findViewById(R.id.fl_aFL0);
        addText=findViewById(R.id.rv_acw7);
        countText=findViewById(R.id.ll_aQz7);
        coverImage=findViewById(R.id.rv_ahi8);
        backgroundImage=findViewById(R.id.btn_abq2);
        progressBar=findViewById(R.id.rv_agc9);
        currentTimeText=findViewById(R.id.sa_apI7);
        durationText=findViewById(R.id.rv_asH7);
        playIcon=findViewById(R.id.sp_aHM1);
        toggleButton=findViewById(R.id.ll_asr0);
        panel=findViewById(R.id.rl_aDd2);
        adImage=findViewById(R.id.ll_ajA7);
        hintText=findViewById(R.id.iv_aCN4);
        reportText=findViewById(R.id.rv_aFx1);
        helpText=findViewById(R.id.sp_apQ1);
        modeButton1=findViewById(R.id.btn_aos0);
        modeButton2=findViewById(R.id.ll_asQ3);
        modeButton3=findViewById(R.id.sa_aGE7);
        moreButton=findViewById(R.id.rl_aQb7);

        toggleButton.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
        findViewById(R.id.fl_ane8).setOnClickListener(clickListener);
        findViewById(R.id.rv_aGR6).setOnClickListener(clickListener);
        findViewById(R.id.fl_aGe8).setOnClickListener(clickListener);
        findViewById(R.id.rl_aDc9).setOnClickListener(clickListener);
        findViewById(R.id.btn_adJ9).setOnClickListener(clickListener);
        findViewById(R.id.rl_aEF0).setOnClickListener(clickListener);
        findViewById(R.id.rv_aFx1).setOnClickListener(clickListener);
        findViewById(R.id.sp_apQ1).setOnClickListener(clickListener);
        reportText.setOnClickListener(clickListener);
        helpText.setOnClickListener(clickListener);
        // The activity is the adapter's listener, so row taps arrive in onSongClick,
        // onSongAddClick and onSongMoreClick.
        songAdapter = new SongAdapter2(this);
        songAdapter.setListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        songList.setLayoutManager(mLayoutManager);
        songList.setAdapter(songAdapter);
        // The retry button listener is empty, so a tap on it does nothing.
        retryButton.setOnClickListener(v -> {
        });
        progressBar.setOnSeekBarChangeListener(this);
        helpText.setText(StringDecoder.getInstance().getString(1274));
        String text2 = StringDecoder.getInstance().getString(1307);
        reportText.setText(text2);
        String text = StringDecoder.getInstance().getString(1310);
        List<String> adUrlList = PrefsHelper.getStringList(this, PrefKeys.textUpperA3);
        // The hint text takes the first stored entry or "" when the list is empty. The ad image
        // loads the third entry and is hidden, but keeps its space, when there are fewer than
        // three.
        hintText.setText(TextFormatter.format(text, adUrlList.size() > 0 ? adUrlList.get(0) : ""));
        if (adUrlList.size() > 2) {
            ImageLoader.load(this, adImage, adUrlList.get(2), R.drawable.thenrecursivespll);
        } else {
            adImage.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * An empty URL leaves the current player as it is. Otherwise the old player is released before
     * a new one is built and given the source, so only one player is ever attached to the view.
     */
    private void playSong(String mediaUrl) {
        if (TextUtils.isEmpty(mediaUrl)) {
            return;
        }
        releasePlayer();
        initPlayer();
        prepareSource(mediaUrl);
    }

    private void releasePlayer() {
        if (this.player != null) {
            // The listener is removed first, so the state change caused by stop does not reach
            // this activity.
            this.player.removeListener(this);
            this.player.stop();
            this.player.release();
            player = null;
        }
    }

    private void initPlayer() {

        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);
        player = new SimpleExoPlayer.Builder(this)
                .setTrackSelector(trackSelector)
                .build();
        this.playerView.setPlayer(player);
        player.addListener(this);
        // Uses the pending autoPlay once and then sets it to true. The first song loaded without a
        // starting id therefore starts paused, while every later player plays at once.
        player.setPlayWhenReady(autoPlay);
        player.seekToDefaultPosition();
        autoPlay = true;
    }

    private void refreshPlayState() {
        // Returns early when nothing is current or the list is empty. Otherwise only the current
        // song's row gets the live play state and every other row is cleared, e.g. after a pause
        // all rows show as not playing.
        if (currentSong == null || songs.size() <= 0) {
            return;
        }
        for (PlaylistBean.SongBean song : songs) {
            if (TextUtils.equals(currentSong.yid, song.yid)) {
                song.playStatus = isPlaying();
            } else {
                song.playStatus = false;
            }
        }
        songAdapter.notifyDataSetChanged();
    }

    private void loadPlaylist() {
        // The response is parsed in onFailure; onSuccess does nothing. Nothing changes unless the
        // playlist data has at least one song.
        ApiRequests.postNonEmptyString(playlistId, new ResultCallback() {
            @Override
            public void onSuccess(int code, String result) {

            }

            @Override
            public void onFailure(int code, String result) {
                PlaylistBean bean = JsonUtils.fromJson(result, PlaylistBean.class);
                if (bean.data != null && bean.data.songs_info != null && bean.data.songs_info.size() > 0) {
                    coverUrlTemplate = bean.data.cover;
                    titleText.setText(bean.data.playlist_name);
                    songs.addAll(bean.data.songs_info);
                    // With a starting song its stream was requested in onCreate, so here only its
                    // cover is shown and its row marked; if no row has that yid, currentSong stays
                    // null.
                    if (!TextUtils.isEmpty(initialSongId)) {
                        String coverUrl = coverUrlTemplate.replace("##", initialSongId);
                        showCover(coverUrl);
                        ImageLoader.load(PlaylistActivity.this, coverImage, coverUrl, R.drawable.shipcircuitmcro);
                        for (PlaylistBean.SongBean song : songs) {
                            if (TextUtils.equals(song.yid, initialSongId)) {
                                currentSong = song;
                                song.selectStatus = true;
                                song.playStatus = true;
                                break;
                            }
                        }
                    } else {
                        // Without a starting song the first row becomes current and its URL is
                        // requested; it is marked selected but not playing, because autoPlay is
                        // still false.
                        currentSong = songs.get(0);
                        String coverUrl = coverUrlTemplate.replace("##", songs.get(0).yid);
                        showCover(coverUrl);
                        ImageLoader.load(PlaylistActivity.this, coverImage, coverUrl, R.drawable.shipcircuitmcro);
                        requestSongUrl(songs.get(0).yid);
                        songs.get(0).selectStatus = true;
                    }

                    // Reports the playlist name and the song count as text, e.g. "12" for twelve
                    // rows.
                    EventReporter.reportLogin(sourceFrom, sourceTag, bean.data.playlist_name, playlistId, "" + songs.size());
                    songAdapter.setData(songs, coverUrlTemplate);
                    songAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void requestSongUrl(String songId) {
        // The loading view is shown for the request and hidden in both callbacks.
        showLoading(0);
        ApiRequests.postStringOnlyAlt(songId, new ResultCallback() {
            @Override
            public void onSuccess(int code, String result) {
                hideLoading();
            }

            @Override
            public void onFailure(int code, String result) {
                SongUrlBean songUrlBean = JsonUtils.fromJson(result, SongUrlBean.class);
                // A missing answer, missing data or empty m4a URL shows a toast and tears down the
                // timer and the player, leaving no playback.
                if (songUrlBean == null || songUrlBean.data == null || TextUtils.isEmpty(songUrlBean.data.m4a)) {
                    ToastUtils.show(StringDecoder.decode("",""));
                    stopProgressTimer();
                    releasePlayer();
                } else {
                    playSong(songUrlBean.data.m4a);
                }
                hideLoading();
            }
        });
    }

    // Ticks on the main thread and refreshes the progress while the timer is active
    private Disposable createProgressTimer() {
        // interval emits on a background scheduler; observeOn moves each tick to the main thread
        // before it touches the views and the player.
        return Observable.interval(PROGRESS_INTERVAL_MS, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .filter(new io.reactivex.functions.Predicate<Long>() {
                    @Override
                    public boolean test(@NonNull Long aLong) throws Exception {
                        return isProgressTimerActive();
                    }
                }).subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        updateProgress();
                    }
                });
    }

    private void prepareSource(String mediaUrl) {
        // A null player means the source is built and then dropped.
        MediaSource mediaSource = createMediaSource2(mediaUrl, null);
        if (player != null) {
            player.prepare(mediaSource);
        }
    }

    private void showCover(String url) {
        // Skipped when the background view was not found in the layout.
        if (backgroundImage == null) {
            return;
        }
        ImageLoader.loadBackground(this, backgroundImage, url, R.drawable.makecommandgnor);
    }

    private void showSongDialog(int type) {
        // Type 0 comes from the more actions and type 1 from the add and share actions; the
        // playlist id goes with both.
        ShareDialog3 dialog = new ShareDialog3(this, type, playlistId);
        dialog.show();
    }

    private void updateProgress() {
        // The player gives milliseconds, so 90500 ms is shown as 90 seconds, and the bar max and
        // progress are set in milliseconds for onStopTrackingTouch to seek with.
        long currentPosition = player.getCurrentPosition();
        long duration = player.getDuration();
        String endTime = TimeFormatter.formatDuration(duration / 1000L);
        String currentTime = TimeFormatter.formatDuration(currentPosition / 1000L);
        currentTimeText.setText(currentTime);
        durationText.setText(endTime);
        progressBar.setMax((int) duration);
        progressBar.setProgress((int) currentPosition);
    }


    /**
     * A single listener shared by all clickable views in bindViews, forwarding to handleClick.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleClick(v);
        }
    };

    /**
     * Puts the four values that onCreate reads back, in the same order: source, tag, playlist id
     * and starting song id.
     */
    public static void start(Context context, String sourceFrom, String sourceTag, String playlistId, String initialSongId) {
        Intent mIntent = new Intent(context, PlaylistActivity.class);
        mIntent.putExtra(StringDecoder.decode("",""), sourceFrom);
        mIntent.putExtra(StringDecoder.decode("",""), sourceTag);
        mIntent.putExtra(StringDecoder.decode("",""), playlistId);
        mIntent.putExtra(StringDecoder.decode("",""), initialSongId);
        context.startActivity(mIntent);
    }

    @Override
    public void onSongMoreClick(PlaylistBean.SongBean song) {
        reportEvent("9");
        showSongDialog(0);
    }

    /** Song rows were checked or unchecked (SongAdapter): whether any is selected now. */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Sets the starting icons and labels. The play pair begins as 101 and 149, and the first start
     * or pause call sets both icons together.
     */
    protected void bindIcons() {
        modeButton1.setMyImageDrawable(155);
        modeButton2.setMyImageDrawable(335);
        modeButton3.setMyImageDrawable(38);
        playIcon.setMyImageDrawable(101);
        toggleButton.setMyImageDrawable(149);
        moreButton.setMyImageDrawable(59);
        countText.setText(StringDecoder.getInstance().getString(213));
        addText.setText(StringDecoder.getInstance().getString(1270));
        shareText.setText(StringDecoder.getInstance().getString(146));
    }

    protected void startProgressTimer() {
        // Any running timer is disposed first, so repeated READY states or starts never leave two
        // tickers running.
        if (progressTimer != null) {
            progressTimer.dispose();
        }
        progressTimer = createProgressTimer();
    }

    protected void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.dispose();
        }
        progressTimer = null;
    }
}
