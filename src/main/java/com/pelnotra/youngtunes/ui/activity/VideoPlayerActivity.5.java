package com.pelnotra.youngtunes.ui.activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.FragmentTransaction;
import com.android.player.PlayerType;
import com.avery.subtitle.a_2;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.DetailInfoBean;
import com.pelnotra.youngtunes.data.bean.DownloadTaskBean;
import com.pelnotra.youngtunes.data.bean.EpisodeBean;
import com.pelnotra.youngtunes.data.bean.MovieDetailBean;
import com.pelnotra.youngtunes.data.bean.MovieInfoBean;
import com.pelnotra.youngtunes.data.bean.UpdateInfoBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.InterstitialAdManager2;
import com.pelnotra.youngtunes.mvc.apptools.admopub.RewardedAdManager;
import com.pelnotra.youngtunes.ui.dialogs.PromoDialog2;
import com.pelnotra.youngtunes.ui.dialogs.SubtitleDialog;
import com.pelnotra.youngtunes.ui.dialogs.UpdateDialog2;
import com.pelnotra.youngtunes.ui.fragment.ContentListFragment;
import com.pelnotra.youngtunes.ui.popwindow.ListPopupDialog;
import com.pelnotra.youngtunes.ui.widget.AdBannerView;
import com.pelnotra.youngtunes.ui.widget.StateImageView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.TimeFormatter;
import com.pelnotra.youngtunes.view.videogesture.BrightnessHelper;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class VideoPlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {
    private String castDeviceName;
    private CastContext castContext;
    private MovieInfoBean movieDetail;
    FrameLayout adContainer;
    private DetailInfoBean detailBean;
    private boolean isFullscreen2;
    private String currentVideoId;
    TextView adText;
    private boolean isDownloadedPlay;
    private boolean errorReported;
    View anchorView;
    private n.a_2 player;
    private String castDeviceNameText;
    StateImageView speedButton;
    private String movieId;
    FrameLayout castFrame;
    TextView durationLabel;
    TextView categoryText;
    SeekBar brightnessSeekBar;
    FrameLayout castOverlay;
    private ContentListFragment episodeFragment;
    private int categoryId;
    private MovieDetailBean movieDetail2;
    private int currentIndex;
    LinearLayout bannerContainer2;
    private long startTime2;
    ImageView bannerCloseIcon;
    private String videoUrl;
    private PromoDialog2 chooserDialog;
    boolean isLocked;
    ImageView coverImage;
    public DiscoveryManager discoveryManager;
    TextView statsOverlay;
    private String sourceName;
    private long playedMillis;
    StateImageView forwardButton2;
    private boolean isPaused;
    float gestureStartX;
    StateImageView adBannerButton;
    private long lastClickTime;
    float gestureStartY;
    LinearLayout adBottomContainer;
    RelativeLayout controlLayout;
    private BrightnessHelper brightnessHelper;
    private int episodeIndex;
    private long lastAdTime2;
    float gestureStartValue;
    private long lastUpdateTime;
    RelativeLayout bannerLayout;
    private int clarityIndex;
    private long startTime;
    View bannerView2;
    private String categoryName;
    TextView errorText;
    boolean isCasting;
    StyledPlayerView playerView;
    AdBannerView adBanner;
    LinearLayout hintLayout;
    LinearLayout actionLayout;
    private ListPopupDialog moviePopup;
    TextView currentTimeText2;
    SeekBar seekBar;
    ImageView avatarImage;
    SubtitleDialog subtitleDialog;
    private ListPopupDialog gestureTipPopup;
    SeekBar volumeSeekBar;
    io.reactivex.disposables.b_2 loadDisposable2;
    private ListPopupDialog episodePopup2;
    private Context appContext = this;
    // 记录 当前播放历史
    private PlaybackState2 currentSource = new PlaybackState2();
    private String defaultType = "1";
    private int playCount = 0;
    private long lastSeekTime = 0L;
    private float volumeScale = 1.0F;
    private float playbackSpeed2 = 1.0F;
    private boolean isDownloadPending = false;
    private int adShowCount = 0;
    boolean isDownloadedSource = false;
    boolean isMuted = false;
    private int bufferedPercent2 = 0;
    private boolean isSeeking = false;
    String deviceId = AppInfoHelper.getLanguage2();
    private a_2 subtitleManager = new a_2();
    private boolean isReleased = false;
    TransferListener transferListener = new TransferSpeedListener(this);
    private boolean isCompleted = false;
    private boolean isAudioReady = true;
    private boolean hasStarted = false;
    private boolean bannerRequested = false;
    boolean adLoadedFlag = false;
    private int pageIndex = 1;
    private int maxRetries = 3;
    private long bufferStartTime = 0L;
    private long lastPauseTime = 0L;
    private long seekTarget = -1L;
    private int errorCount = 0;
    private ArrayList<EpisodeBean> episodeList2 = new ArrayList<>();
    String quality = "1";
    long firstTabTime = 0L;
    boolean remoteStarted = false;
    List<String> qualityList = new ArrayList<>();
    private SessionManagerListener<CastSession> sessionManagerListener = new CastSessionListener();
    private int castRetryCount = 0;
    private boolean castConnecting = false;
    private int resumeCount = 0;
    private boolean isScreenLocked = false;
    private boolean isDiscovering = false;
    private final DiscoveryManagerListener discoveryListener = new DeviceDiscoveryListener(this);

    private static class PlaybackState2 {
        private String title;
        private String url;
        private int position;

        static String getTitle(PlaybackState2 state) {
            return state.title;
        }

        static String getUrl(PlaybackState2 state) {
            return state.url;
        }

        static int getPosition(PlaybackState2 state) {
            return state.position;
        }

        static void setTitle(PlaybackState2 state, String title) {
            state.title = title;
        }

        static void setUrl(PlaybackState2 state, String url) {
            state.url = url;
        }

        static void setPosition(PlaybackState2 state, int position) {
            state.position = position;
        }
    }

    private void setSkipTipVisible(int point) {
        if (!AdBrandManager.getInstance().hasUnlockedFeatures()) return;

        if (point == 0) {
            adText.setVisibility(View.GONE);
        } else if (point == 1) {
            adText.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) adText.getLayoutParams();
            if (TextUtils.equals("1", defaultType)) {
                lp.setMargins(0, 0, 0, AppContext.dpToPx(this, 45.0F));
            } else if (TextUtils.equals("2", defaultType)) {
                lp.setMargins(0, 0, 0, AppContext.dpToPx(this, 75.0F));
            }
            adText.setLayoutParams(lp);
        }
    }

    private void hideHintLater() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hintLayout != null && hintLayout.getVisibility() == View.VISIBLE) {
                    hintLayout.setVisibility(View.GONE);
                }
            }
        }, 5000);
    }

    static String getVideoUrl(VideoPlayerActivity activity) {
        return activity.videoUrl;
    }

    static ListPopupDialog getMoviePopup(VideoPlayerActivity activity) {
        return activity.moviePopup;
    }

    static void setBufferedPercent(VideoPlayerActivity activity, int percent) {
        activity.bufferedPercent2 = percent;
    }

    static void callShowExitDialog(VideoPlayerActivity activity) {
        activity.showExitDialog();
    }

    private void initPlayer(String playUrl) {
        n.c_2 resultHolder = new n.c_2("");
        try {
            if (isDownloadPending) {
                ArrayList<DownloadTaskBean> downloadTasks = DbManager.getInstance().query(QueryBuilder.create(DownloadTaskBean.class).whereIn("movie_id", movieId));
                if (downloadTasks != null && downloadTasks.size() > 0) {
                    DownloadTaskBean downloadTask = downloadTasks.get(0);
                    if (downloadTask.type != 6) {
                        isDownloadedSource = true;
                        if (TextUtils.isEmpty(downloadTask.path)) {
                            String videoSuffix = playUrl.contains(StringResolver.decode("", ""))
                                    ? StringResolver.decode("", "")
                                    : StringResolver.normalize(StringResolver.decode("", ""));
                            String str = MovieDataManager.getInstance().stripSpecialChars(movieDetail2.data.title) + "_" + videoSuffix.toUpperCase();
                            MovieDataManager.getInstance().initVideoCache(str, 1);
                        } else {
                            String str = downloadTask.path;
                            String[] split = str.split("/");
                            str = split[split.length - 1];
                            MovieDataManager.getInstance().initVideoCache(str, 1);
                        }
                    } else {
                        isDownloadedSource = false;
                    }
                } else {
                    isDownloadedSource = false;
                }

                resultHolder.d(isDownloadedSource);
            } else {
                resultHolder.d(false);
            }
        } catch (Exception e) {
            isDownloadedSource = false;
            resultHolder.d(false);
        }

        DefaultRenderersFactory renderersFactory;
        if (isMuted) {
            renderersFactory = new DefaultRenderersFactory(appContext.getApplicationContext()).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
                    .setMediaCodecSelector(new MediaCodecSelector() {
                        @Override
                        public List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunneledDecoder) throws MediaCodecUtil.DecoderQueryException {
                            List<MediaCodecInfo> list = MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunneledDecoder);
                            // AVC decoders are tried in reverse order
                            if ("video/avc".equals(mimeType)) {
                                ArrayList<MediaCodecInfo> reordered = new ArrayList<>(list);
                                Collections.reverse(reordered);
                                return reordered;
                            }
                            return list;
                        }
                    });
        } else {
            renderersFactory = new DefaultRenderersFactory(appContext.getApplicationContext()).setEnableDecoderFallback(true);
        }
        player = new n.a_2(this, PlayerType.EXO_PLAYER, resultHolder, transferListener, currentVideoId, renderersFactory);
        player.r().setPlayWhenReady(true);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
        playerView.setPlayer(player.r());
        player.q(this);
        player.p(this);

        if (isDownloadPending) {
            if (isDownloadedSource) {
                player.n(remoteListenerRef);
                player.k(playUrl);
            } else {
                try {
                    Uri uri = Uri.parse(playUrl);
                    player.g(this, uri);
                    player.j();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            isDownloadedSource = false;
            try {
                Uri uri = Uri.parse(playUrl);
                player.g(this, uri);
                player.j();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setPlaybackSpeed(playbackSpeed2);
    }

    private void loadBannerAd(LinearLayout container) {
        AdBannerManager.getInstance().loadSecondBanner(container, this, secondBannerAdListener);
    }

    private void updateProgress() {
        if (player != null) {
            long position = player.getCurrentPosition();

            if (subtitleDialog != null) subtitleDialog.updateTime(position + startTime2);

            int bufferedPercentage = player.r().getBufferedPercentage();
            long contentPosition = player.r().getContentPosition();
            long duration = player.getDuration();

            long durationSeconds = contentPosition / 1000;
            String formattedDuration = TimeFormatter.format(durationSeconds);
            currentTimeText2.setText(formattedDuration);
            durationLabel.setText(formattedDuration);

            seekBar.setMax((int) duration);
            brightnessSeekBar.setMax((int) duration);
            volumeSeekBar.setMax((int) duration);
            seekBar.setProgress((int) contentPosition);
            brightnessSeekBar.setProgress((int) contentPosition);
            volumeSeekBar.setProgress((int) contentPosition);

            float bufferedFraction = bufferedPercentage / 100.0F;
            if (isDownloadedSource) {
                int secondaryProgress = (int) (bufferedPercent2 * duration / 100);
                seekBar.setSecondaryProgress((int) (seekBar.getMax() * bufferedFraction));
                seekBar.setSecondaryProgress(secondaryProgress);

                brightnessSeekBar.setSecondaryProgress((int) (brightnessSeekBar.getMax() * bufferedFraction));
                brightnessSeekBar.setSecondaryProgress(secondaryProgress);

                volumeSeekBar.setSecondaryProgress(secondaryProgress);
            } else {
                seekBar.setSecondaryProgress((int) (seekBar.getMax() * bufferedFraction));
                brightnessSeekBar.setSecondaryProgress((int) (brightnessSeekBar.getMax() * bufferedFraction));
                volumeSeekBar.setSecondaryProgress((int) (seekBar.getMax() * bufferedFraction));
            }

            hideLockedControls();

            if (subtitleManager != null && player != null) {
                subtitleManager.w(isCastPlaying(), player.getCurrentPosition());
            }

            onPlaybackProgress(durationSeconds);

            if(movieDetail2 != null){
                if(movieDetail2.data != null){
                    String end = movieDetail2.data.end;
                    if(!TextUtils.isEmpty(end)){
                        long endTime = Long.parseLong(end);
                        if(endTime > 0 && playedMillis / 1000 > endTime){
                            showShareDialog();
                        }
                    }

                    if (bufferedPercentage > 90) {
                        enterLandscapeFullscreen();
                    }
                }
            }

        }

    }

    static DetailInfoBean getDetailBean(VideoPlayerActivity activity) {
        return activity.detailBean;
    }

    static ListPopupDialog getGestureTipPopup(VideoPlayerActivity activity) {
        return activity.gestureTipPopup;
    }

    static void setCurrentVideoId(VideoPlayerActivity activity, String url) {
        activity.currentVideoId = url;
    }

    static void callUpdateAdVisibility(VideoPlayerActivity activity) {
        activity.updateAdVisibility();
    }

    private void setupEpisodeListeners() {
        speedButton.setMyImageDrawable(14);

        castOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordAction(114);
                if (castFrame.getVisibility() == View.VISIBLE) {
                    setPlayModeFrom(VideoPlayerActivity.this, 0);
                    return;
                }
                VideoPlayerActivity activity = VideoPlayerActivity.this;
                activity.quality = "4";
                restartPlayback(activity);
            }
        });

        categoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (castFrame.getVisibility() == View.GONE) {
                    restartPlayback(VideoPlayerActivity.this);
                }
                callShowCommentInput(VideoPlayerActivity.this, categoryText.getText().toString(), 113);
            }
        });

        try {
            if (episodeFragment == null) {
                episodeFragment = ContentListFragment.newInstance(movieId, "1");
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(com.pelnotra.youngtunes.R.id.fl_abE3, episodeFragment);
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception ignored) {
        }

        episodeFragment.setListener(new ContentListFragment.Listener() {
            @Override
            public void onTabSelected(String tabId) {
                setCurrentWord(VideoPlayerActivity.this, tabId);
                actionLayout.performClick();
            }

            @Override
            public void onAvatarClick() {
                avatarImage.performClick();
            }

            @Override
            public void onTagSubmitted(String tagId) {
                showWordHint(VideoPlayerActivity.this, tagId);
            }

            @Override
            public void onBackClick() {
                setPlayModeFrom(VideoPlayerActivity.this, 0);
            }
        });
    }

    private void loadLandscapeAd(RelativeLayout fbContainer) {
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
                || AdBrandManager.getInstance().hasUnlockedFeatures()) {
            return;
        }
        coverImage.setVisibility(View.VISIBLE);
        adBottomContainer.setVisibility(View.VISIBLE);
        AdBannerManager.getInstance().loadLandscapeBanner(fbContainer, this, thirdBannerAdListener);
        if (adLoadedFlag) {
            AdBannerManager.getInstance().refresh();
        }
    }

    static MovieInfoBean getMovieDetail(VideoPlayerActivity activity) {
        return activity.movieDetail;
    }

    static ListPopupDialog getEpisodePopup(VideoPlayerActivity activity) {
        return activity.episodePopup2;
    }

    static void setMovieDetail2(VideoPlayerActivity activity, MovieDetailBean movieDetailBean) {
        activity.movieDetail2 = movieDetailBean;
    }

    static void callShowCommentInput(VideoPlayerActivity activity, String message, int code) {
        activity.showCommentInput(message, code);
    }

    private void playMovie(String url, String title, int point) {
        if (AdBrandManager.getInstance().isUpdateCheckEnabled()) {
            UpdateInfoBean.DataBean.D1Bean updateInfo = UpdateDialog2.pendingInfo;
            if (updateInfo != null && updateInfo.getStatus() == 1) {
                adContainer.setVisibility(View.VISIBLE);
                bindUpdateInfo(UpdateDialog2.pendingInfo);
                String param = StringResolver.decode("", "") + point;
                reportPlayEvent(param);
                return;
            }
        }

        saveProgress("0");
        isDownloadedPlay = false;
        errorReported = false;
        if (!isFinishing()) {
            releasePlayer();
            errorText.setText(StringResolver.getInstance().getString(342));
            lastPauseTime = (new Date()).getTime();
            maxRetries = 3;
            if (!isFinishing()) {
                PlaybackState2.setTitle(currentSource, title);
                if (TextUtils.isEmpty(title)) {
                    PlaybackState2.setUrl(currentSource, "");
                    PlaybackState2.setPosition(currentSource, 0);
                } else {
                    PlaybackState2.setUrl(currentSource, url);
                    PlaybackState2.setPosition(currentSource, categoryId);
                }
                castDeviceName = url;
                if (!TextUtils.isEmpty(url)) {
                    initPlayer(url);
                    fetchRedirectHeader(url);
                } else {
                    String param = StringResolver.decode("", "") + point;
                    reportPlayEvent(param);
                }
                showRatingDialog();
            }
        }
    }

    private void loadBottomBanner() {
        if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
            return;
        }
        bannerRequested = true;
        AdBannerManager.getInstance().loadBanner(bannerContainer2, this, bannerAdListener);
        if (bannerRequested && hasStarted && bannerCloseIcon.getVisibility() == View.GONE) {
            bannerCloseIcon.setVisibility(View.VISIBLE);
        }
    }

    static ArrayList getEpisodeList(VideoPlayerActivity activity) {
        return activity.episodeList2;
    }

    static String getCategoryName(VideoPlayerActivity activity) {
        return activity.categoryName;
    }

    static void setCategoryName(VideoPlayerActivity activity, String name) {
        activity.categoryName = name;
    }

    static void callShowRewardDialog(VideoPlayerActivity activity) {
        activity.showRewardDialog();
    }

    private void registerAdListeners() {
        if (AdBrandManager.getInstance().hasUnlockedFeatures()) return;
        RewardedAdManager.getInstance().setListener(rewardedAdListener, this);
        RewardedAdManager.getInstance().load(this);
    }

    private void showRewardAdIfNeeded(boolean allowReward) {
        if (AdBrandManager.getInstance().hasUnlockedFeatures() || PrefsHelper.getBoolean(AppContext.getContext(), AppConstants.textUpperW1, false)) {
            return;
        }

        boolean flag = true;
        if (AdBrandManager.getInstance().config != null && AdBrandManager.getInstance().config.rewardSwitch == 1) {
            flag = false;
        }

        if (AdBrandManager.getInstance().rewardMode == 1 && flag) {
            if (RewardedAdManager.getInstance().isReady(this)) {
                isAudioReady = false;
                pausePlayback();
                RewardedAdManager.getInstance().show(this, 5);
                EventReporter.reportCountEvent2(6);
            } else {
                RewardedAdManager.getInstance().load(this);
            }
        } else {
            InterstitialAdManager2.getInstance().show(AppContext.getContext(), null);
        }
    }

    static boolean isStarted(VideoPlayerActivity activity) {
        return activity.hasStarted;
    }

    static String getCastDeviceNameText(VideoPlayerActivity activity) {
        return activity.castDeviceNameText;
    }

    static void setClarityIndex(VideoPlayerActivity activity, int index) {
        activity.clarityIndex = index;
    }

    static void callCheckPlayLimit(VideoPlayerActivity activity) {
        activity.checkPlayLimit();
    }

}
