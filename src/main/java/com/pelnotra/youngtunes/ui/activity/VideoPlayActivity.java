/*
 * Plays a video through VideoPlayer and reacts to ExoPlayer events, switching the loading, retry,
 * overlay and control views as playback moves between buffering, ready, ended and idle. The
 * buffering and ready timestamps live in fields, so each change of state can measure the gap since
 * the other one. Those gaps drive the stall counters and can open a play-while-downloading popup.
 * Player errors are reported through ReportUtil, except that the first error whose text matches a
 * decoded marker silently re-runs initPlayer once. A cast session listener hands playback over on
 * start and restores local playback on end, and a broadcast receiver can enter picture-in-picture.
 */
package com.pelnotra.youngtunes.ui.activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.TracksInfo;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.h2_2;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.ui.widget.CastBannerView;
import com.pelnotra.youngtunes.util.NetworkUtil;
import com.pelnotra.youngtunes.util.PlayConfig;
import com.pelnotra.youngtunes.util.ReportUtil;
import com.pelnotra.youngtunes.util.StringCodec;
import com.pelnotra.youngtunes.util.TimeFormatter;
import com.pelnotra.youngtunes.util.chromecast.CastHelper;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;
import java.util.Date;
import player.VideoPlayer;

/**
 * Implements player, analytics, seek bar, click and gesture listener interfaces, so this one
 * instance receives all of those callbacks and shares the fields below between them.
 */
public class VideoPlayActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener , AnalyticsListener {
    /**
     * When true, reaching the ready state pauses playback again right away.
     */
    private boolean dialogIsShow;
    /**
     * Its title and url are reused when the player is re-initialised after the first decoder
     * error, and it is passed to setHistoryProgress and movieLinkShare.
     */
    private HistoryInfo mdatabean=new HistoryInfo();
    /**
     * Guards showAlreadyText, which is only called from the ready state while this is false.
     */
    boolean isShowAlreadyText=false;
    /**
     * A value of 1 selects showAlreadyText(false) on ready, and only when the video is not marked
     * as cached.
     */
    private long is_local=0;
    private CastSession mCastSession;
    private boolean isClickChromeCast;
    /**
     * Set when the home-key receiver enters picture-in-picture.
     */
    private boolean isClickHome;
    /**
     * Sent as the source field of every play-point report.
     */
    private int mSource;
    private String movie_id;
    private String nowPlayingUrl;
    private int page_type;
    private VideoPlayer player;
    /**
     * Sent unchanged as the type field in play-point reports.
     */
    private String ori_type = "1";
    String title = "";
    /**
     * Takes precedence over is_local: when true, the ready state calls showAlreadyText(true).
     */
    boolean mVideoCached = false;
    /**
     * While true, the home-key receiver does not enter picture-in-picture.
     */
    private boolean isToolsOut = false;
    /**
     * Set after a reported player error and cleared at the next ready state. While it is set,
     * buffering is not counted as a stall.
     */
    private boolean clickServiceType = false;
    /**
     * Wall-clock milliseconds of the last ready state. Buffering resets it to 0.
     */
    private long STATE_READY_time = 0L;
    /**
     * Wall-clock milliseconds of the last buffering start. Ready resets it to 0, so the popup
     * check at ready runs only after a buffering phase.
     */
    private long STATE_BUFFERING_time = 0L;
    /**
     * Counts stalls since the last popup. Reaching 3 can trigger the popup, which resets it to 0.
     */
    private long BUFFERING_NUM = 0L;
    /**
     * Starts true. If it is false when the ready state arrives, playback is paused.
     */
    private boolean isiVideoAdShowing = true;
    /**
     * Marks a user seek in progress, so buffering caused by the seek is not counted as a stall.
     * Cleared at the next ready state.
     */
    private boolean isSeekBarTo = false;

