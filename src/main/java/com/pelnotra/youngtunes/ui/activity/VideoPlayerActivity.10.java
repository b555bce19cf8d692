package com.pelnotra.youngtunes.ui.activity;

import android.media.AudioManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.data.bean.SectionBean;
import com.pelnotra.youngtunes.data.bean.CastWorksBean;
import com.pelnotra.youngtunes.data.bean.SectionItemBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.ui.dialogs.ActionDialog2;
import com.pelnotra.youngtunes.ui.dialogs.SubtitleDialog;
import com.pelnotra.youngtunes.ui.popwindow.ListPopupDialog;
import com.pelnotra.youngtunes.ui.widget.AdBannerView;
import com.pelnotra.youngtunes.ui.widget.ControlButtonView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TimeFormatter;
import com.pelnotra.youngtunes.util.TimeUtils;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;
import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;

/**
 * Player screen that also serves as the ExoPlayer listener, seek bar listener, click handler and
 * gesture listener. Most player and analytics callbacks below only forward to the interface's
 * default method, so overriding one here replaces that default.
 */
public class VideoPlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {
    private io.reactivex.disposables.Disposable loadDisposable;
    View bottomDivider;

    AdBannerView adBanner;
    protected io.reactivex.disposables.Disposable timerDisposable;
    private boolean castConnected;
    private boolean adShowing;
    private boolean bannerVisible;
    private boolean discoveryStarted;
    private player.PlayerWrapper player;
    private CastContext castContext;
    private CastSession castSession;
    public LinearLayout anchorLayout;
    LinearLayout adBannerLayout2;
    ControlButtonView brightnessButton;
    VideoGestureView gestureView;
    ActionDialog2 controlsDialog;
    private ListPopupDialog moviePopup;
    private ListPopupDialog episodePopup;
    private boolean autoNext;
    private boolean adShown;
    private String movieId;
    private int sourceType;
    private int castMode;
    boolean isFullscreen2;
    TextView currentTimeText2;
    TextView durationLabel;
    SubtitleDialog subtitleDialog;
    /***
     * 音量最大值
     */
    private int maxVolume = 0;

    /**
     * 当前音量
     */
    private int decodeRetries = 0;

    /**
     * Starts empty rather than null, because it is passed straight into event reports.
     */
    String movieTitle = "";

    private AudioManager audioManager;
    private boolean controlsVisible2 = false;
    private boolean isExiting = false;

    private boolean autoPlay2 = true;

    private boolean isFirstLoad = false;

    /**
     * Starts at 1 and is set to 2 after a user seek.
     */
    private int decodeMode = 1;

    public DiscoveryManager discoveryManager;
    private long lastPauseTime;


    private long bufferedDuration = 0;
    private long lastAdShownTime = 0;
    private long hideDelayStart = 0;
    private long lastEventTime = 0;

    private int finishReason = 0;
    private String lastStatus = "0";
    int bufferedPercent = 0;
    boolean enabled = true;
    private int reportCount = 0;
    private boolean isLoaded = false;

