/*
 * Plays one episode of a replay topic in an ExoPlayer view, with portrait and landscape controls,
 * an episode list, picture-in-picture and ad checks tied to playback position. onCreate reads the
 * extras and binds the views, loadReplayDetail fetches the topic and picks replayId,
 * bindReplayDetail fills the list, and loadPlayLink fetches the stream URL. playUrl then releases
 * any old player, preparePlayer builds a new one, and a 500 ms ticker calls updateProgress to move
 * the seek bars and run the recommend and ad checks. The fields replayId and episodeName name the
 * current episode, and every episode switch changes them before calling playSelectedEpisode. When
 * playback ends, the next episode is played; on a matching error, the player is rebuilt once with
 * decoder fallback renderers.
 */
package com.pelnotra.youngtunes.ui.activity;

import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Rational;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.player.PlayerType;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.DataRepository;
import com.pelnotra.youngtunes.data.bean.GuideBean;
import com.pelnotra.youngtunes.data.bean.ReplayBean;
import com.pelnotra.youngtunes.data.bean.ReplayLinkBean;
import com.pelnotra.youngtunes.data.bean.ReplayProgressRecord;
import com.pelnotra.youngtunes.data.bean.ReplaySectionBean;
import com.pelnotra.youngtunes.data.bean.ReplayTopicRecord;
import com.pelnotra.youngtunes.data.event.ApiCallback2;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdSlotManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.InterstitialAdManager2;
import com.pelnotra.youngtunes.mvc.apptools.admopub.RewardedAdManager;
import com.pelnotra.youngtunes.ui.adapter.ReplyAdapter;
import com.pelnotra.youngtunes.data.bean.ChannelInfoBean;
import com.pelnotra.youngtunes.ui.fragment.ReplayListFragment;
import com.pelnotra.youngtunes.ui.widget.FeedRecyclerView;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.HandlerUtil;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.MediaControlBinder;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TimeFormatter;
import com.pelnotra.youngtunes.util.ViewUtils;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;

import json.ThreadUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

import player.PlayerConfig;
import player.PlayerWrapper;

/**
 * The activity is at once the player listener, the listener for both seek bars and the replay
 * fragment's callback, so all three paths read and write the same fields, such as replayId,
 * seeking and the progress ticker.
 */
public class ReplayPlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, ReplayListFragment.ReplayListener {
    /**
     * Equals the 500 ms period of the progress ticker built in createProgressTicker.
     */
    protected static final int PROGRESS_INTERVAL_MS = 500;
    TextView titleText;
    /**
     * Set when the picture-in-picture button is tapped outside PiP and cleared when PiP ends;
     * while it is true, onPause leaves playback running.
     */
    private boolean pipRequested;
    TextView currentTimeText;
    SeekBar seekBar;
    TextView durationText;
    /**
     * Null between releasePlayer and the next preparePlayer, so every use of it first checks for
     * null.
     */
    private PlayerWrapper player;
    TextView fullscreenTimeText;
    SeekBar fullscreenSeekBar;
    TextView fullscreenDurationText;
    TextView speedText;
    IconView playPauseButton;
    /**
     * Set to 1 when the user pauses with a play/pause button and to 0 when they resume; onResume
     * and the rewarded callback resume only when it is not 1.
     */
    private int pauseState;
    IconView fullscreenPlayPauseButton;
    IconView fullscreenButton;
    IconView pipButton;
    IconView lockButton;
    MediaControlBinder mediaControl;
    IconView libraryButton;
    /**
     * The live interval subscription behind updateProgress; a non-null, undisposed value means the
     * ticker is running.
     */
    protected Disposable progressDisposable;
    IconView rewindButton;
    /**
     * Counts seconds while the full recommend panel is shown; its task runs on the Timer thread,
     * not the UI thread.
     */
    Timer recommendTimer;
    IconView miniPlayPauseButton;
    IconView forwardButton;
    RelativeLayout landscapeHeader;
    /**
     * Toggled by the lock button; while true, a tap on the video shows only the lock button and no
     * other control.
     */
    private boolean controlsLocked;
    LinearLayout portraitControls;
    /**
     * The pending five-second auto-hide; each scheduleHideControls call disposes the previous one
     * before storing its own.
     */
    private Disposable hideControlsDisposable;
    LinearLayout landscapeBar;
    View detailLoadingView;
    Button retryPlayerButton;
    Button retryReplayButton;
    /**
     * Start of the current watch-time span, set in onResume and again after each report in
     * reportWatchTime.
     */
    private long watchStartTime;
    FeedRecyclerView episodeList;
    FrameLayout replayPanel;
    RelativeLayout messageLayout;
    TextView messageText;
    RelativeLayout contentLayout;
    LinearLayout recommendPanel;
    /**
     * One-shot guard for restoreProgress; once it is true it stays true, so only the first ready
     * state that has a non-empty replayId seeks to a saved position.
     */
    private boolean progressRestored;
    IconView recommendIcon;
    private ReplayListFragment replayFragment;
    TextView recommendTitleText;
    TextView recommendDescText;
    IconView recommendCloseButton;
    /**
     * Time of the last rewarded-ad reward; checkAdAt shows no rewarded ad until adIntervalMs has
     * passed since then.
     */
    private long lastAdTime;
    LinearLayout recommendPanelLandscape;
    IconView recommendIconLandscape;
    TextView recommendMiniText;
    IconView recommendExpandButton;
    /**
     * Id of the episode being played; for a non-series tab, onCreate sets it to topicId, and for a
     * series tab it is chosen from the detail response.
     */
    private String replayId;
    private String episodeName;
    /**
     * List position from the launch extras (default -1); it is only sent with watch-time reports.
     */
    private int listPosition;
    /**
     * Set only from a series-tab detail response; the recommend panel and the footer card of the
     * episode list depend on it being non-null.
     */
    private ChannelInfoBean channelInfo;
    /**
     * Captured in initViews before any rotation; its height is reused to size the player when
     * returning to portrait.
     */
    private RelativeLayout.LayoutParams portraitLayoutParams;
    private HomeKeyReceiver homeKeyReceiver;
    RelativeLayout playerContainer;
    /**
     * Rows for the episode adapter, built in bindReplayDetail: type 0 headers, section rows and an
     * optional type 2 footer.
     */
    private List<ReplaySectionBean> listItems;
    RelativeLayout videoLayout;
    private ReplyAdapter replyAdapter;
    StyledPlayerView playerView;
    ProgressBar loadingView;
    private PictureInPictureParams.Builder pipBuilder;
    View topBar;
    /**
     * True while the window is in picture-in-picture; checkAdAt does nothing during that time.
     */
    private boolean inPictureInPicture;
    View bottomBar;
    /**
     * Set by HomeKeyReceiver so onPause does not pause playback on the way into PiP; cleared when
     * PiP ends.
     */
    private boolean homeKeyPressed;
    private String videoTitle = "";
    private String topicId = "";
    private String tabId = "";
    /**
     * Overwritten in onCreate with the launch extra, whose default there is 0.
     */
    private int entryType = 1;
    /**
     * Sends every registered view click to the single switch in onViewClick.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ReplayPlayerActivity.this.onViewClick(view);
        }
    };
    /**
     * Read only when PiP ends; while it is 0, an interstitial attempt is posted at that moment.
     */
    private int pipState = 0;
    private boolean pausedByUser = false;
    /**
     * Flips to true on the first player error whose message matches; it is never set back, so the
     * rebuild with fallback renderers happens at most once per activity.
     */
    private boolean decoderFallbackEnabled = false;
    private String mediaUserAgent = "";
    /**
     * Last speed chosen, reapplied by preparePlayer to each new player; a speed of 3.0 is applied
     * but not stored.
     */
    private float playbackSpeed = 1.0F;
    /**
     * URL of the stream now loaded; retryCurrentUrl reuses it and error reports include it.
     */
    private String currentUrl = "";
    /**
     * Holds the URL last sent by reportPlayStart, so each distinct URL is reported once.
     */
    private String lastReportedUrl = "";
    /**
     * Passed into PlayerWrapper and called for each chunk the data source delivers; it counts
     * bytes in windows of about one second.
     */
    TransferListener transferListener = new TransferListener() {
        // Zero means no window has been opened yet.
        private long windowStart = 0L;
        private long bytesInWindow = 0L;

        @Override
        public void onBytesTransferred(DataSource source, DataSpec spec, boolean isNetwork, int bytesTransferred) {
            // Bytes are added before the window check, so the first callback only opens a window
            // and the callback that closes a window zeroes its own bytes; for example, with a
            // window opened at 1000 ms, a call at 2001 ms resets the count.
            bytesInWindow += (long) bytesTransferred;
            long time = new Date().getTime();
            long start = windowStart;
            if (start == 0L) {
                windowStart = time;
                bytesInWindow = 0L;
                return;
            }
            // restart the counting window every second
            if (time - start > 1000L) {
                windowStart = time;
                bytesInWindow = 0L;
            }
        }

        @Override
        public void onTransferEnd(DataSource source, DataSpec spec, boolean isNetwork) {}

        @Override
        public void onTransferInitializing(DataSource source, DataSpec spec, boolean isNetwork) {}

        @Override
        public void onTransferStart(DataSource source, DataSpec spec, boolean isNetwork) {}
    };
    /**
     * Remembered by the media-control pause callback, so the play callback resumes only if
     * playback was running before.
     */
    boolean wasPlayingBeforePause = false;
    /**
     * Seconds counted by the recommend timer; stopRecommendTimer sets it back to 0.
     */
    int recommendCountdown = 0;
    private boolean controlsShown = false;
    /**
     * True from a seek request until the next ready state, so the buffering that a seek causes is
     * not counted as a stall.
     */
    private boolean seeking = false;
    /**
     * 1 in portrait and 2 in landscape, set in onConfigurationChanged and sent with click reports.
     */
    private int screenMode = 1;
    private String playStatus = "";
    /**
     * Holds the time the first buffering started, then the milliseconds until ready, then -1 after
     * a watch-time report; for example, buffering at 10 000 and ready at 10 800 gives 800.
     */
    private long firstLoadDuration = -1L;
    /**
     * True until the first ready state of the activity; it is not reset when episodes change.
     */
    private boolean firstBufferPending = true;
    /**
     * Stalls counted since the last watch-time report.
     */
    private long bufferCount = 0L;
    private long lastReadyTime = 0L;
    private long bufferStartTime = 0L;
    /**
     * Adapter index of the episode section row; playSelectedEpisode refreshes only that row when
     * the episode changes.
     */
    private int episodeListPosition = 0;
    /**
     * Playback seconds at which an ad was already triggered; the 500 ms ticker hits each second
     * about twice, and this map stops the second hit from firing again.
     */
    private HashMap<Long, Long> adShownTimes = new HashMap<>();
    /**
     * Read at construction in seconds; onCreate turns it into milliseconds before it is used.
     */
    int adIntervalMs = (Integer) PrefsUtil.get(AppContext.get(), AppConstants.AD_INTERVAL_KEY, 0);
    /**
     * Cleared while a rewarded ad is shown and set again on reward.
     */
    private boolean adAllowed = true;
    /**
     * Handles rewarded-ad events for this screen; only close and reward change state here.
     */
    LevelPlayRewardedAdListener rewardedAdListener = new LevelPlayRewardedAdListener() {
        @Override
        public void onAdClicked(LevelPlayAdInfo info) {
            LevelPlayRewardedAdListener.super.onAdClicked(info);
        }

        @Override
        public void onAdClosed(@NonNull LevelPlayAdInfo info) {
            LevelPlayRewardedAdListener.super.onAdClosed(info);
            // Clears the manager's showing flag and loads the next ad, so one is ready for the
            // next slot.
            RewardedAdManager.isShowing = false;
            RewardedAdManager.getInstance().load(ReplayPlayerActivity.this);
        }

        @Override
        public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo info) {
            LevelPlayRewardedAdListener.super.onAdDisplayFailed(error, info);
        }

