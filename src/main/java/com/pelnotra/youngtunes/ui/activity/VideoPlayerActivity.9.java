package com.pelnotra.youngtunes.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.connectsdk.device.ConnectableDevice;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.InterstitialAdManager2;
import com.pelnotra.youngtunes.mvc.apptools.admopub.RewardedAdManager;
import com.pelnotra.youngtunes.ui.popwindow.TipPopupWindow;
import com.pelnotra.youngtunes.ui.widget.PlayerOverlayView;
import com.pelnotra.youngtunes.util.AnalyticsTracker;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.ConfigRefresher;
import com.pelnotra.youngtunes.util.DownloadHelper;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.HandlerUtil;
import com.pelnotra.youngtunes.util.MediaControlBinder;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TimeFormatter;
import com.pelnotra.youngtunes.view.videogesture.BrightnessHelper;
import com.pelnotra.youngtunes.view.videogesture.BrightnessIndicator;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import player.PlayerWrapper;

/**
 * 视频播放的的核心界面
 */
public class VideoPlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {

    private String movieId;
    private int sourceType;
    private int lastState;
    private String categoryName;
    private String subtitleSource;
    private String artist;
    private String accountId;
    private boolean isFirstLoad;
    private boolean hasLocalFallback = false;
    private boolean isDownloadPending = false;
    private float playbackSpeed4 = 1.0F;
    private boolean isAudioOnly = false;
    private int finishReason = 0;

    public LinearLayout llHeader;
    PlayerOverlayView brightnessPanel;
    PlayerOverlayView overlayView;
    View castControls;
    TextView durationText3;
    TextView titleText;
    TextView durationView2;
    TextView currentTimeText2;
    SeekBar seekBar;
    SeekBar brightnessSeekBar;
    SeekBar volumeSeekBar;
    FrameLayout videoContainer;
    LinearLayout adBannerLayout2;
    LinearLayout bottomBar;
    BrightnessIndicator gestureIndicator;

    MediaControlBinder playbackController;
    private int currentIndex;
    TipPopupWindow menuPopup = null;
    private CastContext castContext;
    private CastSession castSession; // 投屏会话
    private boolean castAvailable;
    private boolean castConnected;
    private boolean adShowing;
    private boolean bannerVisible;
    private boolean playerPrepared;

    private PlayerWrapper player;
    private DownloadHelper downloadManager;
    private AudioManager audioManager;
    private BrightnessHelper brightnessHelper;
    private Window playerWindow;
    private WindowManager.LayoutParams windowParams;

    private String videoUrl;
    private String subtitlePath;
    private long resumePosition;
    private int selectedIndex;
    private long playStartTime;
    private long startTime;
    private long bufferStartTime;
    private long lastAdTime2;
    private int pauseType;
    boolean controlsShown;
    boolean isFullscreen2;
    float gestureStartX;
    float gestureStartY;
    float gestureScale;

    private String defaultType = "1";
    private int retryCount = 0;
    private int decodeRetries = 0;
    private float playbackSpeed2 = 1.0F;
    String movieTitle = "";
    private boolean controlsVisible2 = false;
    private String lastPlayedId = "0";
    int adIntervalMs = (Integer) PrefsUtil.get(AppContext.getContext(), PrefKeys.AD_INTERVAL, 0);
    private boolean hasSeeked = false;
    private long seekTarget = -1L;
    private int bufferCount = 0;
    boolean autoPlay = true;
    boolean isCompleted = false;
    private int reportCount = 0;
    private int selectedQuality = 0;
    private int subtitleIndex = 0;
    private boolean subtitleEnabled = false;

    public List<ConnectableDevice> connectedDevices = new ArrayList<>();