    /**
     * A single listener instance is kept for the activity's lifetime, so startDiscovery always
     * registers the same object.
     */
    private final DiscoveryManagerListener discoveryListener = new DeviceDiscoveryListener(this);


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user update the labels; programmatic progress updates are ignored.
        // Progress is in milliseconds: 65000 becomes 65 seconds before formatting.
        if (fromUser) {
            String formatted = TimeFormatter.formatDuration(progress / 1000);
            currentTimeText2.setText(formatted);
            durationLabel.setText(formatted);
            // Each drag step pushes back the auto-hide, so the controls stay visible while
            // scrubbing.
            restartHideControlsTimer();
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cast session is bound before anything below reads cast state.
        bindCastSession();
        dismissPopups();
        // Unlocked features clear adShown on every resume.
        boolean isUnlockedAlt = AdBrandManager.getInstance().hasUnlockedFeatures();
        if (isUnlockedAlt) {
            adShown = false;
        }
        this.lastPauseTime = System.currentTimeMillis();
        // Playback resumes only outside cast mode 1, with autoPlay2 set and autoNext clear. While
        // controlsDialog exists this returns early, so isExiting, ad visibility and ad refresh are
        // left as they were.
        if (castMode != 1 && this.autoPlay2) {
            if (controlsDialog != null) {
                return;
            }
            if (!this.autoNext) {
                resumePlayback();
            }
        }
        this.isExiting = false;
        updateAdVisibility();
        refreshAds();
    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public void onSeekProcessed() {
        Player.Listener.super.onSeekProcessed();
    }

    @Override
    public void onSeekStarted(AnalyticsListener.EventTime eventTime) {
        AnalyticsListener.super.onSeekStarted(eventTime);
    }

    @Override
    public void onShuffleModeChanged(AnalyticsListener.EventTime eventTime, boolean shuffleModeEnabled) {
        AnalyticsListener.super.onShuffleModeChanged(eventTime, shuffleModeEnabled);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(AnalyticsListener.EventTime eventTime, boolean skipSilenceEnabled) {
        AnalyticsListener.super.onSkipSilenceEnabledChanged(eventTime, skipSilenceEnabled);
    }


    /**
     * Ends a user seek. decodeMode and isFirstLoad are set before the seek so they are already in
     * place when the seek is handled.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.decodeMode = 2;
        this.isFirstLoad = true;
        player.PlayerWrapper kVideoView = this.player;
        if (kVideoView != null) {
            // The same millisecond position goes to both the player and the subtitle dialog,
            // keeping the lyric time in step with the video.
            kVideoView.seekTo(seekBar.getProgress());
        }
        SubtitleDialog baseSubtitleDialog = this.subtitleDialog;
        if (baseSubtitleDialog != null) {
            baseSubtitleDialog.updateLyricTime(seekBar.getProgress());
        }

        // Progress is saved with tag "3" after a user seek; onStop uses tag "7".
        saveProgress("3");
        restartHideControlsTimer();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Playback keeps running while an ad or the banner is showing.
        if (!adShowing && !bannerVisible) {
            pausePlayback();
        }
        if (castConnected) {
            finishReason = 1;
            // finish() does not return early, so the ad refresh and progress save below still run
            // when casting.
            finish();
        }
        refreshAds2();
        saveProgress("7");
        // Set from 0 to 1 only once; any other stored value is left untouched.
        if (PrefsHelper.getInt(this, AppConstants.PREF_PLAYER_STOPPED, 0) == 0) {
            PrefsHelper.putInt(this, AppConstants.PREF_PLAYER_STOPPED, 1);
        }
    }

    @Override
    public void onSingleTapGesture(MotionEvent e) {
        togglePanel();
    }

    @Override
    public void onSingleLockTapGesture(MotionEvent e) {
        toggleCommentPanel();
    }

    /**
     * Opens the cast-works popup for one item; a null item does nothing. Ads are cleared first and
     * the banner is reloaded only when this popup is dismissed.
     */
    public void showMoviePopup(MovieListBean.DataBeanX.DataBean.Movies20Bean item) {
        if (item == null) {
            return;
        }
        // Event 18 is reported when the popup opens and event 24 when an entry in it is chosen.
        EventReporter.reportDetailedPlayShare(movieId, movieTitle, sourceType, 18, "", "", 1, 0, item.getTitle(), "", item.getId());
        clearAds();
        moviePopup = new ListPopupDialog(this, item.getTitle(), false);
        moviePopup.showAsDropDown(anchorLayout);
        moviePopup.setItemListener(data -> {
            EventReporter.reportDetailedPlayShare(movieId, movieTitle, sourceType, 24, "", "", 1, 0, item.getTitle(), "", item.getId());
            // A chosen entry opens a second popup holding just that entry, retyped as 0 and titled
            // with the item's title.
            episodePopup = new ListPopupDialog(this, item.getTitle());
            episodePopup.showAsDropDown(anchorLayout);
            List<SectionItemBean> target = new ArrayList<>();
            data.type = 0;
            data.moreTitle = item.getTitle();
            target.add(data);
            episodePopup.setItems(target);
            // Closing the second popup also closes the first, which in turn triggers the banner
            // reload.
            episodePopup.setDismissListener(() -> moviePopup.dismiss());
        });
        moviePopup.setDismissListener(() -> {
            loadBannerAd(adBannerLayout2);
        });

        List<SectionItemBean> relatedItems = new ArrayList<>();

        ApiRequests.postStringValueAlt(item.getId(), new ResultCallback() {
            @Override
            public void onError(int code, String message) {
                // Skipped once the activity is finishing. Otherwise an error hands null to the
                // list, while a successful response always hands a list, possibly empty.
                if (!(VideoPlayerActivity.this).isFinishing()) {
                    getQualityPopup(VideoPlayerActivity.this).setItems(null);
                }
            }

            @Override
            public void onResponse(int code, String response) {
                CastWorksBean result = JsonUtils.fromJson(response, CastWorksBean.class);
                // An unparsable response leaves the popup list unchanged.
                if (result != null) {
                    CastWorksBean.DataBean data = result.getData();
                    List<SectionBean> movie20 = data.getCast_movie_20();
                    List<MovieListBean.DataBeanX.DataBean.Movies20Bean> movieFeature = data.getCast_movie();
                    List<SectionBean> tvShow20 = data.getCast_tvshow_20();
                    List<MovieListBean.DataBeanX.DataBean.Movies20Bean> tvShowFeature = data.getCast_tvshow();


                    // Each section adds two rows: a header of type 3, then its content of type 0.
                    // Movie sections come before TV show sections, so 2 movie sections and 1 TV
                    // show section give 6 rows.
                    if (movie20 != null && movie20.size() > 0) {
                        for (SectionBean bean : movie20) {
                            SectionItemBean d1 = new SectionItemBean();
                            d1.type = 3;
                            d1.mlist_id = item.getId();
                            d1.videoType = bean.getInfo_type();
                            d1.data_type = bean.getData_type();
                            d1.secdisplayname = StringResolver.getInstance().getString(124);
                            d1.secname = bean.getSecname();
                            // The header gets a "see all" title only when seeall is exactly "1".
                            if (TextUtils.equals("1", bean.getSeeall())) {
                                d1.moreTitle = bean.getSeeall_value();
                            }
                            // The header carries the shared movie feature list only when that list
                            // is non-empty; otherwise its featureData is left unset.
                            if (movieFeature != null && movieFeature.size() > 0) {
                                d1.featureData = movieFeature;
                            }
                            relatedItems.add(d1);

                            SectionItemBean d2 = new SectionItemBean();
                            d2.type = 0;
                            d2.mlist_id = item.getId();
                            d2.secdisplayname = bean.getName();
                            d2.secname = bean.getSecname();
                            d2.videoType = bean.getInfo_type();
                            d2.moreTitle = item.getTitle();
                            d2.display_type = bean.getDisplay_type();
                            d2.data_type = bean.getData_type();
                            d2.featureData = bean.getData();
                            relatedItems.add(d2);
                        }
                    }

                    if (tvShow20 != null && tvShow20.size() > 0) {
                        for (SectionBean bean : tvShow20) {
                            SectionItemBean d1 = new SectionItemBean();
                            d1.type = 3;
                            d1.mlist_id = item.getId();
                            d1.videoType = bean.getInfo_type();
                            d1.data_type = bean.getData_type();
                            d1.secdisplayname = StringResolver.getInstance().getString(204);
                            d1.secname = bean.getSecname();
                            if (TextUtils.equals("1", bean.getSeeall())) {
                                d1.moreTitle = bean.getSeeall_value();
                            }
                            // Same rule as for movies, using the TV show feature list.
                            if (tvShowFeature != null && tvShowFeature.size() > 0) {
                                d1.featureData = tvShowFeature;
                            }
                            relatedItems.add(d1);

                            SectionItemBean d3 = new SectionItemBean();
                            d3.type = 0;
                            d3.mlist_id = item.getId();
                            d3.secdisplayname = bean.getName();
                            d3.secname = bean.getSecname();
                            d3.videoType = bean.getInfo_type();
                            d3.moreTitle = item.getTitle();
                            d3.display_type = bean.getDisplay_type();
                            d3.data_type = bean.getData_type();
                            d3.featureData = bean.getData();
                            relatedItems.add(d3);
                        }
                    }

                    getQualityPopup(VideoPlayerActivity.this).setItems(relatedItems);
                }
            }
        });

    }


    /**
     * True only while a timer subscription exists and has not been disposed. A null subscription
     * means no timer was ever started.
     */
    public boolean isTimerRunning() {
        io.reactivex.disposables.Disposable d = this.timerDisposable;
        return d != null && !d.isDisposed();
    }

    /***
     * 开始扫描
     */
    protected void startDiscovery() {
        // Does nothing until the time stored under PREF_DISCOVERY_TIME is up; a missing value
        // reads as 0.
        if (!TimeUtils.isTimeUp(PrefsHelper.getLong(App.getInstance(), AppConstants.PREF_DISCOVERY_TIME, 0L))) {
            return;
        }
        // The discovery manager is configured, given the listener and started only on the first
        // call, so the listener is never added twice. It is stopped again after a delay.
        if (!this.discoveryStarted) {
            this.discoveryStarted = true;
            this.discoveryManager = DiscoveryManager.getInstance();
            this.discoveryManager.registerDefaultDeviceTypes();
            // Pairing is switched off, so discovery does not ask for device pairing.
            this.discoveryManager.setPairingLevel(DiscoveryManager.PairingLevel.OFF);
            this.discoveryManager.setServiceIntegration(true);
            this.discoveryManager.addListener(this.discoveryListener);
            DiscoveryManager.getInstance().start();
            stopDiscoveryDelayed();
        } else if (isPlayLockPassed()) {
            showUnlockDialog();
        }
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTrackSelectionParametersChanged(AnalyticsListener.EventTime eventTime, TrackSelectionParameters parameters) {
        AnalyticsListener.super.onTrackSelectionParametersChanged(eventTime, parameters);
    }


    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }


    @Override
    public void onUpstreamDiscarded(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onUpstreamDiscarded(eventTime, mediaLoadData);
    }

    @Override
    public void onVideoCodecError(AnalyticsListener.EventTime eventTime, Exception exception) {
        AnalyticsListener.super.onVideoCodecError(eventTime, exception);
    }

    @Override
    public void onVideoDecoderInitialized(AnalyticsListener.EventTime eventTime, String decoderName, long initializationDurationMs) {
        AnalyticsListener.super.onVideoDecoderInitialized(eventTime, decoderName, initializationDurationMs);
    }


    @Override
    public void onVideoDecoderReleased(AnalyticsListener.EventTime eventTime, String decoderName) {
        AnalyticsListener.super.onVideoDecoderReleased(eventTime, decoderName);
    }

    @Override
    public void onVideoDisabled(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsListener.super.onVideoDisabled(eventTime, decoderCounters);
    }

    @Override
    public void onVideoEnabled(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsListener.super.onVideoEnabled(eventTime, decoderCounters);
    }

    @Override
    public void onVideoFrameProcessingOffset(AnalyticsListener.EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
        AnalyticsListener.super.onVideoFrameProcessingOffset(eventTime, totalProcessingOffsetUs, frameCount);
    }

    @Override
    public void onVideoInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format) {
        AnalyticsListener.super.onVideoInputFormatChanged(eventTime, format);
    }


    @Override
    public void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        AnalyticsListener.super.onVideoSizeChanged(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }


    @Override
    public void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A drag over half the view height spans the whole volume range
        float step = (float) (gestureView.getHeight() * 0.5 / maxVolume);
        // Moving the finger up makes e1.y - e2.y positive and raises the volume from the
        // decodeRetries baseline. With height 1000 and maxVolume 15 the step is about 33.3 px, so
        // a 100 px upward drag from 5 gives 8. maxVolume must be set before any gesture, since it
        // is the divisor.
        int volume = (int) ((e1.getY() - e2.getY()) / step + decodeRetries);
        // 3 is AudioManager.STREAM_MUSIC, and flag 1 (FLAG_SHOW_UI) shows the system volume UI.
        audioManager.setStreamVolume(3, volume, 1);
    }

