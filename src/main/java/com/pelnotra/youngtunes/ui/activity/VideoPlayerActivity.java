package com.pelnotra.youngtunes.ui.activity;
import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.avery.subtitle.a_2;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.facebook.CallbackManager;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.DetailBean;
import com.pelnotra.youngtunes.data.bean.EpisodeBean;
import com.pelnotra.youngtunes.data.bean.VideoBean;
import com.pelnotra.youngtunes.data.bean.VideoInfoBean;
import com.pelnotra.youngtunes.data.bean.PlaySourceBean;
import com.pelnotra.youngtunes.mvc.apptools.admopub.RewardedAdManager;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.view.PlayerOverlayView;
import com.pelnotra.youngtunes.ui.adapter.CommentListAdapter;
import com.pelnotra.youngtunes.ui.dialogs.ActionDialog;
import com.pelnotra.youngtunes.ui.dialogs.ActionSheetDialog;
import com.pelnotra.youngtunes.ui.dialogs.BannerAdDialog;
import com.pelnotra.youngtunes.ui.dialogs.ButtonListDialog;
import com.pelnotra.youngtunes.ui.dialogs.ClassifyDialog;
import com.pelnotra.youngtunes.ui.dialogs.OptionsDialog;
import com.pelnotra.youngtunes.ui.dialogs.PromoDialog;
import com.pelnotra.youngtunes.ui.dialogs.SubtitleDialog;
import com.pelnotra.youngtunes.ui.dialogs.InterstitialDialog;
import com.pelnotra.youngtunes.ui.fragment.RecommendFragment;
import com.pelnotra.youngtunes.ui.fragment.EpisodeListFragment;
import com.pelnotra.youngtunes.ui.popwindow.TipPopupWindow;
import com.pelnotra.youngtunes.ui.widget.PlayerButton;
import com.pelnotra.youngtunes.ui.widget.AdBannerView;
import com.pelnotra.youngtunes.util.MediaControlBinder;
import com.pelnotra.youngtunes.util.AppContextProvider;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AnalyticsReporter;
import com.pelnotra.youngtunes.view.ItemSwitchBar;
import com.pelnotra.youngtunes.view.videogesture.BrightnessHelper;
import com.pelnotra.youngtunes.view.videogesture.BrightnessIndicator;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lyric.LyricLine;
import media.MediaPlayerWrapper;
import media.StreamResolver;

public class VideoPlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {

    private class PlaybackState2 {
        private String title;
        private String url;
        private int position;
    }