        @Override
        public void onAdInfoChanged(LevelPlayAdInfo info) {
            LevelPlayRewardedAdListener.super.onAdInfoChanged(info);
        }

        @Override
        public void onAdRewarded(@NonNull LevelPlayReward reward, @NonNull LevelPlayAdInfo info) {
            // Starts the cooldown that checkAdAt measures, then resumes playback unless the user
            // had paused it (pauseState 1).
            lastAdTime = System.currentTimeMillis();
            adAllowed = true;
            if (pauseState != 1 && adAllowed) {
                ReplayPlayerActivity.this.resumePlayback();
            }
        }

        @Override
        public void onAdDisplayed(@NonNull LevelPlayAdInfo info) {}

        @Override
        public void onAdLoadFailed(@NonNull LevelPlayAdError error) {}

        @Override
        public void onAdLoaded(@NonNull LevelPlayAdInfo info) {}
    };

    /**
     * Builds a new PlayerWrapper for the URL; the caller must release the previous player first,
     * as playUrl does through releasePlayer.
     */
    private void preparePlayer(String url) {
        PlayerConfig config = new PlayerConfig("");
        try {
            config.setLogEnabled(false);
        } catch (Exception e) {
            config.setLogEnabled(false);
        }
        // after a decoder failure, prefer extension renderers and reverse the decoder order
        DefaultRenderersFactory factory = decoderFallbackEnabled
                ? new DefaultRenderersFactory(getApplicationContext())
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
                .setMediaCodecSelector(new MediaCodecSelector() {
            @Override
            public List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean requiresSecureDecoder,
                    boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
                // The default selector's decoder list is kept, and it is returned in reverse order
                // only for the MIME type tested below.
                List<MediaCodecInfo> decoderInfos = MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType,
                        requiresSecureDecoder, requiresTunnelingDecoder);
                if ("".equals(mimeType)) {
                    ArrayList<MediaCodecInfo> list = new ArrayList<>(decoderInfos);
                    Collections.reverse(list);
                    return list;
                }
                return decoderInfos;
            }
        }) : new DefaultRenderersFactory(getApplicationContext()).setEnableDecoderFallback(true);
        player = new PlayerWrapper(this, PlayerType.EXO_PLAYER, config, transferListener, mediaUserAgent, factory);
        // Play-when-ready makes playback start as soon as preparation finishes, with no extra
        // start call.
        player.getPlayer().setPlayWhenReady(true);
        playerView.setPlayer(player.getPlayer());
        // Registering the activity here is what drives the progress ticker, the duration labels,
        // stall counting and auto-advance through onPlaybackStateChanged.
        player.addListener(this);
        // A parse or prepare failure is only printed; the player stays attached with no playing
        // source.
        try {
            Uri uri = Uri.parse(url);
            player.setDataSource(this, uri);
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Applied after creation because setPlaybackSpeed does nothing while player is null.
        setPlaybackSpeed(playbackSpeed);
    }

    /**
     * Shows the spinner, rebinds media controls and releases the old player and ticker; only a
     * non-empty URL gets a new player, so an empty one leaves the spinner showing.
     */
    private void playUrl(String url) {
        View loading = this.loadingView;
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
        titleText.setText(videoTitle);
        bindMediaControl();
        releasePlayer(1);
        currentUrl = url;
        playStatus = "";
        if (!TextUtils.isEmpty(url)) {
            preparePlayer(url);
            startProgressTicker();
        }
    }

    /**
     * VIP users get no rewarded setup; other users register the listener and start a load so an ad
     * can be ready by the first slot.
     */
    private void initRewardedAd() {
        if (AdBrandManager.getInstance().isVip()) {
            return;
        }
        RewardedAdManager.getInstance().setListener(rewardedAdListener, this);
        RewardedAdManager.getInstance().load(this);
    }

    /**
     * Sets up the two-column staggered episode list and its adapter; bindReplayDetail fills
     * listItems later.
     */
    private void initEpisodeList() {
        listItems = new ArrayList<>();
        episodeList.setFocusableInTouchMode(false);
        episodeList.setFocusable(false);
        episodeList.setHasFixedSize(true);
        episodeList.setNestedScrollingEnabled(false);
        episodeList.setItemViewCacheSize(300);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(101, 5);
        episodeList.setRecycledViewPool(pool);
        episodeList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        ReplyAdapter adapter = replyAdapter = new ReplyAdapter(this);
        episodeList.setAdapter(adapter);
        // The more button opens the replay panel on the current episode; an episode click switches
        // playback to it.
        replyAdapter.setListener(new ReplyAdapter.ReplyItemClickListener() {
            @Override
            public void onMoreClick(ReplaySectionBean bean, int position) {
                ReplayPlayerActivity.this.reportClick(125);
                ReplayPlayerActivity.this.replayPanel.setVisibility(View.VISIBLE);
                if (replayFragment != null) {
                    replayFragment.selectEpisode(replayId);
                }
            }

            @Override
            public void onReplyClick(ReplayBean.ReplayDDTO.ReplayListDTO dto, int position) {
                ReplayPlayerActivity.this.reportClick(25);
                // Reported before replayId changes, so the time watched is credited to the episode
                // being left.
                reportWatchTime();
                replayId = dto.id;
                episodeName = dto.ep_name;
                playSelectedEpisode();
            }
        });
    }

    /**
     * Decides whether the topic is handled as a series; onCreate, loadReplayDetail and
     * loadPlayLink branch on it.
     */
    private boolean isSeriesTab() {
        return TextUtils.equals(tabId, "") || TextUtils.equals(tabId, "");
    }

    /**
     * Fetches the topic detail; failure or status 500 shows the retry button, and success binds
     * the list and then fetches the play link.
     */
    private void loadReplayDetail() {
        detailLoadingView.setVisibility(View.VISIBLE);
        DataRepository.loadReplayDetail(topicId, tabId, new ApiCallback2<ReplayBean>() {
            @Override
            public void onFailure(Call<ReplayBean> call, Throwable t) {
                ReplayPlayerActivity.this.detailLoadingView.setVisibility(View.GONE);
                View view = ReplayPlayerActivity.this.retryReplayButton;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(Call<ReplayBean> call, Response<ReplayBean> response) {
                ReplayPlayerActivity.this.detailLoadingView.setVisibility(View.GONE);
                // A null body matches neither branch, so only the loading view is hidden and
                // nothing else happens.
                if (response.body() != null && response.body().status == 500) {
                    View view = ReplayPlayerActivity.this.retryReplayButton;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                } else if (response.body() != null && response.body().data != null) {
                    ReplayBean bean = response.body();
                    // Only a series tab reads the channel card and picks an episode from the
                    // response.
                    if (isSeriesTab()) {
                        ChannelInfoBean dl = bean.dl;
                        if (dl != null) {
                            channelInfo = dl;
                        }
                        List<ReplayBean.ReplayDDTO.ReplayListDTO> episodes = null;
                        if (bean.data.size() > 0) {
                            // Takes the episode list of the first type-1 section that has at least
                            // one entry.
                            for (ReplayBean.ReplayDDTO section : bean.data) {
                                if (section.type == 1) {
                                    List<ReplayBean.ReplayDDTO.ReplayListDTO> sectionEpisodes = section.ep_list;
                                    if (sectionEpisodes != null && sectionEpisodes.size() > 0) {
                                        episodes = section.ep_list;
                                        break;
                                    }
                                }
                            }
                        }
                        if (episodes != null && episodes.size() > 0) {
                            // continue with the last watched episode if there is one, else the first
                            String lastReplayId = getLastReplayId();
                            // If the saved id is missing from the list, replayId keeps its earlier
                            // value, which is unset on a first series load, so the check below
                            // shows the retry button.
                            if (!TextUtils.isEmpty(lastReplayId)) {
                                Iterator<ReplayBean.ReplayDDTO.ReplayListDTO> iterator = episodes.iterator();
                                while (iterator.hasNext()) {
                                    ReplayBean.ReplayDDTO.ReplayListDTO dto = iterator.next();
                                    if (TextUtils.equals(lastReplayId, dto.id)) {
                                        replayId = dto.id;
                                        episodeName = dto.ep_name;
                                        break;
                                    }
                                }
                            } else {
                                ReplayBean.ReplayDDTO.ReplayListDTO dto = episodes.get(0);
                                replayId = dto.id;
                                episodeName = dto.ep_name;
                            }
                        }
                    }
                    // A non-series topic reaches here with replayId already set to topicId by
                    // onCreate.
                    if (TextUtils.isEmpty(replayId)) {
                        ReplayPlayerActivity.this.retryReplayButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    // The list is built before the link request so the adapter can mark the
                    // playing episode.
                    bindReplayDetail(bean);
                    loadPlayLink();
                }
            }
        });
    }

    /**
     * Shows the full recommend panel in landscape only; a call without force does nothing while
     * either panel is visible, so the ticker's repeated calls after five minutes do not restart
     * the timer.
     */
    private void showRecommendPanel(boolean force) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recommendPanel.setVisibility(View.GONE);
            recommendPanelLandscape.setVisibility(View.GONE);
            return;
        }
        if (channelInfo == null || !force && (recommendPanel.getVisibility() == View.VISIBLE
                || recommendPanelLandscape.getVisibility() == View.VISIBLE)) {
            return;
        }
        recommendPanelLandscape.setVisibility(View.GONE);
        ImageLoader.load(recommendIcon, channelInfo.getIcon());
        recommendTitleText.setText(channelInfo.getT1());
        recommendDescText.setText(channelInfo.getT2());
        recommendCloseButton.setMyImageDrawable(655);
        recommendPanel.setVisibility(View.VISIBLE);
        startRecommendTimer();
    }

    /**
     * Collapses to the small landscape card; it is called from the Timer thread, so the view
     * changes are posted to the UI thread.
     */
    private void showMiniRecommend() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recommendPanel.setVisibility(View.GONE);
            recommendPanelLandscape.setVisibility(View.GONE);
            return;
        }
        // Cancelling the timer here also puts the countdown back to 0.
        stopRecommendTimer();
        runOnUiThread(() -> {
            recommendPanel.setVisibility(View.GONE);
            recommendPanelLandscape.setVisibility(View.VISIBLE);
            recommendMiniText.setText(channelInfo.getT2());
            ImageLoader.load(recommendIconLandscape, channelInfo.getIcon());
            recommendExpandButton.setMyImageDrawable(653);
        });
    }

    /**
     * Creates the binder once and rebinds it on each call; pause remembers whether playback was
     * running, so play resumes only in that case.
     */
    private void bindMediaControl() {
        if (mediaControl == null) {
            mediaControl = new MediaControlBinder(this);
        }
        mediaControl.bind(new MediaControlBinder.Callback() {
            @Override
            public void pause() {
                ReplayPlayerActivity activity = ReplayPlayerActivity.this;
                activity.wasPlayingBeforePause = activity.isPlaying();
                if (activity.wasPlayingBeforePause) {
                    activity.pausePlayback();
                }
            }

            @Override
            public void play() {
                ReplayPlayerActivity activity = ReplayPlayerActivity.this;
                if (activity.wasPlayingBeforePause) {
                    activity.resumePlayback();
                }
            }
        });
    }

    /**
     * The listener is removed before stop and release, so the activity gets no callbacks from the
     * player being torn down; the ticker is stopped as well.
     */
    private void releasePlayer(int reason) {
        PlayerWrapper current = player;
        if (current != null) {
            current.removeListener(this);
            player.stop();
            player.release();
            player = null;
        }
        stopProgressTicker();
    }

    /**
     * Rebuilds the player for the same URL on the UI thread; it does nothing when no URL was
     * loaded yet.
     */
    private void retryCurrentUrl(int reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(currentUrl)) {
                    playUrl(currentUrl);
                }
            }
        });
    }

    /**
     * Runs on a worker thread; the new record carries id and title and keeps any earlier total
     * length, without a play position.
     */
    private void saveReplayRecord() {
        if (TextUtils.isEmpty(replayId)) {
            return;
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                ReplayProgressRecord record = new ReplayProgressRecord();
                record.setReplayId(replayId);
                record.setTitle(videoTitle);
                ReplayProgressRecord saved = MovieDataManager.getInstance().findReplayByMid(replayId);
                if (saved != null) {
                    record.totalPlayProgress = saved.totalPlayProgress;
                }
                MovieDataManager.getInstance().saveReplayRecord(record);
            }
        });
    }

    /**
     * Runs on a worker thread and reads the portrait seek bar; it updates an existing record only,
     * and skips a position of 0.
     */
    private void savePlayProgress() {
        if (TextUtils.isEmpty(replayId)) {
            return;
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (ReplayPlayerActivity.this.seekBar.getProgress() > 0) {
                    ReplayProgressRecord record = MovieDataManager.getInstance().findReplayByMid(replayId);
                    if (record != null) {
                        // Both values are milliseconds, because updateProgress sets the bar's
                        // progress and max from content position and duration.
                        record.setPlayProgress(ReplayPlayerActivity.this.seekBar.getProgress());
                        record.setTotalPlayProgress(ReplayPlayerActivity.this.seekBar.getMax());
                        record.totalPlayProgress = ReplayPlayerActivity.this.seekBar.getMax();
                        MovieDataManager.getInstance().saveReplayRecord(record);
                    }
                }
            }
        });
    }

    /**
     * Stores the last episode watched per topic; getLastReplayId reads it when the topic is next
     * opened.
     */
    private void saveTopicRecord() {
        if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(replayId)) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    ReplayTopicRecord record = new ReplayTopicRecord();
                    record.setTopicId(topicId);
                    record.setReplayId(replayId);
                    MovieDataManager.getInstance().saveReplayTopicRecord(record);
                }
            });
        }
    }

    private void reportPlayError(String message) {
        EventReporter.reportPlayError(topicId, "", "", message, "", "", 0, currentUrl, replayId);
    }

    /**
     * Sends one report per distinct URL through the error reporter, using a fixed message.
     */
    private void reportPlayStart() {
        if (!TextUtils.isEmpty(currentUrl) && !TextUtils.equals(lastReportedUrl, currentUrl)) {
            lastReportedUrl = currentUrl;
            reportPlayError(StringResolver.decode("", ""));
        }
    }

    /**
     * Reports whole seconds since watchStartTime; for example, a start at 100 000 ms and a call at
     * 163 500 ms give 63. Zero seconds sends nothing and leaves the counters as they are.
     */
    private void reportWatchTime() {
        long seconds = (System.currentTimeMillis() - watchStartTime) / 1000L;
        if (seconds < 0L) {
            seconds = Math.abs(seconds);
        }
        if (seconds != 0L) {
            EventReporter.reportWatchTime(playStatus, videoTitle, 6, String.valueOf(seconds), topicId,
                    String.valueOf(listPosition), entryType, replayId, episodeName, "" + firstLoadDuration,
                    "" + bufferCount);
            // After a report the span and the per-span counters restart, so each report covers
            // only its own interval.
            watchStartTime = System.currentTimeMillis();
            firstLoadDuration = -1L;
            bufferCount = 0L;
        }
    }

    /**
     * Only requests the orientation and swaps control rows; the player is resized when
     * onConfigurationChanged arrives.
     */
    private void enterLandscape() {
        // sensor landscape
        setRequestedOrientation(6);
        landscapeHeader.setVisibility(View.VISIBLE);
        portraitControls.setVisibility(View.GONE);
        landscapeBar.setVisibility(View.VISIBLE);
        // The landscape title adds the episode name to the video title.
        titleText.setText(videoTitle + " " + episodeName);
    }

    private void enterPortrait() {
        // Orientation 1 is portrait; both recommend panels are hidden, since they are shown only
        // in landscape.
        setRequestedOrientation(1);
        landscapeHeader.setVisibility(View.GONE);
        portraitControls.setVisibility(View.VISIBLE);
        landscapeBar.setVisibility(View.GONE);
        recommendPanel.setVisibility(View.GONE);
        recommendPanelLandscape.setVisibility(View.GONE);
        titleText.setText(videoTitle);
    }

    /**
     * Finds the current episode in the first type-1 section and plays the one after it; for
     * episodes a, b, c with replayId b, index 1 gives nextIndex 2, so c plays.
     */
    private void playNextEpisode() {
        List<ReplaySectionBean> items = this.listItems;
        if (items != null && items.size() != 0) {
            Iterator<ReplaySectionBean> iterator = this.listItems.iterator();
            List<ReplayBean.ReplayDDTO.ReplayListDTO> episodes;
            while (true) {
                if (!iterator.hasNext()) {
                    episodes = null;
                    break;
                }
                ReplaySectionBean bean = iterator.next();
                if (bean.type == 1) {
                    episodes = bean.mReplayListData;
                    break;
                }
            }
            if (episodes != null && episodes.size() != 0) {
                int nextIndex = 0;
                int index = 0;
                while (index < episodes.size()) {
                    ReplayBean.ReplayDDTO.ReplayListDTO dto = episodes.get(index);
                    if (!TextUtils.equals(replayId, dto.id)) {
                        index++;
                        continue;
                    }
                    if (index != episodes.size() - 1) {
                        nextIndex = index + 1;
                    }
                    break;
                }
                // current episode not found or already the last one
                if (nextIndex == 0) {
                    return;
                }
                // The finished episode's time is reported before replayId moves on.
                reportWatchTime();
                if (nextIndex < episodes.size()) {
                    ReplayBean.ReplayDDTO.ReplayListDTO dto = episodes.get(nextIndex);
                    replayId = dto.id;
                    episodeName = dto.ep_name;
                }
                playSelectedEpisode();
                // Keeps the open replay panel's selection in step with the new episode.
                if (replayPanel.getVisibility() == View.VISIBLE) {
                    ReplayListFragment fragment = this.replayFragment;
                    if (fragment != null) {
                        fragment.selectEpisode(replayId);
                    }
                }
            }
        }
    }

    /**
     * Sets speed with pitch 1.0 and updates the speed label; it does nothing before a player
     * exists.
     */
    private void setPlaybackSpeed(float speed) {
        if (player != null) {
            speedText.setText(speed + StringResolver.decode("", ""));
            if (3.0F != speed) {
                playbackSpeed = speed;
            }
            PlaybackParameters parameters = new PlaybackParameters(speed, 1.0F);
            player.getPlayer().setPlaybackParameters(parameters);
        }
    }

    /**
     * Seeks once to the saved position for the current episode; seeking is set so the buffering
     * that follows is not counted as a stall.
     */
    private void restoreProgress() {
        if (!TextUtils.isEmpty(replayId) && !progressRestored) {
            ReplayProgressRecord record = MovieDataManager.getInstance().findReplayByMid(replayId);
            if (record != null && record.getPlayProgress() > 0) {
                PlayerWrapper current = player;
                if (current != null) {
                    seeking = true;
                    current.seekTo(record.getPlayProgress());
                }
            }
            progressRestored = true;
        }
    }

    /**
     * VIP users see nothing; rewarded ads are used when adType is 1 and the config does not set t2
     * to 1, otherwise an interstitial is tried.
     */
    private void showRewardedAd() {
        if (AdBrandManager.getInstance().isVip()) {
            return;
        }
        // 0 only when a config exists with t2 equal to 1; a missing config gives 1, so rewarded
        // ads stay enabled.
        int useRewarded = AdBrandManager.getInstance().adConfig != null
                && AdBrandManager.getInstance().adConfig.t2 == 1 ? 0 : 1;
        if (AdBrandManager.getInstance().adType == 1 && useRewarded != 0) {
            if (RewardedAdManager.getInstance().isReady(this)) {
                // Playback is paused for the ad; onAdRewarded resumes it.
                this.adAllowed = false;
                pausePlayback();
                RewardedAdManager.getInstance().show(this, 6);
                EventReporter.reportRewardedShow(6);
                return;
            }
            // With no rewarded ad ready, a load starts and nothing is shown this time.
            RewardedAdManager.getInstance().load(this);
            return;
        }
        InterstitialAdManager2.getInstance().tryShowAd(AppContext.get(), null);
    }

    /**
     * Posts an ad check for non-VIP users, and also when the VIP check throws; the return value is
     * always the same.
     */
    private String checkAd() {
        try {
            if (!AdBrandManager.getInstance().isVip()) {
                postAdCheck();
                return "";
            }
        } catch (Exception e) {
            postAdCheck();
        }
        return "";
    }

    /**
     * Does nothing while the video layout is gone, that is before a play link has loaded; the
     * current orientation picks which control rows to change.
     */
    private void setControlsVisible(boolean visible) {
        if (videoLayout.getVisibility() == View.GONE) {
            return;
        }
        if (visible) {
            titleText.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeHeader.setVisibility(View.VISIBLE);
                landscapeBar.setVisibility(View.VISIBLE);
            } else {
                portraitControls.setVisibility(View.VISIBLE);
            }
            lockButton.setVisibility(View.VISIBLE);
            return;
        }
        titleText.setVisibility(View.GONE);
        topBar.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeHeader.setVisibility(View.GONE);
            landscapeBar.setVisibility(View.GONE);
        } else {
            portraitControls.setVisibility(View.GONE);
        }
        lockButton.setVisibility(View.GONE);
    }

    /**
     * Runs after the caller returns, on the main handler; unlike showRewardedAd it does not pause,
     * and it falls back to an interstitial when no rewarded ad is ready.
     */
    private void postAdCheck() {
        HandlerUtil.getMainHandler(AppContext.get()).post(new Runnable() {
            @Override
            public void run() {
                int useRewarded = AdBrandManager.getInstance().adConfig != null
                        && AdBrandManager.getInstance().adConfig.t2 == 1 ? 0 : 1;
                if (AdBrandManager.getInstance().adType == 1 && useRewarded != 0) {
                    if (RewardedAdManager.getInstance().isReady(ReplayPlayerActivity.this)) {
                        adAllowed = false;
                        RewardedAdManager.getInstance().show(ReplayPlayerActivity.this, 6);
                        EventReporter.reportRewardedShow(7);
                        return;
                    }
                    InterstitialAdManager2.getInstance().tryShowAd(AppContext.get(), null);
                    return;
                }
                InterstitialAdManager2.getInstance().tryShowAd(AppContext.get(), null);
            }
        });
    }

    /**
     * The fragment is created once, from the first detail response, and the same instance is put
     * back in the panel on later calls.
     */
    private void showReplayFragment(ReplayBean bean) {
        if (replayFragment == null) {
            replayFragment = ReplayListFragment.newInstance(bean, replayId, videoTitle, tabId);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.iv_aic8, replayFragment);
        transaction.commit();
    }

    /**
     * Launch helper; a context that is not an Activity needs NEW_TASK, and a call from another
     * instance of this screen finishes that instance so only the new one stays.
     */
    public static void start(Context context, int position, String title, String tabId, int entryType, String topicId) {
        Intent intent = new Intent(context, ReplayPlayerActivity.class);
        intent.putExtra(StringResolver.decode("", ""), position);
        intent.putExtra(StringResolver.decode("", ""), title);
        intent.putExtra(StringResolver.decode("", ""), tabId);
        intent.putExtra(StringResolver.decode("", ""), entryType);
        intent.putExtra(StringResolver.decode("", ""), topicId);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (context instanceof ReplayPlayerActivity) {
            ((ReplayPlayerActivity) context).finish();
        }
    }

    /**
     * Fires at once and then every second on the Timer thread; ticks at 0 to 9 s raise the count
     * to 10, and the tick at 10 s collapses the panel.
     */
    private void startRecommendTimer() {
        stopRecommendTimer();
        (recommendTimer = new Timer()).schedule(new TimerTask() {
            @Override
            public void run() {
                ReplayPlayerActivity activity = ReplayPlayerActivity.this;
                int seconds = activity.recommendCountdown;
                // collapse the recommend panel after ten seconds
                if (seconds >= 10) {
                    activity.showMiniRecommend();
                    return;
                }
                seconds++;
                activity.recommendCountdown = seconds;
            }
        }, 0L, 1000L);
    }

    /**
     * Runs on each tick with whole playback seconds; an ad is due when seconds is a positive
     * multiple of adInterval and none fired at that second, for example second 1200 with
     * adInterval 600.
     */
    private void checkAdAt(long seconds) {
        if (inPictureInPicture) {
            return;
        }
        long remainder = seconds % AdBrandManager.getInstance().adInterval;
        if (AdBrandManager.getInstance().adType == 1) {
            Long shown = adShownTimes.get(seconds);
            // Rewarded ads also need adIntervalMs since the last reward; if none is ready, a load
            // starts and the next multiple is tried.
            if (seconds > 0L && remainder == 0L && System.currentTimeMillis() - lastAdTime > adIntervalMs
                    && shown == null) {
                if (RewardedAdManager.getInstance().isReady(this)) {
                    adShownTimes.put(seconds, seconds);
                    showRewardedAd();
                    return;
                }
                RewardedAdManager.getInstance().load(this);
            }
        } else {
            Long shown = adShownTimes.get(seconds);
            // For interstitials the second is recorded only when one was actually shown, so the
            // next tick in the same second can try again.
            if (seconds > 0L && remainder == 0L && shown == null
                    && InterstitialAdManager2.getInstance().tryShowAd(AppContext.get(), null)) {
                adShownTimes.put(seconds, seconds);
                return;
            }
        }
        long firstAdTime = AdBrandManager.getInstance().firstAdTime;
        if (seconds <= firstAdTime) {
            long offset = seconds % firstAdTime;
        } else {
            long offset = (seconds - 360L) % AdBrandManager.getInstance().adInterval;
        }
    }

    /**
     * Resets the countdown even when no timer exists, so the next panel starts counting from zero.
     */
    private void stopRecommendTimer() {
        recommendCountdown = 0;
        Timer timer = recommendTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Marks the new episode in the list, fetches its link, resumes the current player until
     * playUrl replaces it, and posts an ad check.
     */
    private void playSelectedEpisode() {
        ReplyAdapter adapter = this.replyAdapter;
        if (adapter != null) {
            adapter.setPartId(replayId);
            this.replyAdapter.notifyItemChanged(episodeListPosition);
        }
        loadPlayLink();
        resumePlayback();
        postAdCheck();
    }

    /**
     * Copies content position and duration in milliseconds into both seek bars and labels, then
     * runs the recommend and ad checks.
     */
    private void updateProgress() {
        PlayerWrapper current = player;
        if (current != null) {
            current.getCurrentPosition();
            int bufferedPercentage = player.getPlayer().getBufferedPercentage();
            long contentPosition = player.getPlayer().getContentPosition();
            long duration = player.getDuration();
            long seconds = contentPosition / 1000L;
            String text = TimeFormatter.format(seconds);
            currentTimeText.setText(text);
            fullscreenTimeText.setText(text);
            int max = (int) duration;
            seekBar.setMax(max);
            fullscreenSeekBar.setMax(max);
            int progress = (int) contentPosition;
            seekBar.setProgress(progress);
            fullscreenSeekBar.setProgress(progress);
            ProgressBar bar = seekBar;
            float barMax = bar.getMax();
            float bufferedFraction = bufferedPercentage / 100.0F;
            // Buffered percent scales to the bar's max; with a max of 1 200 000 and 25 % buffered,
            // the secondary progress is 300 000.
            bar.setSecondaryProgress((int) (barMax * bufferedFraction));
            ProgressBar fullscreenBar = fullscreenSeekBar;
            fullscreenBar.setSecondaryProgress((int) (fullscreenBar.getMax() * bufferedFraction));
            // Five minutes of content (300 000 ms or more) brings up the recommend panel; the
            // non-forced call keeps it from restarting.
            if (player.getPlayer().getContentPosition() / 60L / 1000L >= 5L) {
                showRecommendPanel(false);
            }
            checkAdAt(seconds);
        }
    }

    /**
     * Hides the controls five seconds after the last call, on the main thread; each call restarts
     * the wait.
     */
    private void scheduleHideControls() {
        Disposable disposable = hideControlsDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        hideControlsDisposable = io.reactivex.Observable.timer(5000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> setControlsVisible(false));
    }

    /**
     * Appends rows to listItems: a title header if the title is non-empty, then for each type-1
     * section a name header and a content row, then a footer when channelInfo is set.
     */
    private void bindReplayDetail(ReplayBean bean) {
        List<ReplayBean.ReplayDDTO> data = bean.data;
        showReplayFragment(bean);
        ReplaySectionBean header = new ReplaySectionBean();
        header.type = 0;
        if (!TextUtils.isEmpty(header.secdisplayname = videoTitle)) {
            listItems.add(header);
        }
        for (int i = 0; i < data.size(); i++) {
            ReplayBean.ReplayDDTO section = data.get(i);
            if (section.type == 1) {
                ReplaySectionBean sectionTitle = new ReplaySectionBean();
                sectionTitle.type = 0;
                sectionTitle.open_mode = section.type;
                String name = sectionTitle.secdisplayname = section.name;
                sectionTitle.moreTitle = section.seeall_value2;
                if (!TextUtils.isEmpty(name)) {
                    listItems.add(sectionTitle);
                }
                ReplaySectionBean sectionContent = new ReplaySectionBean();
                sectionContent.mReplayListData = section.ep_list;
                sectionContent.mVipChannelData = section.channel;
                ReplayBean.ReplayDDTO.ReplyRecDTO recommend = section.data;
                if (recommend != null) {
                    sectionContent.mReplayRecData = recommend.reply;
                }
                if ((sectionContent.type = section.type) == 3 && !TextUtils.isEmpty(tabId)) {
                    sectionContent.mType3ReplayVideoType = Integer.parseInt(tabId);
                }
                listItems.add(sectionContent);
                if (section.type == 1) {
                    // With a title and one named section, rows are header 0, section name 1 and
                    // content 2, so the position stored is 2.
                    episodeListPosition = listItems.size() - 1;
                }
            }
        }
        // the footer card shows the channel: only a series tab's detail brings one
        if (channelInfo != null) {
            ReplaySectionBean footer = new ReplaySectionBean();
            footer.type = 2;
            footer.secdisplayname = "";
            listItems.add(footer);
        }
        // The adapter gets the rows, the playing id and the topic context, then a full refresh.
        replyAdapter.setItems(listItems);
        replyAdapter.setPartId(replayId);
        replyAdapter.setInfo(topicId, videoTitle, tabId, channelInfo);
        replyAdapter.notifyDataSetChanged();
    }

    /**
     * Returns false when the loaded media has no positive duration, on the matched device brand,
     * below API 26 or without the system feature; otherwise it enters PiP at 16:9.
     */
    private boolean enterPip(String source) {
        try {
            PlayerWrapper current = player;
            if (current != null && current.getDuration() <= 0L) {
                // With no player at all this check is passed and the other conditions decide.
                return false;
            }
            if (DeviceInfo2.getBrand().toLowerCase().contains(StringResolver.decode("", ""))) {
                return false;
            }
            PackageManager packageManager = getPackageManager();
            if (Build.VERSION.SDK_INT >= 26 && packageManager.hasSystemFeature("")) {
                EventReporter.reportPip(source);
                if (pipBuilder == null) {
                    pipBuilder = new PictureInPictureParams.Builder();
                }
                Rational rational = new Rational(16, 9);
                pipBuilder.setAspectRatio(rational);
                enterPictureInPictureMode(pipBuilder.build());
                return true;
            }
        } catch (Exception e) {}
        return false;
    }

    /**
     * Requests the stream URL for replayId; a failure shows the player retry button while keeping
     * the spinner up.
     */
    private void loadPlayLink() {
        messageLayout.setVisibility(View.GONE);
        View loading = this.loadingView;
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
        DataRepository.loadPlayLink(replayId, new ApiCallback2<ReplayLinkBean>() {
            @Override
            public void onFailure(Call<ReplayLinkBean> call, Throwable t) {
                ReplayPlayerActivity.this.loadingView.setVisibility(View.VISIBLE);
                View view = ReplayPlayerActivity.this.retryPlayerButton;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(Call<ReplayLinkBean> call, Response<ReplayLinkBean> response) {
                // The spinner stays visible after a response; it is hidden when the player reaches
                // the ready state.
                ReplayPlayerActivity.this.loadingView.setVisibility(View.VISIBLE);
                ReplayPlayerActivity.this.retryPlayerButton.setVisibility(View.GONE);
                if (response.body() != null && response.body().getStatus() == 500) {
                    View view = ReplayPlayerActivity.this.retryPlayerButton;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any answer other than 500 posts an ad check and shows the video layout, even
                    // when the body carries no link.
                    checkAd();
                    ReplayPlayerActivity.this.videoLayout.setVisibility(View.VISIBLE);
                    if (response.body() != null && response.body().getData() != null) {
                        ReplayLinkBean bean = response.body();
                        playUrl(bean.getData().getLink());
                        saveReplayRecord();
                        // Only series topics record which episode was last watched.
                        if (isSeriesTab()) {
                            saveTopicRecord();
                        }
                    }
                }
            }
        });
    }

    /**
     * Ticks every 500 ms; RxJava's interval runs on its computation scheduler, and ticks are moved
     * to the main thread and passed on only while the stored subscription is live.
     */
    private Disposable createProgressTicker() {
        return io.reactivex.Observable.interval(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .filter(new io.reactivex.functions.Predicate<Long>() {
            @Override
            public boolean test(@io.reactivex.annotations.NonNull Long tick) throws Exception {
                return ReplayPlayerActivity.this.isProgressTickerRunning();
            }
        }).subscribe(new io.reactivex.functions.Consumer<Long>() {
            @Override
            public void accept(Long tick) throws Exception {
                updateProgress();
            }
        });
    }

    /**
     * Returns the last episode id saved for this topic, or an empty string when there is no topic
     * or no record.
     */
    private String getLastReplayId() {
        if (!TextUtils.isEmpty(topicId)) {
            ReplayTopicRecord record = MovieDataManager.getInstance().findReplayTopicByMid(topicId);
            if (record != null && !TextUtils.isEmpty(record.getReplayId())) {
                return record.getReplayId();
            }
        }
        return "";
    }

    public boolean isPlaying() {
        PlayerWrapper current = player;
        return current != null && current.isPlaying();
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    public boolean isProgressTickerRunning() {
        Disposable disposable = progressDisposable;
        return disposable != null && !disposable.isDisposed();
    }

    /**
     * Always lets the screen turn off and unbinds media controls; the player and icons change only
     * when a player exists.
     */
    public void pausePlayback() {
        ViewUtils.releaseScreenOn(this);
        PlayerWrapper current = player;
        if (current != null) {
            current.pause();
            miniPlayPauseButton.setMyImageDrawable(249);
            playPauseButton.setMyImageDrawable(249);
            fullscreenPlayPauseButton.setMyImageDrawable(249);
        }
        MediaControlBinder control = mediaControl;
        if (control != null) {
            control.unbind();
        }
    }

    /**
     * Keeps the screen on and rebinds media controls even with no player, so a later player can be
     * controlled.
     */
    public void resumePlayback() {
        ViewUtils.keepScreenOn(this);
        PlayerWrapper current = player;
        if (current != null) {
            current.start();
            miniPlayPauseButton.setMyImageDrawable(248);
            playPauseButton.setMyImageDrawable(248);
            fullscreenPlayPauseButton.setMyImageDrawable(248);
        }
        bindMediaControl();
    }

    /**
     * Direction 1 moves forward and is capped at the duration, for example 590 000 + 10 s gives
     * 600 000 for a 600 000 ms item.
     */
    public void seekBy(int direction, int seconds) {
        seeking = true;
        PlayerWrapper current = player;
        long target = 0L;
        long contentPosition;
        if (current != null) {
            contentPosition = current.getPlayer().getContentPosition();
        } else {
            contentPosition = 0L;
        }
        // Direction 2 adds seconds as given (callers pass -10); a result below zero leaves the
        // target at 0, so 4 000 ms goes to 0 and 25 000 ms goes to 15 000.
        if (direction == 1) {
            target = contentPosition + seconds * 1000;
            PlayerWrapper forwardPlayer = player;
            if (forwardPlayer != null && target > forwardPlayer.getDuration()) {
                target = player.getDuration();
            }
        } else if (direction == 2) {
            long backTarget = contentPosition + seconds * 1000;
            if (backTarget >= 0L) {
                target = backTarget;
            }
        }
        if (player != null) {
            ProgressBar bar = seekBar;
            int progress = (int) target;
            bar.setProgress(progress);
            fullscreenSeekBar.setProgress(progress);
            player.seekTo(target);
            String text = TimeFormatter.format(target / 1000L);
            currentTimeText.setText(text);
            fullscreenTimeText.setText(text);
        }
    }

    /**
     * Sends the click action code with topic, title and the current screen mode.
     */
    public void reportClick(int action) {
        EventReporter.reportClick(topicId, videoTitle, action, 7, "" + screenMode, TextUtils.equals(tabId, "") ? "" : "");
    }

    /**
     * Runs last in onCreate, after every view is bound; it also captures the portrait layout
     * params before any rotation can replace them.
     */
    protected void initViews() {
        currentTimeText.setText(StringResolver.decode("", ""));
        fullscreenTimeText.setText(StringResolver.decode("", ""));
        durationText.setText(StringResolver.decode("", ""));
        fullscreenDurationText.setText(StringResolver.decode("", ""));
        titleText.setText(StringResolver.decode("", ""));
        messageText.setText(StringResolver.getInstance().getString(1607));
        lockButton.setMyImageDrawable(133);
        libraryButton.setMyImageDrawable(132);
        rewindButton.setMyImageDrawable(384);
        forwardButton.setMyImageDrawable(236);
        miniPlayPauseButton.setMyImageDrawable(248);
        playPauseButton.setMyImageDrawable(248);
        fullscreenPlayPauseButton.setMyImageDrawable(248);
        fullscreenButton.setMyImageDrawable(177);
        pipButton.setMyImageDrawable(68);
        // Uses the same brand test as enterPip, so the button is hidden exactly where PiP would be
        // refused.
        if (DeviceInfo2.getBrand().toLowerCase().contains(StringResolver.decode("", ""))) {
            pipButton.setVisibility(View.GONE);
        } else {
            pipButton.setVisibility(View.VISIBLE);
        }
        IconView button = fullscreenButton;
        if (button != null) {
            ViewUtils.expandTouchArea(button, 10);
        }
        seekBar.setOnSeekBarChangeListener(this);
        fullscreenSeekBar.setOnSeekBarChangeListener(this);
        View container = this.playerContainer;
        if (container != null) {
            portraitLayoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        }
    }

    /**
     * One switch for every clickable view registered in onCreate, keyed by view id.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_aJX2:
                {
                    reportClick(31);
                    if (!inPictureInPicture) {
                        // Set before entering PiP so onPause does not pause playback on the way
                        // in.
                        pipRequested = true;
                    }
                    enterPip("");
                    return;
                }
            case R.id.btn_aJY5:
            case R.id.iv_aRW7:
            case R.id.ll_aHl4:
                // Back-type buttons first leave landscape; only in portrait do they close the
                // screen.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    enterPortrait();
                    return;
                }
                onBackPressed();
                return;
            case R.id.fl_aPL8:
                scheduleHideControls();
                // Restarting the hide timer keeps controls visible while the user taps seek
                // buttons.
                seekBy(2, -10);
                return;
            case R.id.fl_aQP8:
                if (controlsLocked) {
                    controlsLocked = false;
                    lockButton.setMyImageDrawable(133);
                    setControlsVisible(true);
                    scheduleHideControls();
                    return;
                }
                // Locking hides all controls but keeps the lock button, so the user can unlock.
                controlsLocked = true;
                lockButton.setMyImageDrawable(125);
                setControlsVisible(false);
                lockButton.setVisibility(View.VISIBLE);
                return;
            case R.id.fl_abj3:
                retryReplayButton.setVisibility(View.GONE);
                loadReplayDetail();
                return;
            case R.id.fl_aee1:
            case R.id.rl_aCO8:
                {
                    reportClick(159);
                    GuideBean bean = new GuideBean();
                    // Builds the guide from the channel card shown in the recommend panels.
                    bean.icon1 = channelInfo.getIcon();
                    bean.link1 = channelInfo.getKlink();
                    bean.app_name = channelInfo.getApk();
                    bean.cId = topicId;
                    bean.type = "";
                    bean.repaly_name = videoTitle;
                    bean.tab_id = tabId;
                    bean.partid = replayId;
                    bean.guide_type = 3;
                    bean.text2 = channelInfo.getN();
                    ViewUtils.openGuide(this, bean);
                    return;
                }
            case R.id.rl_aBI4:
            case R.id.rv_akx2:
            case R.id.sp_aFB0:
                if (player != null) {
                    if (isPlaying()) {
                        // pauseState 1 marks a user pause, so onResume and the rewarded callback
                        // will not restart playback.
                        pausedByUser = true;
                        pauseState = 1;
                        pausePlayback();
                        return;
                    }
                    pauseState = 0;
                    resumePlayback();
                }
                break;
            case R.id.rv_asH1:
                retryPlayerButton.setVisibility(View.GONE);
                loadPlayLink();
                return;
            case R.id.sa_aNi0:
                LibraryActivity.start(this, -1);
                savePlayProgress();
                return;
            case R.id.sp_aAM2:
                scheduleHideControls();
                seekBy(1, 10);
                return;
            case R.id.sp_aae0:
                {
                    // While locked, a tap on the video only shows the lock button.
                    if (controlsLocked) {
                        lockButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    boolean wasShown = controlsShown;
                    controlsShown = !wasShown;
                    if (!wasShown) {
                        setControlsVisible(true);
                        scheduleHideControls();
                        return;
                    }
                    setControlsVisible(false);
                    return;
                }
            case R.id.sp_aly0:
                reportClick(5);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    enterPortrait();
                    return;
                }
                enterLandscape();
                return;
            case R.id.sp_aoM5:
                reportClick(160);
                showRecommendPanel(true);
                return;
            case R.id.sp_aqf4:
                reportClick(161);
                showMiniRecommend();
                return;
            default:
                break;
        }
    }

    /**
     * Same switch as a list click: report, credit time to the old episode, then play the chosen
     * one.
     */
    @Override
    public void onReplaySelected(ReplayBean.ReplayDDTO.ReplayListDTO dto) {
        if (dto == null) {
            return;
        }
        reportClick(126);
        reportWatchTime();
        replayId = dto.id;
        episodeName = dto.ep_name;
        playSelectedEpisode();
    }

    /**
     * Disposes any running ticker before starting another, so there is never more than one.
     */
    protected void startProgressTicker() {
        Disposable disposable = progressDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        progressDisposable = createProgressTicker();
    }

    protected void stopProgressTicker() {
        Disposable disposable = progressDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        progressDisposable = null;
    }

    /**
     * This and the other pass-through overrides forward to the Player.Listener defaults, which do
     * nothing.
     */
    @Override
    public void onAudioAttributesChanged(AudioAttributes attributes) {
        Player.Listener.super.onAudioAttributesChanged(attributes);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    /**
     * An open replay panel is closed first; otherwise progress is saved and fullscreen flags are
     * cleared before the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (replayPanel.getVisibility() == View.VISIBLE) {
            replayPanel.setVisibility(View.GONE);
            return;
        }
        savePlayProgress();
        exitFullscreen();
        super.onBackPressed();
    }

    /**
     * Landscape makes the player fill the parent and go fullscreen; portrait restores the saved
     * height. Any exception, such as missing portrait params, is swallowed.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        try {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                playerContainer.setLayoutParams(params);
                enterFullscreen();
                screenMode = 2;
                return;
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, portraitLayoutParams.height);
            playerContainer.setLayoutParams(params);
            exitFullscreen();
            screenMode = 1;
        } catch (Exception e) {}
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // A non-series topic is a single video, so its topic id and title also serve as episode id
        // and name.
        if (getIntent() != null) {
            videoTitle = getIntent().getStringExtra(StringResolver.decode("", ""));
            listPosition = getIntent().getIntExtra(StringResolver.decode("", ""), -1);
            tabId = getIntent().getStringExtra(StringResolver.decode("", ""));
            topicId = getIntent().getStringExtra(StringResolver.decode("", ""));
            entryType = getIntent().getIntExtra(StringResolver.decode("", ""), 0);
            if (!isSeriesTab()) {
                replayId = topicId;
                episodeName = videoTitle;
            }
        }
        IntentFilter filter = new IntentFilter("");
        HomeKeyReceiver receiver = new HomeKeyReceiver();
        homeKeyReceiver = receiver;
        if (Build.VERSION.SDK_INT >= 26) {
            // The three-argument overload exists from API 26; flag value 2 is
            // Context.RECEIVER_EXPORTED.
            registerReceiver(receiver, filter, 2);
        } else {
            registerReceiver(receiver, filter);
        }
        // stored interval is in seconds, default 30 s
        int interval = this.adIntervalMs;
        if (interval == 0) {
            this.adIntervalMs = 30000;
        } else {
            this.adIntervalMs = interval * 1000;
        }
        playerContainer = (RelativeLayout) findViewById(R.id.fl_ane8);
        videoLayout = (RelativeLayout) findViewById(R.id.sp_aae0);
        playerView = (StyledPlayerView) findViewById(R.id.fl_aew6);
        loadingView = (ProgressBar) findViewById(R.id.sp_ahU8);
        topBar = findViewById(R.id.sa_aQb8);
        bottomBar = findViewById(R.id.ll_aFp7);
        titleText = (TextView) findViewById(R.id.btn_ajC6);
        currentTimeText = (TextView) findViewById(R.id.sa_agZ9);
        seekBar = (SeekBar) findViewById(R.id.fl_afy3);
        durationText = (TextView) findViewById(R.id.fl_akD7);
        fullscreenTimeText = (TextView) findViewById(R.id.rv_aNZ7);
        fullscreenSeekBar = (SeekBar) findViewById(R.id.btn_akD9);
        fullscreenDurationText = (TextView) findViewById(R.id.ll_aJc0);
        speedText = (TextView) findViewById(R.id.btn_aSo6);
        playPauseButton = (IconView) findViewById(R.id.rl_aBI4);
        fullscreenPlayPauseButton = (IconView) findViewById(R.id.sp_aFB0);
        fullscreenButton = (IconView) findViewById(R.id.sp_aly0);
        pipButton = (IconView) findViewById(R.id.btn_aJX2);
        lockButton = (IconView) findViewById(R.id.fl_aQP8);
        libraryButton = (IconView) findViewById(R.id.sa_aNi0);
        rewindButton = (IconView) findViewById(R.id.fl_aPL8);
        miniPlayPauseButton = (IconView) findViewById(R.id.rv_akx2);
        forwardButton = (IconView) findViewById(R.id.sp_aAM2);
        landscapeHeader = (RelativeLayout) findViewById(R.id.fl_aQX2);
        portraitControls = (LinearLayout) findViewById(R.id.fl_alc1);
        landscapeBar = (LinearLayout) findViewById(R.id.ll_aKT1);
        detailLoadingView = findViewById(R.id.sp_aNR5);
        retryPlayerButton = (Button) findViewById(R.id.rv_asH1);
        retryReplayButton = (Button) findViewById(R.id.fl_abj3);
        episodeList = (FeedRecyclerView) findViewById(R.id.sa_aLR2);
        replayPanel = (FrameLayout) findViewById(R.id.iv_aic8);
        messageLayout = (RelativeLayout) findViewById(R.id.rv_aQB7);
        messageText = (TextView) findViewById(R.id.rl_aQr5);
        contentLayout = (RelativeLayout) findViewById(R.id.iv_aDU3);
        recommendPanel = (LinearLayout) findViewById(R.id.rv_afI2);
        recommendIcon = (IconView) findViewById(R.id.rl_adI5);
        recommendTitleText = (TextView) findViewById(R.id.btn_aPp2);
        recommendDescText = (TextView) findViewById(R.id.rl_aCO8);
        recommendCloseButton = (IconView) findViewById(R.id.sp_aqf4);
        recommendPanelLandscape = (LinearLayout) findViewById(R.id.fl_aee1);
        recommendIconLandscape = (IconView) findViewById(R.id.sp_atA8);
        recommendMiniText = (TextView) findViewById(R.id.rl_aeN5);
        recommendExpandButton = (IconView) findViewById(R.id.sp_aoM5);
        videoLayout.setOnClickListener(clickListener);
        findViewById(R.id.ll_aHl4).setOnClickListener(clickListener);
        findViewById(R.id.iv_aRW7).setOnClickListener(clickListener);
        lockButton.setOnClickListener(clickListener);
        libraryButton.setOnClickListener(clickListener);
        rewindButton.setOnClickListener(clickListener);
        forwardButton.setOnClickListener(clickListener);
        miniPlayPauseButton.setOnClickListener(clickListener);
        playPauseButton.setOnClickListener(clickListener);
        fullscreenPlayPauseButton.setOnClickListener(clickListener);
        speedText.setOnClickListener(clickListener);
        retryPlayerButton.setOnClickListener(clickListener);
        retryReplayButton.setOnClickListener(clickListener);
        fullscreenButton.setOnClickListener(clickListener);
        messageText.setOnClickListener(clickListener);
        findViewById(R.id.btn_aJY5).setOnClickListener(clickListener);
        recommendCloseButton.setOnClickListener(clickListener);
        recommendExpandButton.setOnClickListener(clickListener);
        recommendPanelLandscape.setOnClickListener(clickListener);
        pipButton.setOnClickListener(clickListener);
        recommendDescText.setOnClickListener(clickListener);
        // The detail request starts before initEpisodeList creates listItems and the adapter; this
        // works because the response is delivered later on the main thread.
        loadReplayDetail();
        setControlsVisible(true);
        scheduleHideControls();
        initEpisodeList();
        initRewardedAd();
        EventReporter.reportPageOpen("" + entryType, topicId, videoTitle, "", TextUtils.equals(tabId, "") ? "" : "");
        initViews();
    }

    @Override
    public void onCues(CueGroup group) {
        Player.Listener.super.onCues(group);
    }

    /**
     * Stops timers and the receiver, then the ticker and player before super, then drops list and
     * fragment references and releases the ad managers' hold on this activity.
     */
    @Override
    protected void onDestroy() {
        Disposable disposable = hideControlsDisposable;
        if (disposable != null) {
            disposable.dispose();
            hideControlsDisposable = null;
        }
        Timer timer = recommendTimer;
        if (timer != null) {
            timer.cancel();
        }
        HomeKeyReceiver receiver = this.homeKeyReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        stopProgressTicker();
        releasePlayer(2);
        super.onDestroy();
        MediaControlBinder control = mediaControl;
        if (control != null) {
            control.unbind();
        }
        if (playerContainer != null) {
            playerContainer = null;
        }
        List<ReplaySectionBean> items = this.listItems;
        if (items != null) {
            items.clear();
            this.listItems = null;
        }
        if (replyAdapter != null) {
            replyAdapter = null;
        }
        if (replayFragment != null) {
            replayFragment = null;
        }
        RewardedAdManager.getInstance().release(this);
        AdSlotManager.getInstance().release(this);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo info) {
        Player.Listener.super.onDeviceInfoChanged(info);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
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
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public void onMediaItemTransition(MediaItem item, int reason) {
        Player.Listener.super.onMediaItemTransition(item, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata metadata) {
        Player.Listener.super.onMediaMetadataChanged(metadata);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    /**
     * Playback keeps running when the home key or the PiP button led here; watch time is reported
     * either way.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!homeKeyPressed && !pipRequested) {
            pausePlayback();
        }
        reportWatchTime();
    }

    /**
     * Entering PiP hides controls and page content and removes the cast mini controller fragment;
     * leaving restores the content, posts an interstitial attempt and clears both PiP flags.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, configuration);
        try {
            if (isInPictureInPictureMode) {
                inPictureInPicture = true;
                setControlsVisible(false);
                contentLayout.setVisibility(View.GONE);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (TextUtils.equals(fragment.getClass().getSimpleName(),
                            MiniControllerFragment.class.getSimpleName())) {
                        transaction.remove(fragment);
                        break;
                    }
                }
                transaction.commit();
                return;
            }
            contentLayout.setVisibility(View.VISIBLE);
            inPictureInPicture = false;
            if (pipState == 0) {
                HandlerUtil.getMainHandler(App.get()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (InterstitialAdManager2.getInstance().tryShowAd(App.get(), null)) {
                            EventReporter.reportInterstitialShow(8);
                        }
                    }
                });
            }
            pipRequested = false;
            homeKeyPressed = false;
        } catch (Exception e) {}
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
        Player.Listener.super.onPlaybackParametersChanged(parameters);
    }

    /**
     * ENDED stops the ticker, pauses and plays the next episode; READY updates timing, labels and
     * progress; BUFFERING shows the spinner and counts stalls; other states are ignored.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        if (state != Player.STATE_BUFFERING) {
            if (state != Player.STATE_READY) {
                if (state != Player.STATE_ENDED) {
                    return;
                }
                stopProgressTicker();
                pausePlayback();
                playNextEpisode();
                return;
            }
            lastReadyTime = System.currentTimeMillis();
            bufferStartTime = 0L;
            loadingView.setVisibility(View.GONE);
            startProgressTicker();
            PlayerWrapper current = player;
            if (current != null) {
                long duration = current.getDuration();
                player.getPlayer().getContentPosition();
                String text = TimeFormatter.format(duration / 1000L);
                durationText.setText(text);
                fullscreenDurationText.setText(text);
                // If the item becomes ready while the app is in the background, it is paused
                // straight away.
                if (!AppContext.isAppForeground(this)) {
                    pausePlayback();
                }
            }
            if (seeking) {
                seeking = false;
            }
            if (player != null) {
                restoreProgress();
                if (TextUtils.equals(playStatus, "")) {
                    playStatus = "";
                }
                // Turns the stored first-buffering start time into the elapsed milliseconds.
                if (firstBufferPending) {
                    firstBufferPending = false;
                    firstLoadDuration = System.currentTimeMillis() - firstLoadDuration;
                }
            }
            reportPlayStart();
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        if (firstBufferPending) {
            firstLoadDuration = System.currentTimeMillis();
        }
        // count stalls that happen more than 500 ms after playback became ready
        boolean longBuffer = (bufferStartTime = System.currentTimeMillis()) - lastReadyTime > 500L;
        if (!seeking && !firstBufferPending && longBuffer) {
            bufferCount += 1L;
        }
        lastReadyTime = 0L;
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);
    }

    /**
     * Builds a message from the cause, or from the error itself, plus every stack frame, then
     * either rebuilds once with fallback renderers or reports the error.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        stopProgressTicker();
        String message;
        if (error.getCause() != null) {
            String prefix = "" + StringResolver.decode("", "");
            message = prefix + error.getCause().getMessage();
        } else {
            String prefix = "" + StringResolver.decode("", "");
            message = prefix + error.getMessage();
        }
        for (StackTraceElement element : error.getStackTrace()) {
            element.getMethodName();
            message = message + StringResolver.decode("", "") + element.toString();
        }
        // retry once with the decoder fallback renderers
        if (!decoderFallbackEnabled && message.contains(StringResolver.decode("", ""))) {
            decoderFallbackEnabled = true;
            retryCurrentUrl(6);
            return;
        }
        reportPlayError(message);
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata metadata) {
        Player.Listener.super.onPlaylistMetadataChanged(metadata);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    /**
     * Only user drags change the time labels; the seek itself waits for onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser) {
            String text = TimeFormatter.format(progress / 1000);
            currentTimeText.setText(text);
            fullscreenTimeText.setText(text);
            scheduleHideControls();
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

    /**
     * Starts a new watch-time span and resumes unless the user paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        watchStartTime = System.currentTimeMillis();
        if (pauseState != 1) {
            resumePlayback();
        }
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
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    /**
     * Pauses in every case, unlike onPause, which spares PiP transitions.
     */
    @Override
    protected void onStop() {
        super.onStop();
        pausePlayback();
    }

    /**
     * Seeks to the bar's millisecond value and marks seeking so the buffering that follows is not
     * counted as a stall.
     */
    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        seeking = true;
        PlayerWrapper current = player;
        if (current != null) {
            current.seekTo(bar.getProgress());
        }
        scheduleHideControls();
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
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(parameters);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onVideoSizeChanged(VideoSize size) {
        Player.Listener.super.onVideoSizeChanged(size);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    public void exitFullscreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.casesymbol;
    }

    /**
     * Hides status and navigation bars with sticky immersive mode, and sets the window's
     * fullscreen flag.
     */
    public void enterFullscreen() {
        // immersive sticky, hide navigation and status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onCues(List list) {
        Player.Listener.super.onCues(list);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {}

    /**
     * Registered in onCreate and unregistered in onDestroy; on the matching action and extra it
     * flags the home key so onPause keeps playing, then tries to enter PiP.
     */
    public class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "")
                    && TextUtils.equals(intent.getStringExtra(StringResolver.decode("", "")),
                    StringResolver.decode("", ""))) {
                homeKeyPressed = true;
                enterPip("");
            }
        }
    }
}
