package com.pelnotra.youngtunes.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.ui.dialogs.ButtonListDialog;
import com.pelnotra.youngtunes.ui.dialogs.ThemePickerDialog;
import com.pelnotra.youngtunes.ui.dialogs.CountdownToastDialog;
import com.pelnotra.youngtunes.ui.dialogs.OptionsDialog2;
import com.pelnotra.youngtunes.ui.dialogs.HighClassifyDialog;
import com.pelnotra.youngtunes.ui.widget.AdBannerButton;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.TimeFormatter;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.chromecast.CastHelper;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;
import java.util.Date;
import java.util.List;

import playback.PlayerWrapper;

/**
 * Video playback screen: player state callbacks, cast session events and
 * home key handling.
 */
public class VideoPlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {
    protected static final int HIDE_DELAY_MS = 500;
    FrameLayout playerContainer;
    View bannerView2;
    ProgressBar loadingBar;
    TextView bufferingHint;
    TextView errorText;
    Button retryButton;
    CountdownToastDialog confirmDialog;
    OptionsDialog2 adDialog2 = null;
    AdBannerButton adBannerButton;
    boolean isFullscreen2;
    RelativeLayout topBar;
    TextView durationView2;
    TextView titleText;
    TextView categoryText;

    private ButtonListDialog moreDialog2;
    private ThemePickerDialog themePickerDialog;
    private PlayerWrapper player;
    private CastSession castSession;

    private PlaybackState2 currentSource = new PlaybackState2();
    boolean autoPlayEnabled = false;
    private boolean isMute;
    private boolean autoPlay = true;
    private int categoryId;
    private String pageKey = "";
    String movieTitle = "";
    private String movieId;
    boolean isDownloadedSource = false;
    private int currentIndex;

    private long isAutoHide = 0L;
    private long startTime;
    private long lastBufferTime = 0L;
    private long lastAdLoadTime = 0L;
    private boolean autoPlay2 = true;
    private boolean adShownFlag = true;
    private boolean isFirstLoad = false;
    private int bannerLoadCount;
    private boolean autoNext;

    private String cacheKey;
    boolean isMuted = false;

    private int maxRetries = 3;

    private long lastCheckTime = 0L;
    private long startTime2 = 0L;
    private long bufferedDuration = 0L;
    private long firstFrameTime = -1L;
    private long lastHomeTime = -1L;
    private long lastAdShownTime = 0L;
    private long hideDelayStart = 0L;

    private CastContext castContext;
    String lastSearch = "";
    private String castDeviceName;
    private io.reactivex.disposables.b_2 loadDisposable;
    private long lastAction = 0L;
    private Window window;
    private boolean isBackPressed = false;