    /**
     * ButterKnife fills these views from the layout by id. The duration labels always receive the
     * same text, and the subtitle text is visible only while buffering.
     */
    @BindView(R.id.sp_ahU8)
    ProgressBar loadingBar;
    @BindView(R.id.rv_afL5)
    View overlayView;
    @BindView(R.id.sa_aHG4)
    Button retryButton;
    @BindView(R.id.rl_aLE7)
    CastBannerView castBanner;
    @BindView(R.id.fl_aex6)
    TextView loadingTip;
    @BindView(R.id.fl_akD7)
    TextView durationLabelAlt;
    @BindView(R.id.fl_air9)
    TextView durationLabel;
    @BindView(R.id.rv_aKz7)
    TextView bilingualSubtitleText;
    @BindView(R.id.ll_ajK1)
    RelativeLayout controlsLayout;

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Only the started, start-failed and ended callbacks do anything; the other session callbacks
     * are empty.
     */
    private class CastSessionCallback implements SessionManagerListener<CastSession> {

        @Override
        public void onSessionStarting(@NonNull CastSession session) {

        }

        @Override
        public void onSessionStarted(CastSession session, String s) {
            // A successful session start is reported with the current movie, title and URL before
            // playback is handed to the cast session.
            ReportUtil.reportCastEvent("1", movie_id, title, "2", "2", "1", "",
                    "1", nowPlayingUrl, "", "");
            mCastSession = session;
            gotoChromecast();
            CastHelper.onCastSessionStarted(VideoPlayActivity.this, 1);
        }

        @Override
        public void onSessionStartFailed(@NonNull CastSession session, int i) {
            // A failed start is reported with the error code i turned into a string.
            ReportUtil.reportCastEvent("1", movie_id, title, "2", "2", "2", "",
                    "" + i, nowPlayingUrl, "", "");
        }

        @Override
        public void onSessionEnding(@NonNull CastSession session) {

        }

        @Override
        public void onSessionEnded(CastSession session, int i) {
            // Ending a session restores the local control view and local playback, then clears
            // isClickChromeCast.
            showColView(1);
            onVideoPlayStart();
            isClickChromeCast = false;

            CastHelper.onCastSessionEnded(VideoPlayActivity.this);

        }

        @Override
        public void onSessionResuming(@NonNull CastSession session, @NonNull String s) {

        }

        @Override
        public void onSessionResumed(CastSession session, boolean b) {

        }

        @Override
        public void onSessionResumeFailed(@NonNull CastSession session, int i) {

        }

        @Override
        public void onSessionSuspended(@NonNull CastSession session, int i) {

        }
    }

    /**
     * Only title and url are read in this class, by the decoder-failure retry and its empty-title
     * check.
     */
    private class HistoryInfo {
        private String title;
        private String url;
        private int index;
    }

    /**
     * This override and the other one-line overrides below pass their arguments unchanged to
     * static helpers in the ExoPlayer package, along with this listener.
     */
    @Override
    public void onDeviceVolumeChanged(AnalyticsListener.EventTime event, int volume, boolean b) {
        com.google.android.exoplayer2.analytics.a_2.v(this, event, volume, b);
    }

    @Override
    public void onDrmSessionAcquired(AnalyticsListener.EventTime event, int state) {
        com.google.android.exoplayer2.analytics.a_2.B(this, event, state);
    }