    public class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String stringExtra = intent.getStringExtra(StringResolver.resolve("", ""));
                if (!VideoPlayerActivity.isPipMode(VideoPlayerActivity.this)
                        && TextUtils.equals(stringExtra, StringResolver.resolve("", ""))) {
                    VideoPlayerActivity.setHomeKeyPressed(VideoPlayerActivity.this, true);
                    VideoPlayerActivity.hasPlayedSource(VideoPlayerActivity.this, "2");
                }
            }
        }
    }
    protected static final int PROGRESS_UPDATE_DELAY = 500;
    TextView currentTimeText;
    BrightnessIndicator brightnessIndicator;
    PlayerButton subtitleButton;
    private String videoTitle;
    private io.reactivex.disposables.b_2 progressDisposable;
    PlayerButton playButton;
    protected io.reactivex.disposables.b_2 timerDisposable;
    TextView speedText;
    private int videoWidth;
    private PictureInPictureParams.Builder pipParamsBuilder;
    MediaControlBinder mediaControlBinder;
    LinearLayout bottomControlLayout;
    PlayerButton lockButton;
    TextView qualityText;
    private String subtitlePath;
    private boolean pipEnabled;
    private boolean castConnected;
    ImageView backButton;
    PlayerButton unlockButton;
    RelativeLayout speedLayout;
    private com.pelnotra.youngtunes.util.VideoCacheHelper videoCacheHelper;
    private boolean isPrepared;
    private CastContext castContext;
    PlayerButton nextButton;
    RelativeLayout gestureLayout;
    PlayerButton downloadButton;
    private int videoHeight;
    private boolean isSeeking;
    private CastSession castSession;
    ImageView fullscreenButton;
    View maskView;
    PlayerButton shareButton;
    private VideoBean videoBean;
    private SessionManager sessionManager;
    ImageView replayButton;
    TextView errorText;
    PlayerButton favoriteButton;
    ImageView previousButton;
    TextView loadingText;
    PlayerButton castButton;
    private CastStateListener castStateListener;
    PlayerButton rewindButton;
    ImageView lockIcon;
    FrameLayout adFrame;
    TabLayout tabLayout;
    private boolean castAvailable;
    PlayerButton forwardButton;
    View dividerView;
    FrameLayout nativeAdFrame;
    private DetailBean detailBean;
    RecyclerView commentRecyclerView;
    private boolean castStarted;
    ProgressBar loadingProgress;
    TextView networkSpeedText;
    TextView episodeTitleText;
    FrameLayout commentFrame;
    Button retryButton;
    ImageView volumeIcon;
    TextView episodeCountText;
    private String movieId;
    SmartRefreshLayout refreshLayout;
    FrameLayout playerFrame;
    ConstraintLayout infoLayout;
    TextView descriptionText;
    private InterstitialDialog interstitialDialog;
    PlayerOverlayView playerOverlay;
    View topShadow;
    String playUrl;
    TextView commentCountText;
    LinearLayout topBarLayout;
    TextView volumeText;
    private RelativeLayout.LayoutParams portraitParams;
    private boolean isCompleted;
    private CommentListAdapter commentAdapter;
    TextView titleText;
    TextView brightnessText;
    private RelativeLayout.LayoutParams landscapeParams;
    private boolean hasError;
    private ImageView commentCloseIcon;
    TextView channelText;
    PlayerButton sleepTimerButton;
    private boolean isBuffering;
    View bottomShadow;
    PlayerButton audioTrackButton;
    private String categoryName;
    private LinearLayoutManager commentLayoutManager;
    View centerView;
    TextView progressText;
    private MediaPlayerWrapper mediaPlayer;
    public LinearLayout bannerLayout;
    LinearLayout rightMenuLayout;
    PlayerButton playModeButton;
    private String currentVideoId;
    private CallbackManager callbackManager;
    PlayerButton closeAdButton;
    RelativeLayout centerLayout;
    TextView seekTimeText;
    private String sourceUrl;
    private String videoUrl;
    private com.pelnotra.youngtunes.ui.popwindow.comment.CommentSharePopup commentSharePopup;
    FrameLayout bannerFrame;
    ImageView pipButton;
    View progressDivider;
    private LinearLayout.LayoutParams bannerParams;
    private boolean isFullscreen;
    private boolean commentLoaded;
    TextView adTitleText;
    ImageView moreButton;
    TextView totalTimeText;
    private RelativeLayout.LayoutParams videoParams;
    private ActionDialog actionDialog;
    private boolean isLocked;
    TextView adDescriptionText;
    PlayerButton speedButton;
    SeekBar brightnessSeekBar;
    private RelativeLayout.LayoutParams fullscreenParams;
    private String subtitleUrl;
    private String[] speedOptions;
    FrameLayout rectangleAdFrame;
    PlayerButton qualityButton;
    TextView gestureText;
    private int screenWidth;
    private VideoInfoBean videoInfo;
    private long lastRewardTime;
    private com.pelnotra.youngtunes.ui.fragment.DetailFragment detailFragment;
    PlayerButton episodeButton;
    PlayerButton loopButton;
    private int screenHeight;
    BannerAdDialog bannerAdDialog;
    private int commentPage;
    ImageView castIcon;
    PlayerButton aspectRatioButton;
    private PlaySourceBean playSourceBean;
    PromoDialog promoDialog;
    private EpisodeListFragment episodeListFragment;
    RecommendFragment recommendFragment;
    LinearLayout bannerContainer;
    PlayerButton muteButton;
    private boolean isDownloading;
    private int commentTotal;
    LinearLayout adLayout;
    TextView subtitleText;
    private long playStartTime;
    private ActionSheetDialog actionSheetDialog;
    RelativeLayout adRootLayout;
    LinearLayout speedListLayout;
    private String videoType;
    private com.pelnotra.youngtunes.ui.dialogs.ConfirmDialog confirmDialog;
    private String commentId;
    private boolean isCasting;
    ImageView bannerCloseIcon;
    View lockMask;
    private boolean isLandscape;
    private List<String> qualityList;
    private boolean devicesSearched;
    RelativeLayout bannerAdLayout;
    PlayerButton rotateButton;
    private String coverUrl;
    private ButtonListDialog buttonListDialog;
    boolean isTracking;
    ImageView coverImage;
    PlayerButton screenshotButton;
    private AudioManager audioManager;
    private ClassifyDialog classifyDialog;
    boolean isDragging;
    RelativeLayout coverLayout;
    PlayerButton playlistButton;
    private com.pelnotra.youngtunes.ui.popwindow.ListPopupDialog listPopupDialog;
    public DiscoveryManager discoveryManager;
    PlayerButton smallPlayButton;
    TextView downloadProgressText;
    private String languageCode;
    private long bufferStartTime;
    RelativeLayout playerLayout;
    PlayerButton feedbackButton;
    private boolean isMuted;
    float touchStartX;
    PlayerButton smallNextButton;
    PlayerButton reportButton;
    private long lastClickTime;
    float touchStartY;
    LinearLayout gestureHintLayout;
    RelativeLayout lockLayout;
    private BrightnessHelper brightnessHelper;
    private int maxVolume;
    private long lastSeekTime;
    float touchLastX;
    private long lastBackPressTime;
    PlayerButton smallFullscreenButton;
    RelativeLayout castLayout;
    private int currentVolume;
    private long seekTargetPosition;
    float touchLastY;
    LinearLayout tvCastLayout;
    TextView castDeviceText;
    private Window window;
    ImageView adImage;
    View castMask;
    private WindowManager.LayoutParams windowParams;
    View statusBarView;
    MediaRouteButton mediaRouteButton;
    private int orientation;
    TextView nextEpisodeText;
    MediaRouteButton fullscreenMediaRouteButton;
    private String thumbnailUrl;
    TextView nextCountdownText;
    PlayerButton castStopButton;
    private int retryCount;
    TextView likeCountText;
    TextView castStatusText;
    private String channelId;
    boolean isPlaying;
    StyledPlayerView playerView;
    AdBannerView adBanner;
    ImageView castCoverImage;
    private String channelName;
    private String shareUrl;
    RelativeLayout rootLayout;
    TextView viewCountText;
    LinearLayout castControlLayout;
    private String artistName;
    private boolean isAutoPlay;
    FrameLayout videoFrame;
    LinearLayout infoExpandLayout;
    TextView castTitleText;
    private HomeKeyReceiver homeKeyReceiver;
    private com.pelnotra.youngtunes.ui.popwindow.comment.CommentInputDialog commentInputDialog;
    RelativeLayout topLayout;
    LinearLayout actionLayout;
    PlayerButton castPlayButton;
    private com.pelnotra.youngtunes.ui.popwindow.OptionPopupWindow speedPopup;
    TextView positionText;
    ItemSwitchBar itemSwitchBar;
    LinearLayout castVolumeLayout;
    private com.pelnotra.youngtunes.ui.popwindow.OptionPopupWindow qualityPopup;
    SeekBar progressSeekBar;
    ImageView avatarImage;
    TextView castVolumeText;
    private String subtitleLanguage;
    OptionsDialog optionsDialog;
    private com.pelnotra.youngtunes.ui.popwindow.OptionPopupWindow subtitlePopup;
    SeekBar castSeekBar;
    VideoGestureView gestureView;
    ImageView castBackButton;
    private String subtitleName;
    io.reactivex.disposables.b_2 loadDisposable;
    private com.pelnotra.youngtunes.ui.popwindow.OptionPopupWindow audioPopup;
    private Context context = this;
    private PlaybackState2 playbackState = new PlaybackState2();
    private String playMode = "1";
    private List<LyricLine> lyricLines = new ArrayList<>();
    private int bufferPercent = 0;
    private int playCount = 0;
    private long currentPosition = 0L;
    private long duration = 0L;
    private float playbackSpeed = 1.0F;
    private float brightness = 1.0F;
    private boolean isReleased = false;
    private boolean isShowingAd = false;
    boolean isNetworkAvailable = false;
    private int episodeIndex = 0;
    private int seasonIndex = 0;
    private int qualityIndex = 0;
    String likeCount = "";
    private String lastQuery = "";
    private String lastPageKey = "";
    private String sortType = "0";
    private boolean isDownloadPending = false;
    private int loadState = 0;
    private String searchQuery = "";
    boolean isDownloadedSource = false;
    boolean isAudioOnly = false;
    private int downloadProgress = 0;
    private StreamResolver.Callback streamCallback = new StreamResolver.Callback() {
        @Override
        public void onUrlReady(StreamResolver resolver, String url) {
            try {
                Uri uri = Uri.parse(url);
                VideoPlayerActivity.getMediaPlayer(VideoPlayerActivity.this).setDataSource(VideoPlayerActivity.getHostContext(VideoPlayerActivity.this), uri);
                VideoPlayerActivity.getMediaPlayer(VideoPlayerActivity.this).start();
                return;
            } catch (Exception e4) {
                e4.printStackTrace();
                return;
            }
        }

        @Override
        public void onComplete(StreamResolver resolver) {
            VideoPlayerActivity.updateDownloadProgress(VideoPlayerActivity.this, 100);
        }

        @Override
        public void onRateChanged(StreamResolver resolver, float rate) {}

        @Override
        public void onProgress(StreamResolver resolver, int progress, long bytes) {
            VideoPlayerActivity.updateDownloadProgress(VideoPlayerActivity.this, progress);
        }

        @Override
        public void onError(StreamResolver resolver, String message) {}
    };
    private boolean isStreamResolving = false;
    private boolean isStreamResolved = false;
    SubtitleDialog subtitleDialog = null;
    private int permissionRequestCode = 456;
    private boolean isSubtitleOn = false;
    String appVersion = AppInfoHelper.getVersionName();
    boolean showSubtitle = true;
    private a_2 subtitleEngine = new a_2();
    String subtitleContent = "";
    boolean firstPlay = true;
    private boolean canShowAd = true;
    private String adType = "0";
    private boolean adClicked = false;
    TransferListener transferListener = new TransferSpeedListener(this);
    private long transferredBytes = 0L;
    private long transferStartTime = 0L;
    private long transferSpeed = 0L;
    private String speedLabel = "";
    private boolean speedShown = false;
    private int rewardCount = 0;
    private boolean rewardEnabled = true;
    private HashMap<Long, Long> playTimeMap = new HashMap<>();
    private boolean hasRewarded = false;
    private boolean autoResume = true;
    int rewardInterval = (Integer) PrefsUtil.get(AppContextProvider.getContext(), AppConstants.KEY_REWARD_INTERVAL, 0);
    LevelPlayRewardedAdListener rewardedAdListener = new LevelPlayRewardedAdListener() {
        @Override
        public void onAdClosed(@NonNull LevelPlayAdInfo info) {
            LevelPlayRewardedAdListener.super.onAdClosed(info);
            RewardedAdManager.adShowing = false;
            RewardedAdManager.getInstance().loadAd2(VideoPlayerActivity.this);
            com.shapps.mintubeapp.utils.EventBus.getInstance().post(com.pelnotra.youngtunes.mvc.common.CommonConstants.adNativeUrl);
        }

        @Override
        public void onAdDisplayed(@NonNull LevelPlayAdInfo info) {
            AnalyticsReporter.reportAdRevenue(info.getAuctionId(), info.getAdUnitId(), info.getRevenue());
        }

        @Override
        public void onAdRewarded(@NonNull LevelPlayReward reward, @NonNull LevelPlayAdInfo info) {
            VideoPlayerActivity.setRewardTime(VideoPlayerActivity.this, System.currentTimeMillis());
            VideoPlayerActivity.setAutoPlay(VideoPlayerActivity.this, true);
            if (VideoPlayerActivity.getSourceType(VideoPlayerActivity.this) != 1 && VideoPlayerActivity.isAutoResumeEnabled(VideoPlayerActivity.this)) {
                if (com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager.getInstance().isModePaid()) {
                    if (UserSyncHelper.isLoggedIn()) {
                        VideoPlayerActivity.this.resumePlayback();
                        return;
                    }
                    if (VideoPlayerActivity.getInterstitialDialog(VideoPlayerActivity.this) == null) {
                        VideoPlayerActivity.this.resumePlayback();
                        return;
                    }
                } else {
                    VideoPlayerActivity.this.resumePlayback();
                }
            }
        }

        @Override
        public void onAdLoadFailed(@NonNull LevelPlayAdError error) {}

        @Override
        public void onAdLoaded(@NonNull LevelPlayAdInfo info) {}
    };
    LevelPlayBannerAdViewListener bannerAdListener = new LevelPlayBannerAdViewListener() {
        @Override
        public void onAdLoaded(@NonNull LevelPlayAdInfo info) {
            VideoPlayerActivity.setBannerReady(VideoPlayerActivity.this, true);
            if (VideoPlayerActivity.getCastReady(VideoPlayerActivity.this) && VideoPlayerActivity.isBannerLoaded(VideoPlayerActivity.this)
                    && VideoPlayerActivity.this.bannerCloseIcon.getVisibility() == View.GONE) {
                VideoPlayerActivity.this.bannerCloseIcon.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAdLoadFailed(@NonNull LevelPlayAdError error) {}
    };
    private boolean bannerReady = false;
    private boolean bannerShown = false;
    LevelPlayBannerAdViewListener secondBannerAdListener = new LevelPlayBannerAdViewListener() {
        @Override
        public void onAdLoaded(@NonNull LevelPlayAdInfo info) {
            VideoPlayerActivity activity = VideoPlayerActivity.this;
            VideoPlayerActivity.setupLockLayout(activity, activity.bannerContainer);
        }

        @Override
        public void onAdLoadFailed(@NonNull LevelPlayAdError error) {}
    };
    LevelPlayBannerAdViewListener thirdBannerAdListener = new LevelPlayBannerAdViewListener() {
        @Override
        public void onAdLoaded(@NonNull LevelPlayAdInfo info) {
            VideoPlayerActivity.this.adLoadedFlag = true;
        }

        @Override
        public void onAdLoadFailed(@NonNull LevelPlayAdError error) {}
    };
    boolean adLoadedFlag = false;
    private boolean adShownFlag = true;
    private boolean isFirstLoad = false;
    private int decodeMode = 1;
    private int maxRetries = 3;
    private long lastProgressTime = 0L;
    private long lastReportTime = 0L;
    private long watchDuration = 0L;
    private long pauseStartTime = 0L;
    private long pauseDuration = 0L;
    private long loadStartTime = 0L;
    private long firstFrameTime = -1L;
    private long lastHomeTime = -1L;
    private long lastAdShowTime = 0L;
    private long lastInterstitialTime = 0L;
    private int errorCode = 0;
    private int errorCount = 0;
    private String qualityLevel = "0";
    private long firstTabTime = 0L;
    private int currentPage = 1;
    private String lastStatus = "0";
    private String lastRequestId = "";
    private ArrayList<EpisodeBean> episodeItems = new ArrayList<>();
    private String mediaType = "2";
    String playSource = "1";
    long lastUpdateTime = 0L;
    boolean controlsVisible = true;
    boolean isScrolling = false;
    int selectedTab = 0;
    boolean canLoadMore = true;
    private int reportCount = 0;
    List<String> history = new ArrayList<>();
    boolean isCastPlaying = false;
    private SessionManagerListener<CastSession> castSessionListener = new CastSessionListener();
    private String castDeviceName = "";
    private int castState = 0;
    private boolean castPaused = false;
    private boolean castFinished = false;
    private boolean castSwitching = false;
    private boolean castSeeking = false;
    private boolean castMuted = false;
    TipPopupWindow menuPopup = null;
    private int categoryIndex = 0;
    String castUrl = "";
    String castTitle = "";
    public List<ConnectableDevice> castDevices = new ArrayList<>();
    public List<ConnectableDevice> connectedDevices = new ArrayList<>();
}