    long firstTabTime = 0L;
    private com.pelnotra.youngtunes.ui.popwindow.comment.CommentInputDialog commentInputPopup;
    boolean adLoaded2 = false;
    private HighClassifyDialog adDialog;
    private boolean exitOnBack = false;

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                System.out.println();
                break;
            case Player.STATE_BUFFERING: {
                if (com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager.getInstance().hasUnlockedFeatures()) {
                    errorText.setVisibility(View.GONE);
                } else {
                    errorText.setVisibility(View.VISIBLE);
                }
                loadingBar.setVisibility(View.VISIBLE);
                bufferingHint.setVisibility(View.VISIBLE);
                System.out.println();
                if (adShownFlag) {
                    this.firstFrameTime = System.currentTimeMillis();
                    this.lastHomeTime = System.currentTimeMillis();
                }
                long bufferTime = System.currentTimeMillis();
                this.lastBufferTime = bufferTime;
                long lastReadyTime = this.isAutoHide;
                // a stall that starts more than 500 ms after playback became ready
                boolean stalledAfterReady = (bufferTime - lastReadyTime) > 500;
                if (!this.isFirstLoad && !this.adShownFlag && stalledAfterReady && !this.isBackPressed) {
                    int category = categoryId;
                    if (category == 1 || category == 5) {
                        this.lastAdShownTime++;
                    } else if (category == 8) {
                        this.hideDelayStart++;
                    }
                }
                boolean longGap = (bufferTime - lastReadyTime) > 500;
                if (!this.isFirstLoad && !this.adShownFlag && stalledAfterReady && !this.isBackPressed && longGap) {
                    this.lastAdLoadTime++;
                }
                this.isAutoHide = 0L;
                loadSubtitleState(currentSource);
                break;
            }
            case Player.STATE_READY: {
                adBannerButton.setVisibility(View.GONE);
                this.isAutoHide = System.currentTimeMillis();
                boolean longStall = (this.isAutoHide - this.lastBufferTime) > 10000;
                if (AppUtils.getStartCount() > 2 && this.lastBufferTime > 0 && !this.isFirstLoad && (longStall || this.lastAdLoadTime >= 3)) {
                    this.lastAdLoadTime = 0L;
                    this.showLandscapeAd();
                }
                this.lastBufferTime = 0L;
                this.bannerView2.setVisibility(View.GONE);
                System.out.println();
                loadingBar.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                bufferingHint.setVisibility(View.INVISIBLE);
                retryButton.setVisibility(View.GONE);
                startProgressTimer2();
                if (this.adShownFlag) {
                    this.adShownFlag = false;
                    this.startTime = System.currentTimeMillis() - this.startTime;
                    this.firstFrameTime = (System.currentTimeMillis() - this.firstFrameTime) / 1000;
                    this.lastHomeTime = System.currentTimeMillis() - this.lastHomeTime;
                    playOrCast(0);
                    topBar.setVisibility(View.VISIBLE);
                    restartHideControlsTimer();
                }
                if (this.isBackPressed)
                    this.isBackPressed = false;
                long duration = player != null ? player.getDuration() : 0L;
                if (player != null) {
                    player.getPlayer().getContentPosition();
                    long duration2 = duration / 1000;
                    String totalTimeStr = TimeFormatter.formatDuration(duration2);
                    titleText.setText(totalTimeStr);
                    durationView2.setText(totalTimeStr);
                    loadSubtitleState(currentSource);
                    if (maxRetries == 3) {
                        maxRetries = 1;
                        bufferedDuration = (new Date().getTime() - this.bufferedDuration) / 1000;
                    }
                    lastCheckTime = duration2;
                    if (!AppContext.isCastEnabled(this) || !autoPlay2)
                        pausePlayback();
                    if (AppContext.isCastEnabled(this) && !autoPlayEnabled) {
                        if (isCastPlaying()) {
                            if (isDownloadedSource) {
                                showTypeHint(true);
                            } else if (lastAction == 1L)
                                showTypeHint(false);
                        }
                    }
                    if (autoNext)
                        pausePlayback();
                }
                if (this.isFirstLoad) {
                    this.isFirstLoad = false;
                }
                reportPlayProgress(currentSource);
                startDiscovery();
                break;
            }
            case Player.STATE_ENDED: {
                stopProgressTimer();
                System.out.println();
                break;
            }
            default:
                break;
        }
    }

    private class CastSessionListener implements SessionManagerListener<CastSession> {
        @Override
        public void onSessionEnded(CastSession session, int error) {
            processPendingAd(VideoPlayerActivity.this, 1);
            resumePlayback();
            setCasting(VideoPlayerActivity.this, false);
            CastHelper.onCastEnded(VideoPlayerActivity.this);
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
        }

        @Override
        public void onSessionSuspended(@NonNull CastSession session, int error) {
        }

        @Override
        public void onSessionStarting(@NonNull CastSession session) {
        }

        @Override
        public void onSessionEnding(@NonNull CastSession aCastSession) {
        }

        @Override
        public void onSessionResuming(@NonNull CastSession aCastSession, @NonNull String sessionId) {
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            String movieId2 = getMovieId(VideoPlayerActivity.this);
            VideoPlayerActivity activity = VideoPlayerActivity.this;
            EventReporter.reportTenFields("1", movieId2, activity.movieTitle, "2", "2", "1", "", "1", getRemoteUrl(activity), "", "");
            setCastSession(VideoPlayerActivity.this, session);
            hideSeekPreview(VideoPlayerActivity.this);
            CastHelper.onCastStarted(VideoPlayerActivity.this, 1);
        }

        @Override
        public void onSessionStartFailed(@NonNull CastSession session, int error) {
            EventReporter.reportTenFields("1", getMovieId(VideoPlayerActivity.this), movieTitle, "2", "2", "2", "", "" + error, getRemoteUrl(VideoPlayerActivity.this), "", "");
        }

        @Override
        public void onSessionResumeFailed(@NonNull CastSession castSession3, int error) {
        }
    }

    private static class PlaybackState2 {
        private String title;
        private String url;
        private int position;

        static String getTitle(VideoPlayerActivity.PlaybackState2 org) {
            return org.title;
        }

        static String getUrl(VideoPlayerActivity.PlaybackState2 org) {
            return org.url;
        }

        static int getPosition(VideoPlayerActivity.PlaybackState2 org) {
            return org.position;
        }

        static void setTitle(VideoPlayerActivity.PlaybackState2 org, String val) {
            org.title = val;
        }

        static void setUrl(VideoPlayerActivity.PlaybackState2 org, String val) {
            org.url = val;
        }

        static void setPosition(VideoPlayerActivity.PlaybackState2 org, int val) {
            org.position = val;
        }
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(EventTime eventTime, int reason) {
        AnalyticsListener.super.onPlaybackSuppressionReasonChanged(eventTime, reason);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        String cause = "";
        if (error.getCause() != null) {
            cause = error.getCause().getMessage();
        } else {
            cause = error.getMessage();
        }
        StackTraceElement[] elements = error.getStackTrace();
        for (StackTraceElement stackTraceElement : elements) {
            stackTraceElement.getMethodName();
            cause += "\n" + stackTraceElement.toString();
        }
        // retry the current source once on this kind of error
        if (!isMuted) {
            if (cause.contains(StringDecoder.decode("", ""))) {
                isMuted = true;
                if (currentSource != null && !TextUtils.isEmpty(PlaybackState2.getTitle(currentSource))) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            VideoPlayerActivity activity = VideoPlayerActivity.this;
                            playStreamFrom(activity, PlaybackState2.getUrl(getCurrentSource(activity)),
                                    PlaybackState2.getTitle(getCurrentSource(VideoPlayerActivity.this)), 4);
                        }
                    });
                }
                return;
            }
        }
        isBackPressed = true;
        String details = castDeviceName;
        EventReporter.reportLongEvent(movieId, bannerLoadCount + "", "3", cause, categoryId + "", "", 0, "", "", currentIndex, 0, details, lastSearch);
        loadingBar.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        System.out.println();
    }

    @Override
    public void onPlayerErrorChanged(EventTime eventTime, PlaybackException error) {
        AnalyticsListener.super.onPlayerErrorChanged(eventTime, error);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlaylistMetadataChanged(EventTime eventTime, com.google.android.exoplayer2.MediaMetadata metadata) {
        AnalyticsListener.super.onPlaylistMetadataChanged(eventTime, metadata);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
        AnalyticsListener.super.onRenderedFirstFrame(eventTime, output, renderTimeMs);
    }

    @Override
    public void onRepeatModeChanged(EventTime eventTime, int repeatMode) {
        AnalyticsListener.super.onRepeatModeChanged(eventTime, repeatMode);
    }

    @Override
    public void onSeekBackIncrementChanged(EventTime eventTime, long increment) {
        AnalyticsListener.super.onSeekBackIncrementChanged(eventTime, increment);
    }

    @Override
    public void onSeekForwardIncrementChanged(EventTime eventTime, long increment) {
        AnalyticsListener.super.onSeekForwardIncrementChanged(eventTime, increment);
    }

    @Override
    public void onSeekProcessed(EventTime eventTime) {
        AnalyticsListener.super.onSeekProcessed(eventTime);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean enabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(enabled);
    }

    @Override
    public void onSurfaceSizeChanged(EventTime eventTime, int width, int height) {
        AnalyticsListener.super.onSurfaceSizeChanged(eventTime, width, height);
    }

    @Override
    public void onTimelineChanged(EventTime eventTime, int reason) {
        AnalyticsListener.super.onTimelineChanged(eventTime, reason);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(parameters);
    }

    @Override
    public void onTracksChanged(EventTime eventTime, Tracks tracks) {
        AnalyticsListener.super.onTracksChanged(eventTime, tracks);
    }

    @Override
    public void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        AnalyticsListener.super.onVideoDecoderInitialized(eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public void onVideoInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation evaluation) {
        AnalyticsListener.super.onVideoInputFormatChanged(eventTime, format, evaluation);
    }

    @Override
    public void onVideoSizeChanged(EventTime eventTime, VideoSize size) {
        AnalyticsListener.super.onVideoSizeChanged(eventTime, size);
    }

    @Override
    public void onVolumeChanged(EventTime eventTime, float volume) {
        AnalyticsListener.super.onVolumeChanged(eventTime, volume);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onPositionDiscontinuity(EventTime eventTime, int reason) {
        AnalyticsListener.super.onPositionDiscontinuity(eventTime, reason);
    }

    @Override
    public void onVideoSizeChanged(VideoSize size) {
        Player.Listener.super.onVideoSizeChanged(size);
    }

    @Override
    public void onCues(List cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onPositionDiscontinuity(EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        AnalyticsListener.super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason);
    }

    public class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String str = intent.getAction();
            if (TextUtils.equals(str, "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String reason = intent.getStringExtra(StringDecoder.decode("", ""));
                boolean isPipMode = isInPipMode(VideoPlayerActivity.this);
                if (!isPipMode && TextUtils.equals(reason, StringDecoder.decode("", ""))) {
                    setHomeKeyPressed(VideoPlayerActivity.this, true);
                    hasPlayedSource(VideoPlayerActivity.this, "2");
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
}