    @Override
    public void onEvents(Player player, AnalyticsListener.Events events) {
        com.google.android.exoplayer2.analytics.a_2.F(this, player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean b) {
        h2_2.h(this, b);
    }

    @Override
    public void onIsPlayingChanged(boolean b) {
        h2_2.i(this, b);
    }

    @Override
    public void onLoadingChanged(boolean b) {
        h2_2.j(this, b);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(AnalyticsListener.EventTime event, long value) {
        com.google.android.exoplayer2.analytics.a_2.N(this, event, value);
    }

    @Override
    public void onMediaItemTransition(AnalyticsListener.EventTime event, MediaItem item, int reason) {
        com.google.android.exoplayer2.analytics.a_2.O(this, event, item, reason);
    }

    @Override
    public void onMediaMetadataChanged(AnalyticsListener.EventTime event, com.google.android.exoplayer2.MediaMetadata mediaMetadata) {
        com.google.android.exoplayer2.analytics.a_2.P(this, event, mediaMetadata);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        h2_2.n(this, metadata);
    }



    @Override
    public void onPlayWhenReadyChanged(boolean b, int reason) {
        h2_2.o(this, b, reason);
    }

    @Override
    public void onPlaybackParametersChanged(AnalyticsListener.EventTime event, PlaybackParameters pp) {
        com.google.android.exoplayer2.analytics.a_2.S(this, event, pp);
    }
/**
 * True until the first ready state. Before then, buffering overwrites the start-up timestamps and
 * is never counted as a stall.
 */
private boolean isFirstPlayer=true;
    /**
     * A value of 3 means the ready state has not been reached yet. The first ready sets it to 1
     * and converts cache_len.
     */
    private int if_success=3;
    /**
     * Media duration in whole seconds, taken at the most recent ready state.
     */
    private long total_len=0;
    /**
     * At the first ready it becomes the seconds elapsed since the millisecond value it held. For
     * example, a value set 4,500 ms earlier becomes 4.
     */
    private long cache_len=0;
    /**
     * Drives the loading UI, the stall statistics and the start-up timings from the player state.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        switch (playbackState) {
            case Player.STATE_ENDED:
                // Ending playback stops the progress updates that the ready state started.
                stopProgressLoop();
                System.out.println();
                break;
            case Player.STATE_BUFFERING:
                // The tip text can be hidden by AdBrandManager, but the spinner is always shown
                // while buffering.
                if (AdBrandManager.getInstance().shouldHideLoadingTip()) {

                    loadingTip.setVisibility(View.GONE);
                } else {
                    loadingTip.setVisibility(View.VISIBLE);
                }
                loadingBar.setVisibility(View.VISIBLE);
                bilingualSubtitleText.setVisibility(View.VISIBLE);
                System.out.println();
                // Because isFirstPlayer stays true until the first ready, every buffering before
                // then moves the start-up stamps forward. Start-up is therefore measured from the
                // last buffering before the first frame is ready.
                if(isFirstPlayer){
                    firsttime = System.currentTimeMillis();
                    firsttime2 = System.currentTimeMillis();

                }
                STATE_BUFFERING_time = System.currentTimeMillis();
                // buffering that starts more than 500 ms after the last ready state counts as a stall
                boolean playIsblock = STATE_BUFFERING_time - STATE_READY_time > 500;
                // A stall counts only after the first ready, outside a seek and not after an
                // error. Sources 1 and 5 add to lagtimes, source 8 adds to lagtimes_server, and
                // other sources are not counted. Example: ready at 10,000 ms and buffering at
                // 10,800 ms gives an 800 ms gap, which counts. Since STATE_READY_time is reset to
                // 0 below, a second buffering with no ready in between always counts.
                if(!isSeekBarTo&&!isFirstPlayer&&playIsblock&&!clickServiceType){
                    if(localParsingmSource==1||localParsingmSource==5)
                        lagtimes++;
                    else if(localParsingmSource==8)
                        lagtimes_server++;
                }
                boolean playIsstatic = STATE_BUFFERING_time - STATE_READY_time > 500;
                // The popup counter uses the same conditions but counts stalls from every source.
                if (!isSeekBarTo && !isFirstPlayer && playIsblock &&!clickServiceType&& playIsstatic) {
                    BUFFERING_NUM++;
                }
                STATE_READY_time = 0;
                // Progress is saved each time buffering starts, as well as on ready.
                setHistoryProgress(mdatabean);
                break;
            case Player.STATE_READY:
                castBanner.setVisibility(View.GONE);
                STATE_READY_time = System.currentTimeMillis();
                // Measures how long the buffering lasted. Example: buffering at 20,000 ms and
                // ready at 31,000 ms gives 11,000 ms, which is over the 10,000 ms limit.
                boolean playIsstatic_red = STATE_READY_time - STATE_BUFFERING_time > 10000;
                // The popup needs a config level above 2, a buffering phase before this ready, and
                // no seek. It then appears after either one buffering longer than 10 s or three
                // counted stalls, and the counter starts again from 0.
                if (PlayConfig.getPlayWhileDownloadingLevel() > 2 && STATE_BUFFERING_time > 0&&!isSeekBarTo&&(playIsstatic_red||BUFFERING_NUM>=3)) {
                    BUFFERING_NUM = 0;
                    showPlayWhileownloadingPOP();
                }
                // Cleared so that a ready state without buffering before it skips the popup check.
                STATE_BUFFERING_time = 0;
                overlayView.setVisibility(View.GONE);
                System.out.println();
                loadingBar.setVisibility(View.GONE);
                loadingTip.setVisibility(View.GONE);
                bilingualSubtitleText.setVisibility(View.INVISIBLE);
                retryButton.setVisibility(View.GONE);
                // Progress updates run only while the player is ready, and STATE_ENDED stops them.
                startProgressLoop();
                // At the first ready, the stamps become durations: waiting_len and firsttime2 in
                // milliseconds, firsttime in seconds. Example: firsttime2 set at 1,000,000 and
                // ready at 1,002,300 gives 2,300 ms, and firsttime gives 2.
                if(isFirstPlayer){
                    isFirstPlayer=false;
                    waiting_len= System.currentTimeMillis()- waiting_len;
                    firsttime =(System.currentTimeMillis()-firsttime)/1000;
                    firsttime2=System.currentTimeMillis()- firsttime2;
                    // The controls appear and their timer starts only once, at the first ready.
                    showColView(0);
                    controlsLayout.setVisibility(View.VISIBLE);
                    controllerTimer();
                }
                // Recovering to ready after an error lets stall counting resume.
                if(clickServiceType){
                    clickServiceType=false;
                }
                if (player != null) {
                    // Milliseconds become whole seconds before formatting. For example, 5,430,000
                    // ms becomes 5430 s.
                    long duration = player.getDuration();
                    player.getInnerPlayer().getContentPosition();
                    duration = duration / 1000;

                    String durationLan = TimeFormatter.formatSeconds(duration);
                    durationLabel.setText(durationLan);
                    durationLabelAlt.setText(durationLan);
                    setHistoryProgress(mdatabean);
                    if (if_success==3){
                        if_success=1;
                        cache_len=(new Date().getTime()-cache_len)/1000;
                    }
                    total_len=duration;
                    // Playback is paused again right away if there is no network or the ad flag is
                    // false.
                    if(!NetworkUtil.isNetworkAvailable(this)||!isiVideoAdShowing){
                        onVideoPlayPause();
                    }
                    // The cached or local notice appears only while online, while playing and
                    // while it has not been shown.
                    if(NetworkUtil.isNetworkAvailable(this)&&!isShowAlreadyText&&isPlaying()){
                        if(mVideoCached)
                            showAlreadyText(true);
                        else if (is_local==1)
                            showAlreadyText(false);
                    }
                    // An open dialog keeps playback paused even after it becomes ready.
                    if(dialogIsShow){
                        onVideoPlayPause();
                    }
                }
                // The seek has finished once the player is ready again, so later buffering can
                // count as a stall.
                if(isSeekBarTo){
                    isSeekBarTo=false;
                }
                movieLinkShare(mdatabean);
                break;
            case Player.STATE_IDLE:
                System.out.println();
                break;
        }
    }

    /**
     * Chooses which lag counter a stall increments, and is sent with error reports.
     */
    private int localParsingmSource;
    /**
     * Allows only one silent retry after a matching decoder error.
     */
    boolean isFirstDecoderFailed = false;
    /**
     * Sent as the subtitle field of every play-point report.
     */
    private int subtitleIsHave = 0;
    /**
     * Sent as the progress field of error reports.
     */
    private int process;
    @Override
    public void onPlaybackSuppressionReasonChanged(AnalyticsListener.EventTime event, int reason) {
        com.google.android.exoplayer2.analytics.a_2.U(this, event, reason);
    }

    /**
     * Builds the report text from the cause's message, or the error's own message if there is no
     * cause, then adds each stack frame on a new line.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        String extra3=error.getCause() != null ? error.getCause().getMessage() : error.getMessage();
        for (StackTraceElement aa : error.getStackTrace()){
            aa.getMethodName();
            extra3+="\n"+aa.toString();
        }
        // On the first error whose text contains the decoded marker, the flag is set and the
        // method returns without reporting. The player is re-initialised on the UI thread with the
        // saved url and title and mode 4, but only if a title is present.
        if (isFirstDecoderFailed == false && extra3.contains(StringCodec.decode("", ""))) {
            isFirstDecoderFailed = true;
           if (mdatabean != null&&!TextUtils.isEmpty(mdatabean.title))
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initPlayer(mdatabean.url,mdatabean.title,4);
                    }
                });
            return;
        }
        // Any other error is reported, marks clickServiceType and swaps the spinner and tip for
        // the retry button.
        clickServiceType=true;

        ReportUtil.reportPlayError(movie_id,""+page_type,"3",extra3, "" + localParsingmSource, "",  0, "",
                "", process, 0, nowPlayingUrl, cdnIp);
        loadingBar.setVisibility(View.GONE);
        loadingTip.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        System.out.println();
    }
    /**
     * CDN address sent with error reports.
     */
    String cdnIp="";
    @Override
    public void onPlayerErrorChanged(AnalyticsListener.EventTime event, PlaybackException error) {
        com.google.android.exoplayer2.analytics.a_2.W(this, event, error);
    }

    @Override
    public void onPlayerStateChanged(boolean b, int i) {
        h2_2.u(this, b, i);
    }

    @Override
    public void onPlaylistMetadataChanged(AnalyticsListener.EventTime event, com.google.android.exoplayer2.MediaMetadata mediaMetadata) {
        com.google.android.exoplayer2.analytics.a_2.Z(this, event, mediaMetadata);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int i) {
        h2_2.x(this, oldPosition, newPosition, i);
    }

    @Override
    public void onRenderedFirstFrame(AnalyticsListener.EventTime event, Object o, long elapsedRealtimeMs) {
        com.google.android.exoplayer2.analytics.a_2.c0(this, event, o, elapsedRealtimeMs);
    }

    @Override
    public void onRepeatModeChanged(AnalyticsListener.EventTime event, int repeatMode) {
        com.google.android.exoplayer2.analytics.a_2.d0(this, event, repeatMode);
    }

    @Override
    public void onSeekBackIncrementChanged(AnalyticsListener.EventTime event, long value) {
        com.google.android.exoplayer2.analytics.a_2.e0(this, event, value);
    }

    @Override
    public void onSeekForwardIncrementChanged(AnalyticsListener.EventTime event, long value) {
        com.google.android.exoplayer2.analytics.a_2.f0(this, event, value);
    }

    @Override
    public void onSeekProcessed(AnalyticsListener.EventTime event) {
        com.google.android.exoplayer2.analytics.a_2.g0(this, event);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        h2_2.E(this, skipSilenceEnabled);
    }

    @Override
    public void onSurfaceSizeChanged(AnalyticsListener.EventTime event, int i, int j) {
        com.google.android.exoplayer2.analytics.a_2.k0(this, event, i, j);
    }

    @Override
    public void onTimelineChanged(AnalyticsListener.EventTime event, int reason) {
        com.google.android.exoplayer2.analytics.a_2.l0(this, event, reason);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        h2_2.H(this, parameters);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        h2_2.I(this, trackGroups, trackSelections);
    }

    @Override
    public void onTracksInfoChanged(AnalyticsListener.EventTime event, TracksInfo tracksInfo) {
        com.google.android.exoplayer2.analytics.a_2.o0(this, event, tracksInfo);
    }

    @Override
    public void onVideoDecoderInitialized(AnalyticsListener.EventTime event, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        com.google.android.exoplayer2.analytics.a_2.s0(this, event, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public void onVideoInputFormatChanged(AnalyticsListener.EventTime event, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        com.google.android.exoplayer2.analytics.a_2.y0(this, event, format, decoderReuseEvaluation);
    }

    @Override
    public void onVideoSizeChanged(AnalyticsListener.EventTime event, VideoSize videoSize) {
        com.google.android.exoplayer2.analytics.a_2.A0(this, event, videoSize);
    }

    @Override
    public void onVolumeChanged(AnalyticsListener.EventTime event, float volume) {
        com.google.android.exoplayer2.analytics.a_2.B0(this, event, volume);
    }

    @Override
    public void onPositionDiscontinuity(AnalyticsListener.EventTime event, int reason) {
        com.google.android.exoplayer2.analytics.a_2.a0(this, event, reason);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        h2_2.K(this, videoSize);
    }

    @Override
    public void onPositionDiscontinuity(AnalyticsListener.EventTime event, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        com.google.android.exoplayer2.analytics.a_2.b0(this, event, oldPosition, newPosition, reason);
    }

    /**
     * Duration and position go out as whole seconds, or as "0" when there is no player or the
     * duration is not positive. Example: 125,900 ms is sent as "125".
     */
    public void sendPoint(int type, String extra1, String extra2) {
        String durationText;
        String positionText;
        if (player != null && player.getDuration() > 0) {
            durationText = "" + player.getDuration() / 1000;
            positionText = "" + player.getCurrentPosition() / 1000;
        } else {
            durationText = "0";
            positionText = "0";
        }
        ReportUtil.reportPlayPoint(movie_id, title, mSource, type, "", "", 1, subtitleIsHave, "", ori_type,
                0, extra1, extra2, durationText, positionText);
    }

    /**
     * Same as the string overload, but the number goes in the numeric slot of the report and both
     * extra fields are empty.
     */
    private void sendPoint(int type, int value) {
        String durationText;
        String positionText;
        if (player != null && player.getDuration() > 0) {
            durationText = "" + player.getDuration() / 1000;
            positionText = "" + player.getCurrentPosition() / 1000;
        } else {
            durationText = "0";
            positionText = "0";
        }
        ReportUtil.reportPlayPoint(movie_id, title, mSource, type, "", "", 1, subtitleIsHave, "", ori_type,
                value, "", "", durationText, positionText);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.saverestoresorc;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Start stamp for the start-up wait. The first ready turns it into the elapsed milliseconds.
     */
    private long waiting_len;
    /**
     * -1 until the first buffering stamps it. The first ready turns it into whole seconds of
     * start-up time.
     */
    private long firsttime=-1;
    /**
     * Same start stamp as firsttime, but converted to elapsed milliseconds instead of seconds.
     */
    private long firsttime2 =-1;
    /**
     * Stall count for sources 1 and 5.
     */
    private long lagtimes=0;
    /**
     * Stall count for source 8.
     */
    private long lagtimes_server=0;

    /**
     * Reacts only to ACTION_CLOSE_SYSTEM_DIALOGS. When its reason extra matches the decoded value
     * and isToolsOut is false, it marks the home press and enters picture-in-picture with "2".
     */
    public class HomeKeyReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

                String reason = intent.getStringExtra(StringCodec.decode("", ""));
                if (!isToolsOut &&TextUtils.equals(reason, StringCodec.decode("", ""))) {  //Home键返回
                    isClickHome=true;
                    enterPicInPic("2");
                }
            }
        }
    }

}