    /**
     * 键盘事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullscreen2) {
                if (brightnessPanel != null) {
                    brightnessPanel.setVisibility(View.VISIBLE);
                }
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private VideoPlayerActivity.HomeKeyReceiver homeKeyReceiver;

    public class HomeKeyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(StringResolver.decode("", ""));
                if (!VideoPlayerActivity.isAudioOnlyMode(VideoPlayerActivity.this)
                        && TextUtils.equals(reason, StringResolver.decode("", ""))) {
                    VideoPlayerActivity.setHomePressed(VideoPlayerActivity.this, true);
                    VideoPlayerActivity.hasPlayedSource(VideoPlayerActivity.this, "2");
                }
            }
        }
    }


    private Disposable loadDisposable;

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigRefresher.getInstance().remove("HevkActivity");
        ConfigRefresher.getInstance().add("HevkActivity", this);
        AdBrandManager.getInstance().interstitialLoaded = false;
        AdBrandManager.getInstance().debugMode = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        movieId = getIntent().getStringExtra(StringResolver.decode("", ""));
        sourceType = getIntent().getIntExtra(StringResolver.decode("", ""), 0);
        lastState = getIntent().getIntExtra(StringResolver.decode("", ""), 0);
        categoryName = getIntent().getStringExtra(StringResolver.decode("", ""));
        subtitleSource = getIntent().getStringExtra(StringResolver.decode("", ""));
        artist = getIntent().getStringExtra(StringResolver.decode("", ""));
        accountId = getIntent().getStringExtra(StringResolver.decode("", ""));
        isFirstLoad = getIntent().getBooleanExtra(StringResolver.decode("", ""), false);
        hasLocalFallback = getIntent().getBooleanExtra(StringResolver.decode("", ""), false);
        isDownloadPending = getIntent().getBooleanExtra(StringResolver.decode("", ""), false);
        playbackSpeed4 = getIntent().getFloatExtra(StringResolver.decode("", ""), 1.0f);
        isAudioOnly = getIntent().getBooleanExtra(StringResolver.decode("", ""), false);
        MovieDataManager.getInstance().deleteRecord(movieId);

        bindViews();
        currentIndex = 1;
        loadSource(movieId);
        loadBannerAd(adBannerLayout2);
        registerAdListeners();
        // 配置值以秒为单位，未配置时默认30秒
        adIntervalMs = adIntervalMs == 0 ? 30000 : adIntervalMs * 1000;

        // 注册home按键监听广播
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        homeKeyReceiver = new HomeKeyReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(homeKeyReceiver, intentFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(homeKeyReceiver, intentFilter);
        }

        startTime = System.currentTimeMillis();
        bufferStartTime = System.currentTimeMillis();
        togglePanel();
        setupPlaybackListener();
        initCast();
        setupEpisodeListeners();
        lastAdTime2 = System.currentTimeMillis();
        AnalyticsTracker.trackDailyOpen();
        refreshTexts();
        initDownloadManager();
    }

    @Override
    public void onCues(EventTime eventTime, CueGroup cueGroup) {
        AnalyticsListener.super.onCues(eventTime, cueGroup);
    }

    @Override
    public void onDecoderDisabled(EventTime eventTime, int i, DecoderCounters decoderCounters) {
        AnalyticsListener.super.onDecoderDisabled(eventTime, i, decoderCounters);
    }

    @Override
    public void onDecoderEnabled(EventTime eventTime, int i, DecoderCounters decoderCounters) {
        AnalyticsListener.super.onDecoderEnabled(eventTime, i, decoderCounters);
    }

    @Override
    public void onDecoderInitialized(EventTime eventTime, int i, String s, long l) {
        AnalyticsListener.super.onDecoderInitialized(eventTime, i, s, l);
    }

    @Override
    public void onDecoderInputFormatChanged(EventTime eventTime, int i, Format format) {
        AnalyticsListener.super.onDecoderInputFormatChanged(eventTime, i, format);
    }


    @Override
    protected void onDestroy() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
        stopProgressTimer();
        releasePlayer();
        RewardedAdManager.adShowing = false;
        EventReporter.reportSearchEvent(lastPlayedId);
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
        super.onDestroy();
        if (playbackController != null) {
            playbackController.unbind();
        }
        dismissPopup();
        releaseAds();
        if (downloadManager != null) {
            downloadManager.release();
            downloadManager = null;
        }
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int i, boolean b) {
        Player.Listener.super.onDeviceVolumeChanged(i, b);
    }

    @Override
    public void onDoubleTapGesture(MotionEvent motionEvent) {
        if (isCastPlaying()) { // 正在播放则暂停，否则继续播放
            controlsVisible2 = true;
            pauseType = 1;
            pausePlayback();
        } else {
            resumePlayback();
        }
    }

    @Override
    public void onDown(MotionEvent motionEvent) {
        if (player != null) {
            lastClickTime = player.getPlayer().getContentPosition();
        }

        decodeRetries = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        playbackSpeed2 = windowParams.screenBrightness;
        if (playbackSpeed2 == -1) {
            playbackSpeed2 = brightnessHelper.getBrightness() / 255.0f;
        }
    }

    @Override
    public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onDownstreamFormatChanged(eventTime, mediaLoadData);
    }

    @Override
    public void onDrmKeysLoaded(EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysLoaded(eventTime);
    }

    @Override
    public void onDrmKeysRemoved(EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysRemoved(eventTime);
    }

    @Override
    public void onDrmKeysRestored(EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysRestored(eventTime);
    }

    @Override
    public void onDrmSessionAcquired(EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionAcquired(eventTime);
    }

    @Override
    public void onDrmSessionManagerError(EventTime eventTime, Exception e) {
        AnalyticsListener.super.onDrmSessionManagerError(eventTime, e);
    }

    @Override
    public void onDrmSessionReleased(EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionReleased(eventTime);
    }

    @Override
    public void onDroppedVideoFrames(EventTime eventTime, int i, long l) {
        AnalyticsListener.super.onDroppedVideoFrames(eventTime, i, l);
    }

    @Override
    public void onEndFF_REW(MotionEvent motionEvent) {
        restartHideControlsTimer();
        hasSeeked = true;
        saveProgress("5");
    }

    @Override
    public void onEndLongPress(MotionEvent motionEvent) {
        if (loadDisposable2 != null) {
            loadDisposable2.dispose();
        }
        durationText3.setVisibility(View.GONE);
        setPlaybackSpeed(playbackSpeed4);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    private long lastSeekTime = 0;
    private long lastClickTime = 0;

    @Override
    public void onFF_REWGesture(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        hasSeeked = true;
        String formatDuration;
        float f = motionEvent1.getX() - motionEvent.getX(); // 获取点击移动的x坐标
        if (f > 5) {
            gestureIndicator.setMyImageDrawable(277);
            lastSeekTime = (long) (lastClickTime + 500 * f);
            if (player != null && lastSeekTime > player.getDuration()) {
                lastSeekTime = player.getDuration();
            }
        } else if (f < -5) {
            gestureIndicator.setMyImageDrawable(305);
            lastSeekTime = (long) (lastClickTime + 500 * f);
            if (lastSeekTime < 0) {
                lastSeekTime = 0;
            }
        }
        if (player != null) {
            seekBar.setProgress((int)lastSeekTime);
            brightnessSeekBar.setProgress((int)lastSeekTime);
            player.seekTo(lastSeekTime);
            formatDuration = TimeFormatter.formatDuration(lastSeekTime / 1000);
            currentTimeText2.setText(formatDuration);
            if (TextUtils.equals("1", defaultType)) {
                gestureIndicator.setTvProgress(formatDuration + "/" + titleText.getText());
            } else if (TextUtils.equals("2", defaultType)) {
                gestureIndicator.setTvProgress(formatDuration + "/" + durationView2.getText());
            }
            gestureIndicator.setProgressVisibility(View.GONE);
            gestureIndicator.show();
        }
    }

    @Override
    public void onIsLoadingChanged(EventTime eventTime, boolean b) {
        AnalyticsListener.super.onIsLoadingChanged(eventTime, b);
    }

    @Override
    public void onIsPlayingChanged(EventTime eventTime, boolean b) {
        AnalyticsListener.super.onIsPlayingChanged(eventTime, b);
    }

    @Override
    public void onLoadCanceled(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException e, boolean b) {
        AnalyticsListener.super.onLoadError(eventTime, loadEventInfo, mediaLoadData, e, b);
    }

    @Override
    public void onLoadStarted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void onLoadingChanged(EventTime eventTime, boolean b) {
        AnalyticsListener.super.onLoadingChanged(eventTime, b);
    }

    Disposable loadDisposable2;

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        if (loadDisposable2 != null) {
            loadDisposable2.dispose();
        }
        // 长按800毫秒后以3倍速播放
        loadDisposable2 = io.reactivex.z.M6(800, TimeUnit.MILLISECONDS)
                .G5(Schedulers.d())
                .Y3(AndroidSchedulers.mainThread())
                .B5((Long tick) -> {
                    if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        durationText3.setTextSize(15);
                    } else {
                        durationText3.setTextSize(10);
                    }
                    durationText3.setVisibility(View.VISIBLE);
                    setPlaybackSpeed(3.0F);
                });
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long l) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(l);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int i) {
        Player.Listener.super.onMediaItemTransition(mediaItem, i);
    }

    @Override
    public void onMediaMetadataChanged(com.google.android.exoplayer2.MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onMetadata(EventTime eventTime, Metadata metadata) {
        AnalyticsListener.super.onMetadata(eventTime, metadata);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!adShowing && !bannerVisible) {
            pausePlayback();
        }
        releaseCast();
        reportWatchTime(1);
        reportPlayTime();
    }

    private SessionManagerListener<CastSession> castSessionListener = new CastSessionListener();

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        try {
            if (isInPictureInPictureMode) {
                volumeSeekBar.setVisibility(View.VISIBLE);
                hideAds();
                castConnected = true;
                // 画中画模式下移除投屏迷你控制器
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (TextUtils.equals(fragment.getClass().getSimpleName(), MiniControllerFragment.class.getSimpleName())) {
                        fragmentTransaction.remove(fragment);
                        break;
                    }
                }
                fragmentTransaction.commit();
            } else {
                castConnected = false;
                volumeSeekBar.setVisibility(View.GONE);
                if (finishReason == 0) {
                    HandlerUtil.getHandler(App.getInstance()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (App.currentActivity != null && isPipRequested(VideoPlayerActivity.this)) {
                                VideoPlayerActivity.launch(App.currentActivity, getMovieId(VideoPlayerActivity.this), movieTitle, getLastState(VideoPlayerActivity.this), getMediaType(VideoPlayerActivity.this), getPathPrefix(VideoPlayerActivity.this), getSourceId(VideoPlayerActivity.this), true, false, isDetailMode(VideoPlayerActivity.this), true, getRemoteUrl(VideoPlayerActivity.this), isX2Flag(VideoPlayerActivity.this), getPlaybackSpeed(VideoPlayerActivity.this), false);
                                finish();
                            }
                            if (InterstitialAdManager2.getInstance().tryShowAd(App.getInstance(), null)) {
                                EventReporter.reportCountValue(8);
                            }
                        }
                    });
                }
                bannerVisible = false;
                adShowing = false;
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onPlayWhenReadyChanged(EventTime eventTime, boolean b, int i) {
        AnalyticsListener.super.onPlayWhenReadyChanged(eventTime, b, i);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPlaybackStateChanged(EventTime eventTime, int i) {
        AnalyticsListener.super.onPlaybackStateChanged(eventTime, i);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int i) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(i);
    }

    @Override
    public void onPlayerError(EventTime eventTime, PlaybackException playbackException) {
        AnalyticsListener.super.onPlayerError(eventTime, playbackException);
    }
}