    @Override
    protected int getLayoutId() {
        return com.pelnotra.youngtunes.R.layout.saverestoresorc;
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onAudioDecoderInitialized(AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        AnalyticsListener.super.onAudioDecoderInitialized(eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public void onAudioInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        AnalyticsListener.super.onAudioInputFormatChanged(eventTime, format, decoderReuseEvaluation);
    }

    @Override
    public void onAudioSessionIdChanged(AnalyticsListener.EventTime eventTime, int audioSessionId) {
        AnalyticsListener.super.onAudioSessionIdChanged(eventTime, audioSessionId);
    }

    @Override
    public void onAvailableCommandsChanged(AnalyticsListener.EventTime eventTime, Player.Commands commands) {
        AnalyticsListener.super.onAvailableCommandsChanged(eventTime, commands);
    }


    @Override
    public void onCues(AnalyticsListener.EventTime eventTime, List cues) {
        AnalyticsListener.super.onCues(eventTime, cues);
    }

    @Override
    public void onDeviceInfoChanged(AnalyticsListener.EventTime eventTime, DeviceInfo deviceInfo) {
        AnalyticsListener.super.onDeviceInfoChanged(eventTime, deviceInfo);
    }


    @Override
    public void onDeviceVolumeChanged(AnalyticsListener.EventTime eventTime, int volume, boolean muted) {
        AnalyticsListener.super.onDeviceVolumeChanged(eventTime, volume, muted);
    }

    @Override
    public void onDrmSessionAcquired(AnalyticsListener.EventTime eventTime, int state) {
        AnalyticsListener.super.onDrmSessionAcquired(eventTime, state);
    }

    @Override
    public void onEvents(Player player, AnalyticsListener.Events events) {
        AnalyticsListener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(AnalyticsListener.EventTime eventTime, long maxSeekToPreviousPositionMs) {
        AnalyticsListener.super.onMaxSeekToPreviousPositionChanged(eventTime, maxSeekToPreviousPositionMs);
    }

    @Override
    public void onMediaItemTransition(AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int reason) {
        AnalyticsListener.super.onMediaItemTransition(eventTime, mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {
        AnalyticsListener.super.onMediaMetadataChanged(eventTime, mediaMetadata);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }


    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackParametersChanged(AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {
        AnalyticsListener.super.onPlaybackParametersChanged(eventTime, playbackParameters);
    }


    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onPlayerReleased(AnalyticsListener.EventTime eventTime) {
        AnalyticsListener.super.onPlayerReleased(eventTime);
    }


    @Override
    public void onPlayerStateChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int playbackState) {
        AnalyticsListener.super.onPlayerStateChanged(eventTime, playWhenReady, playbackState);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }


}
