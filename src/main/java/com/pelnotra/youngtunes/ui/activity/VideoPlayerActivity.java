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
import com.avery.subtitle.DefaultSubtitleEngine;
import com.avery.subtitle.SubtitleEngine;
import com.avery.subtitle.model.Subtitle;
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

import com.pelnotra.youngtunes.ui.dialogs.BannerAdDialog;
import com.pelnotra.youngtunes.ui.dialogs.ButtonListDialog;

import com.pelnotra.youngtunes.ui.dialogs.OptionsDialog;
import com.pelnotra.youngtunes.ui.dialogs.PromoDialog;
import com.pelnotra.youngtunes.ui.dialogs.SubtitleDialog;



import com.pelnotra.youngtunes.ui.popwindow.TipPopupWindow;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.ui.widget.ContentViewPager;
import com.pelnotra.youngtunes.view.CommentTicker;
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


import media.StreamResolver;
import android.content.res.Configuration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.DataRepository;
import com.pelnotra.youngtunes.data.bean.MovieDetailBean;
import com.pelnotra.youngtunes.data.bean.SubtitleListBean;
import com.pelnotra.youngtunes.data.bean.PlayLinkResponse;
import com.pelnotra.youngtunes.data.bean.MovieHomeBean;
import com.pelnotra.youngtunes.data.event.ApiCallback2;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.FileCallback;
import com.pelnotra.youngtunes.ui.dialogs.RatePromptDialog2;
import com.pelnotra.youngtunes.ui.dialogs.StoragePermissionDialog;
import com.pelnotra.youngtunes.ui.fragment.ContentListFragment;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentInputDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.DataCallback;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.ViewUtils;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import retrofit2.Call;
import retrofit2.Response;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.widget.PopupWindow;
import com.pelnotra.youngtunes.R;

import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.ui.popwindow.FullscreenPopup;
import com.pelnotra.youngtunes.ui.popwindow.LoadingDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.MyAnimationUtils;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.BitmapUtil;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import player.PlayerConfig;
import player.PlayerWrapper;
import json.ThreadUtils;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.google.android.exoplayer2.PlaybackParameters;
import com.pelnotra.youngtunes.data.bean.MovieDetailBean;
import com.pelnotra.youngtunes.mvc.apptools.admopub.InterstitialAdManager2;
import com.pelnotra.youngtunes.share.ShareHelper;
import com.pelnotra.youngtunes.ui.dialogs.ActionDialog2;

import com.pelnotra.youngtunes.ui.dialogs.SharePanelDialog;
import com.pelnotra.youngtunes.ui.dialogs.PromoDialog2;
import com.pelnotra.youngtunes.ui.dialogs.CountdownToastDialog;
import com.pelnotra.youngtunes.ui.dialogs.HighClassifyDialog;
import com.pelnotra.youngtunes.ui.fragment.CountdownChoiceFragment;
import com.pelnotra.youngtunes.ui.fragment.DetailFragment;
import com.pelnotra.youngtunes.ui.popwindow.AnchoredPopup;

import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.DisplayUtils;
import com.pelnotra.youngtunes.util.IntResultListener;
import com.pelnotra.youngtunes.util.chromecast.CastHelper;
import androidx.fragment.app.FragmentTransaction;
import com.android.player.PlayerType;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.litesuits.orm.db.assit.QueryBuilder;

import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.ConfigBean;
import com.pelnotra.youngtunes.data.db.DbManager;
import com.pelnotra.youngtunes.ui.dialogs.UpdateDialog2;
import com.pelnotra.youngtunes.ui.popwindow.ListPopupDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.TimeFormatter;
import java.util.Collections;
import java.util.Date;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.DensityUtil;
import android.content.DialogInterface;
import com.pelnotra.youngtunes.data.bean.ContentItemBean;
import com.pelnotra.youngtunes.data.bean.NoticeBean;
import com.pelnotra.youngtunes.data.bean.ListItemBean;
import com.pelnotra.youngtunes.data.bean.PromoAppBean;
import com.pelnotra.youngtunes.mvc.common.CommonConfig;
import com.pelnotra.youngtunes.ui.adapter.DataLoadCallback;
import com.pelnotra.youngtunes.ui.dialogs.NoticeDialog;
import com.pelnotra.youngtunes.ui.dialogs.OptionsDialog2;

import com.pelnotra.youngtunes.ui.widget.IconView;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import android.content.pm.ActivityInfo;
import android.util.TypedValue;
import android.view.MotionEvent;
import com.android.billingclient.api.Purchase;
import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager;
import com.pelnotra.youngtunes.util.ClickGuard;
import com.pelnotra.youngtunes.util.ClipUtil;
import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import androidx.fragment.app.Fragment;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;
import com.pelnotra.youngtunes.util.AnalyticsTracker;
import com.pelnotra.youngtunes.util.ConfigRefresher;
import com.pelnotra.youngtunes.util.DownloadHelper;
import com.pelnotra.youngtunes.util.HandlerUtil;
import com.pelnotra.youngtunes.util.PrefKeys;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.pelnotra.youngtunes.data.bean.MovieListBean;
import com.pelnotra.youngtunes.data.bean.SectionBean;
import com.pelnotra.youngtunes.data.bean.CastWorksBean;
import com.pelnotra.youngtunes.data.bean.SectionBean;
import com.pelnotra.youngtunes.mvc.common.ResultCallback;
import com.pelnotra.youngtunes.mvc.common.MovieApi;
import com.pelnotra.youngtunes.mvc.common.ApiCallback;

import com.pelnotra.youngtunes.util.TimeUtils;
import json.JsonUtils;
import com.google.android.exoplayer2.video.VideoSize;
import com.pelnotra.youngtunes.ui.dialogs.ThemePickerDialog;

import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.mvc.model.HomeModuleBean;
import com.pelnotra.youngtunes.data.bean.SectionBean;
import com.pelnotra.youngtunes.data.bean.ModuleListBean;
import com.pelnotra.youngtunes.data.bean.PlaylistMoviesBean;
import com.pelnotra.youngtunes.data.event.AdRequestEvent;
import com.pelnotra.youngtunes.data.event.CommentDeleteEvent;
import com.pelnotra.youngtunes.data.event.CommentSelectEvent;
import com.pelnotra.youngtunes.data.event.MovieSelectEvent;
import com.pelnotra.youngtunes.data.event.OptionClickEvent;
import com.pelnotra.youngtunes.data.event.RefreshEvent;
import com.pelnotra.youngtunes.mvc.common.CommonConstants;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentSharePopup;
import com.shapps.mintubeapp.utils.EventBus;
import rx.Subscription;
import rx.functions.Action1;
import com.pelnotra.youngtunes.data.bean.Ffr9Bean;
import com.pelnotra.youngtunes.data.bean.Zav5Bean;
import com.pelnotra.youngtunes.ui.popwindow.SharePopupWindow;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.TextFormatter;
import com.pelnotra.youngtunes.util.ToastHelper;
import com.pelnotra.youngtunes.view.SrtView.LyricsView;

import com.pelnotra.youngtunes.util.ToastUtils;
import android.content.pm.PackageManager;
import android.util.Rational;
import androidx.fragment.app.FragmentManager;
import com.pelnotra.youngtunes.data.bean.FeedItemBean;
import com.pelnotra.youngtunes.data.bean.MovieDetailResponse;
import com.pelnotra.youngtunes.data.bean.MovieExtraBean;
import com.pelnotra.youngtunes.data.bean.SubtitleListBean;
import com.pelnotra.youngtunes.data.bean.PlayLinkResponse;
import com.pelnotra.youngtunes.ui.dialogs.PlaybackErrorDialog;

import com.pelnotra.youngtunes.newplayer.player.helper.PlayerHelper;
import com.pelnotra.youngtunes.data.bean.DetailExtraBean;
import com.pelnotra.youngtunes.data.bean.PlayLinkResponse;
import com.pelnotra.youngtunes.data.bean.InviteConfigBean;
import com.pelnotra.youngtunes.ui.dialogs.PromoDialog4;
import com.pelnotra.youngtunes.ui.dialogs.VideoUnlockDialog;
import com.pelnotra.youngtunes.util.PremiumPromptHelper;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.google.android.gms.cast.framework.Session;
import com.pelnotra.youngtunes.data.bean.CollectionBean;
import com.pelnotra.youngtunes.data.bean.DetailItemBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.RecentMovieBean;
import com.pelnotra.youngtunes.data.bean.comment.CommentListBean;
import com.pelnotra.youngtunes.mvc.apptools.admopub.InterstitialAdManager;
import com.pelnotra.youngtunes.ui.dialogs.ConfirmDialog;
import com.pelnotra.youngtunes.ui.dialogs.PromoteDialog;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.NetworkUtils;


import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.pelnotra.youngtunes.data.bean.DetailItemBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.data.bean.ModuleBean;
import com.pelnotra.youngtunes.data.bean.SidebarBean;
import com.pelnotra.youngtunes.ui.dialogs.CastChoiceDialog;
import com.pelnotra.youngtunes.ui.fragment.HomeFeedFragment;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.pelnotra.youngtunes.data.bean.DownloadBean;
import com.pelnotra.youngtunes.data.bean.ChannelConfBean;
import com.pelnotra.youngtunes.data.bean.HistoryItemBean;
import com.pelnotra.youngtunes.ui.fragment.CategoryTabFragment;
import android.view.View;
import com.pelnotra.youngtunes.ui.widget.TypeTextView;
import com.pelnotra.youngtunes.util.DeviceSelectionUtils;

import com.pelnotra.youngtunes.util.SpanUtils;
import com.pelnotra.youngtunes.util.chromecast.CastPlayerActivity;
import java.util.Comparator;
import java.util.Iterator;

public class VideoPlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {

    private class PlaybackState2 {
        private String title;
        private String url;
        private int position;

        // ---- from VideoPlayerActivity.2.java ----
        private String subtitle;

        static String getTitle(PlaybackState2 state) {
            return state.title;
        }

        static String getSubtitle(PlaybackState2 state) {
            return state.subtitle;
        }

        static int getPosition(PlaybackState2 state) {
            return state.position;
        }

        static void setTitle(PlaybackState2 state, String title) {
            state.title = title;
        }

        static void setSubtitle(PlaybackState2 state, String subtitle) {
            state.subtitle = subtitle;
        }

        static void setPosition(PlaybackState2 state, int position) {
            state.position = position;
        }

        // ---- from VideoPlayerActivity.3.java ----

        static String getUrl(PlaybackState2 state) {
            return state.url;
        }

        static void setUrl(PlaybackState2 state, String url) {
            state.url = url;
        }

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
    IconView subtitleButton;
    private String videoTitle;
    private Disposable progressDisposable;
    IconView playButton;
    protected Disposable timerDisposable;
    TextView speedText;
    private int videoWidth;
    private PictureInPictureParams.Builder pipParamsBuilder;
    MediaControlBinder mediaControlBinder;
    LinearLayout bottomControlLayout;
    IconView lockButton;
    TextView qualityText;
    private String subtitlePath;
    private boolean pipEnabled;
    private boolean castConnected;
    View backButton;
    IconView unlockButton;
    RelativeLayout speedLayout;
    private com.media.cache.VideoCacheManager videoCacheHelper;
    private boolean isPrepared;
    private CastContext castContext;
    IconView nextButton;
    RelativeLayout gestureLayout;
    IconView downloadButton;
    private int videoHeight;
    private boolean isSeeking;
    private CastSession castSession;
    IconView fullscreenButton;
    View maskView;
    IconView shareButton;
    private VideoBean videoBean;
    private SessionManager sessionManager;
    ImageView replayButton;
    TextView errorText;
    IconView favoriteButton;
    ImageView previousButton;
    TextView loadingText;
    MediaRouteButton castButton;
    private CastStateListener castStateListener;
    IconView rewindButton;
    ImageView lockIcon;
    FrameLayout adFrame;
    TabLayout tabLayout;
    private boolean castAvailable;
    IconView forwardButton;
    View dividerView;
    FrameLayout nativeAdFrame;
    private DetailBean detailBean;
    RecyclerView commentRecyclerView;
    private boolean castStarted;
    ProgressBar loadingProgress;
    TextView networkSpeedText;
    TextView episodeTitleText;
    com.pelnotra.youngtunes.ui.widget.AdBannerView commentFrame;
    Button retryButton;
    ImageView volumeIcon;
    TextView episodeCountText;
    private String movieId;
    SmartRefreshLayout refreshLayout;
    FrameLayout playerFrame;
    ConstraintLayout infoLayout;
    TextView descriptionText;
    private HighClassifyDialog interstitialDialog;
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
    IconView sleepTimerButton;
    private boolean isBuffering;
    View bottomShadow;
    IconView audioTrackButton;
    private String categoryName;
    private LinearLayoutManager commentLayoutManager;
    View centerView;
    TextView progressText;
    private android.media.MediaPlayer mediaPlayer;
    RelativeLayout bannerLayout;
    LinearLayout rightMenuLayout;
    IconView playModeButton;
    private String currentVideoId;
    private CallbackManager callbackManager;
    IconView closeAdButton;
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
    IconView speedButton;
    SeekBar brightnessSeekBar;
    private RelativeLayout.LayoutParams fullscreenParams;
    private String subtitleUrl;
    private String[] speedOptions;
    FrameLayout rectangleAdFrame;
    IconView qualityButton;
    TextView gestureText;
    private int screenWidth;
    private VideoInfoBean videoInfo;
    private long lastRewardTime;
    private Fragment detailFragment;
    TextView episodeButton;
    IconView loopButton;
    private int screenHeight;
    BannerAdDialog bannerAdDialog;
    private int commentPage;
    ImageView castIcon;
    IconView aspectRatioButton;
    private PlaySourceBean playSourceBean;
    PromoDialog promoDialog;
    private ContentListFragment episodeListFragment;
    ContentListFragment recommendFragment;
    FrameLayout bannerContainer;
    IconView muteButton;
    private boolean isDownloading;
    private int commentTotal;
    RelativeLayout adLayout;
    TextView subtitleText;
    private long playStartTime;
    private ButtonListDialog actionSheetDialog;
    RelativeLayout adRootLayout;
    LinearLayout speedListLayout;
    private String videoType;
    CountdownToastDialog confirmDialog;
    private String commentId;
    private boolean isCasting;
    ImageView bannerCloseIcon;
    View lockMask;
    private boolean isLandscape;
    private List<String> qualityList;
    private boolean devicesSearched;
    RelativeLayout bannerAdLayout;
    IconView rotateButton;
    private String coverUrl;
    private ButtonListDialog buttonListDialog;
    boolean isTracking;
    ImageView coverImage;
    IconView screenshotButton;
    private AudioManager audioManager;
    private HighClassifyDialog classifyDialog;
    boolean isDragging;
    RelativeLayout coverLayout;
    IconView playlistButton;
    private com.pelnotra.youngtunes.ui.popwindow.ListPopupDialog listPopupDialog;
    public DiscoveryManager discoveryManager;
    IconView smallPlayButton;
    TextView downloadProgressText;
    private String languageCode;
    private long bufferStartTime;
    RelativeLayout playerLayout;
    IconView feedbackButton;
    private boolean isMuted;
    float touchStartX;
    IconView smallNextButton;
    IconView reportButton;
    private long lastClickTime;
    float touchStartY;
    LinearLayout gestureHintLayout;
    RelativeLayout lockLayout;
    private BrightnessHelper brightnessHelper;
    private int maxVolume;
    private long lastSeekTime;
    float touchLastX;
    private long lastBackPressTime;
    IconView smallFullscreenButton;
    LinearLayout castLayout;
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
    IconView castStopButton;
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
    IconView castPlayButton;
    private ListPopupDialog speedPopup;
    TextView positionText;
    ItemSwitchBar itemSwitchBar;
    LinearLayout castVolumeLayout;
    private ListPopupDialog qualityPopup;
    SeekBar progressSeekBar;
    ImageView avatarImage;
    TextView castVolumeText;
    private String subtitleLanguage;
    OptionsDialog optionsDialog;
    private ListPopupDialog subtitlePopup;
    SeekBar castSeekBar;
    VideoGestureView gestureView;
    ImageView castBackButton;
    private String subtitleName;
    Disposable loadDisposable;
    private ListPopupDialog audioPopup;
    private Context context = this;
    private PlaybackState2 playbackState = new PlaybackState2();
    private String playMode = "1";
    private List<Subtitle> lyricLines = new ArrayList<>();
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
    private DefaultSubtitleEngine subtitleEngine = new DefaultSubtitleEngine();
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
            RewardedAdManager.getInstance().loadAd(VideoPlayerActivity.this);
            com.shapps.mintubeapp.utils.EventBus.getInstance().post(com.pelnotra.youngtunes.mvc.common.CommonConstants.adNativeUrl);
        }

        @Override
        public void onAdDisplayed(@NonNull LevelPlayAdInfo info) {
            AnalyticsReporter.logAdImpression(info.getAuctionId(), info.getAdUnitId(), info.getRevenue());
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
    private int playSource;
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

    // ---- from VideoPlayerActivity.2.java ----
    IconView brightnessPanel;
    private boolean isAutoPlaying;
    View controlsView;
    TextView episodeText;
    View bannerView;
    RecyclerView episodeList;
    ConstraintLayout adBannerLayout;
    TextView categoryText;
    private String playlistId;
    private LinearLayoutManager layoutManager;
    private PlayerWrapper player;
    public LinearLayout anchorLayout;
    private String castDeviceNameText;
    MediaRouteButton castButton2;
    private String lastTitle;
    private CommentSharePopup commentPopup;
    FrameLayout castFrame;
    private LinearLayout.LayoutParams controlsParams2;
    private boolean adShown;
    private boolean isCommentLoaded;
    TextView authorText;
    private int lastState;
    TextView durationText3;
    FrameLayout castOverlay;
    private int sourceType;
    private ContentListFragment episodeFragment;
    private int categoryId;
    private int adCounter;
    private MovieDetailBean movieDetail2;
    private int bufferPercent2;
    private long lastPosition;
    RelativeLayout menuLayout;
    private String fileName;
    private ActionDialog qualityDialog;
    private String downloadPath;
    private boolean discoveryStarted;
    private boolean autoPlay4;
    TextView durationText;
    private String castNameText;
    private boolean isLandscapeAdShown;
    private long lastPauseTime;
    private long lastTime;
    IconView commentsToggleButton;
    TextView countText;
    boolean isFullscreen2;
    ImageView coverImage2;
    private String localPath;
    private boolean isFullscreen3;
    LinearLayout actionPanel;
    private com.pelnotra.youngtunes.ui.popwindow.comment.CommentInputDialog commentInputPopup;
    private Context appContext = this;
    private String defaultType = "1";
    private boolean autoPlay2 = false;
    private int fallbackPosition = 0;
    String movieTitle = "";
    private String pageKey = "";
    private String commentCount = "0";
    private boolean autoPlay = true;
    private String cacheKey = "0";
    private int lastScrollOffset = 0;
    private boolean autoPlay3 = true;
    private HashMap<Long, Long> adTimestamps = new HashMap<>();
    private boolean hasLocalFallback = true;
    private long lastCheckTime = 0L;
    private long bufferStart = 0L;
    private long elapsedTime = 0L;
    private long startTime2 = 0L;
    private long bufferedDuration = 0L;
    private long lastAdShownTime = 0L;
    private long hideDelayStart = 0L;
    private long lastAction = 0L;
    private int displayMode = 1;
    private ArrayList<DetailItemBean> episodeList2 = new ArrayList<>();
    String quality = "1";
    private boolean adEnabled = false;
    private boolean downloadable = false;
    private boolean isDownloadsLoaded = false;
    private boolean adRequested = false;

    static int getVideoIndex(VideoPlayerActivity activity) {
        return activity.categoryId;
    }

    static void setPlayerLocked(VideoPlayerActivity activity, boolean locked) {
        activity.adEnabled = locked;
    }

    static void updateGestureBars(VideoPlayerActivity activity, int volumeProgress, int brightnessProgress) {
        activity.reportPlayEvent(volumeProgress, brightnessProgress);
    }

    private List<String> loadSavedList() {
        String jsonStr = PrefsHelper.getString(AppConstants.KEY_SAVED_ID_LIST, "[]");
        try {
            Gson gson = new Gson();
            List<String> copyHistoryId = gson.fromJson(jsonStr, new TypeToken<List<String>>() {
            }.getType());
            return copyHistoryId;
        } catch (Exception e) {
            return null;
        }

    }

    private void showAdBanner(long timeStamp) {
        if (AdBrandManager.getInstance().isLocked() && bannerView.getVisibility() != View.VISIBLE) {
            episodeText.setOnClickListener(this);
            long adInterval = (AdBrandManager.getInstance().maxCount + timeStamp) % AdBrandManager.getInstance().refreshSeconds;
            long maxCount = AdBrandManager.getInstance().maxCount;
            if (timeStamp > 0
                    && adInterval == 0
                    && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                String displayText = StringResolver.getInstance().getString(760) + " " + maxCount + "";
                controlsView.setVisibility(View.VISIBLE);
                EventReporter.reportLevelEvent(3);
                speedText.setText(displayText);
                episodeText.setText(StringResolver.getInstance().getString(671));
                hideAdBanner();
            }
        }
    }

    static String getSeriesId(VideoPlayerActivity activity) {
        return activity.lastTitle;
    }

    static void setAdShown(VideoPlayerActivity activity, boolean shown) {
        activity.downloadable = shown;
    }

    static void flushWatchTime(VideoPlayerActivity activity) {
        activity.reportPlayTime();
    }

    private void loadSubtitleFile(SubtitleListBean.MovieSubittleInfoBean2 subtitleItem, boolean autoMode) {
        fileName = StoragePaths.getDownloadDir() + File.separator + subtitleItem.t_name;
        videoUrl = movieId + subtitleItem.lang;
        if (new File(StoragePaths.getDownloadDir() + File.separator + subtitleItem.t_name).exists()) {
            lastPosition = PrefsHelper.getLong(getApplicationContext(), videoUrl, 0L) + PrefsHelper.getLong(getApplicationContext(),
                    videoUrl + StringResolver.buildKey("", ""), 0L);
            setupSubtitles(autoMode);
        } else {
            ApiRequests.fetchWithCallback(subtitleItem.sub, StoragePaths.getDownloadDir() + File.separator + subtitleItem.t_name + ".zip",
                    new FileCallback() {
                        @Override
                        public void onSuccess(File file) {
                            try {
                                FileUtils.unzipTo(file.getAbsolutePath(), StoragePaths.getDownloadDir(), true);
                                boolean isSeries = VideoPlayerActivity.getVideoIndex(VideoPlayerActivity.this) == 5
                                        || (VideoPlayerActivity.getVideoIndex(VideoPlayerActivity.this) == 1
                                        && (VideoPlayerActivity.getRetryCount(VideoPlayerActivity.this) == 7 || VideoPlayerActivity.getRetryCount(VideoPlayerActivity.this) == 8));
                                double subtitleDelay = 0;
                                double val;
                                if (isSeries) {
                                    if (subtitleItem.mflx_forward > 0) {
                                        subtitleDelay = subtitleItem.mflx_forward;
                                    } else if (subtitleItem.mflx_delay > 0) {
                                        val = subtitleItem.mflx_delay;
                                        subtitleDelay = -val;
                                    }
                                } else {
                                    if (subtitleItem.m123_forward > 0) {
                                        subtitleDelay = subtitleItem.m123_forward;
                                    } else if (subtitleItem.m123_delay > 0) {
                                        val = subtitleItem.m123_delay;
                                        subtitleDelay = -val;
                                    }
                                }
                                VideoPlayerActivity.setSubtitleOffset(VideoPlayerActivity.this, (long) (subtitleDelay * 1000));
                                PrefsHelper.putLong(VideoPlayerActivity.this.getApplicationContext(), VideoPlayerActivity.getCurrentTitle(VideoPlayerActivity.this)
                                        + StringResolver.buildKey("", ""), (long) (subtitleDelay * 1000));
                                VideoPlayerActivity.applyLandscape(VideoPlayerActivity.this, autoMode);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            System.out.println();
                        }

                        @Override
                        public void onFailed(String message) {
                            if (actionPanel != null) actionPanel.setVisibility(View.GONE);
                        }
                    });
        }
    }

    private void reportWatchTime(long offsetMillis) {
        lastUpdateTime = 0;
        lastUpdateTime = (System.currentTimeMillis() - lastPauseTime) / 1000;
        if (lastUpdateTime < 0) {
            lastUpdateTime = Math.abs(lastUpdateTime);
        }
        if (lastUpdateTime != 0) {
            ViewUtils.recordDuration(lastUpdateTime);
            EventReporter.logSessionSummary(movieId, movieTitle, "", "", 1,
                    lastUpdateTime, maxRetries, lastCheckTime,
                    bufferStart, lastReportTime, elapsedTime,
                    startTime2, bufferedDuration, lastStatus,
                    offsetMillis, lastAction, sourceType + "", firstFrameTime, lastAdShownTime, hideDelayStart, errorCount, lastHomeTime);
            firstFrameTime = -1;
            lastHomeTime = -1;
            lastPauseTime = System.currentTimeMillis();
            lastAdShownTime = 0;
            hideDelayStart = 0;
        }
    }

    private void showCommentInput(String titleText, int commentId) {
        isFullscreen3 = true;
        autoPlay = false;
        if (TextUtils.isEmpty(titleText))
            localPath = TextUtils.isEmpty(downloadPath) ? StringResolver.getInstance().getString(1258) : downloadPath;
        else
            localPath = titleText;
        reportPlayEventWithExtra(commentId, "", localPath);
        commentInputPopup = new CommentInputDialog(localPath, lastRequestId,
                new CommentInputDialog.CommentInputListener() {
                    @Override
                    public void onTextChanged(String album) {
                        if (VideoPlayerActivity.isAdPending(VideoPlayerActivity.this)) {
                            VideoPlayerActivity.setPendingAd(VideoPlayerActivity.this, false);
                            recordAction(122);
                        }
                        VideoPlayerActivity.setCommentText(VideoPlayerActivity.this, album);
                    }

                    @Override
                    public void onSend(String comment) {
                        if (UserSyncHelper.isLoggedIn()) {
                            VideoPlayerActivity.setCommentText(VideoPlayerActivity.this, "");
                            postComment(comment);
                        } else {
                            onCommentLoginRequired("18", 0);
                        }
                    }
                });
        commentInputPopup.show(getSupportFragmentManager(), "input");
        int videoCount = errorCode;
        int episodePosition = adCounter;
        if (videoCount < episodePosition) {
            scrollListTo(episodeList, layoutManager, episodePosition);
            tabLayout.setScrollPosition(1, 0.0F, true, true);
        }
    }

    static com.pelnotra.youngtunes.ui.popwindow.comment.CommentSharePopup getCommentDialog(VideoPlayerActivity activity) {
        return activity.commentPopup;
    }

    static void setCommentEnabled(VideoPlayerActivity activity, boolean enabled) {
        activity.adShown = enabled;
    }

    static void refreshLabel(VideoPlayerActivity activity, int orientation) {
        activity.updateStatusText(orientation);
    }

    private void fetchVideoLink(DataCallback dataCallback) {
        setLoadPhase(0);
        long loadTime = System.currentTimeMillis() / 1000L;
        DataRepository.loadVideoLink(movieId, "" + loadTime, new ApiCallback2<PlayLinkResponse>() {
            @Override
            public void onFailure(Call<PlayLinkResponse> call, Throwable t) {
                dataCallback.onData("");
            }

            @Override
            public void onResponse(Call<PlayLinkResponse> call, Response<PlayLinkResponse> response) {
                String videoUrl = "";
                if (response.body() != null && response.body().data != null && dataCallback != null) {
                    PlayLinkResponse linkInfo = response.body();
                    if (linkInfo.data != null) {
                        if (!TextUtils.isEmpty(linkInfo.data.hd.link)) {
                            videoUrl = linkInfo.data.hd.link;
                        } else if (!TextUtils.isEmpty(linkInfo.data.sd.link)) {
                            videoUrl = linkInfo.data.sd.link;
                        }
                    }
                }
                dataCallback.onData(videoUrl);
            }
        });
    }

    private void reportPlayTime() {
        if (firstTabTime == 0) return;
        if (TextUtils.isEmpty(qualityLevel) || TextUtils.equals(qualityLevel, "0")) {
            firstTabTime = 0;
            return;
        }
        long currentTime = System.currentTimeMillis() - firstTabTime;
        if (currentTime < 1000) {
            firstTabTime = 0;
            return;
        }
        EventReporter.reportSessionEvent(movieId, categoryName, "", "", "1",
                currentTime / 1000, defaultType, quality);
        firstTabTime = 0;
    }

    private void toggleCommentPanel() {
        if (brightnessPanel.getVisibility() == View.VISIBLE) {
            brightnessPanel.setVisibility(View.GONE);
        } else {
            brightnessPanel.setVisibility(View.VISIBLE);
            restartHideControlsTimer();
        }
    }

    static int getCommentCount(VideoPlayerActivity activity) {
        return activity.bufferPercent2;
    }

    static void setFullscreen(VideoPlayerActivity activity, boolean fullscreen) {
        activity.isAutoPlaying = fullscreen;
    }

    static void addCommentCount(VideoPlayerActivity activity, int count) {
        activity.updateCommentCount(count);
    }

    private void checkVideoSizeAndPlay(int actionType) {
        String downloadUrl = "";
        MovieDetailBean localDetail = movieDetail2;
        if (localDetail != null && localDetail.data != null) {
            MovieHomeBean.MovieDetailBean3 normalItem = localDetail.data.hd;
            MovieHomeBean.MovieDetailBean3 lowItem = localDetail.data.sd;
            if (normalItem != null && !TextUtils.isEmpty(normalItem.link) && !TextUtils.isEmpty(normalItem.size))
                downloadUrl = normalItem.size;
            else if (lowItem != null && !TextUtils.isEmpty(lowItem.link) && !TextUtils.isEmpty(lowItem.size))
                downloadUrl = lowItem.size;
        }
        if (!TextUtils.isEmpty(downloadUrl)) {
            double fileSize = Double.parseDouble(downloadUrl) / 1024;
            long availableSize = DeviceInfo2.getExternalFreeSpaceGb();
            NumberFormat formatter = new DecimalFormat("##0.00");
            String remainSize = formatter.format(fileSize - availableSize);
            if (availableSize < fileSize) {
                new StoragePermissionDialog(appContext, new StoragePermissionDialog.StorageDialogListener() {
                    @Override
                    public void onConfirm() {
                    }
                }, getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE ? 1 : 2, remainSize).show();
                EventReporter.reportFullSongEvent(movieId, movieDetail2.data.title, StringResolver.buildKey("", ""), "1",
                        StringResolver.buildKey("", ""), 5, 11, "", "", "", "");
                return;
            }
        }
        recordAction(actionType);
        int interstitialCount = AdBrandManager.getInstance().getRemainingInterstitials();
        if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
            startDownload();
            return;
        } else if (!AdBrandManager.getInstance().isModeNone()) {
            if (interstitialCount < AdBrandManager.getInstance().retryCount) {
                startDownload();
                return;
            } else {
                PremiumActivity.startWithType(this, 9);
                return;
            }
        }
        if (AdBrandManager.getInstance().isModeNone()) {
            if (interstitialCount < 3)
                startDownload();
            else if (isLandscapeAdShown)
                startDownload();
            else
                playWithUnlock("2");
        }
    }

    private void updateStatusText(int mode) {
        if (mode != 0 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (adEnabled && downloadable)
                countText.setVisibility(View.VISIBLE);
            if (isDownloadsLoaded) {
                coverImage2.setVisibility(View.GONE);
                dismissPopup();
            } else if (adEnabled && !downloadable)
                return;
            else if (adRequested) {
                if (!AdBrandManager.getInstance().hasUnlockedFeatures()) {
                    coverImage2.setVisibility(View.VISIBLE);
                }
            }
        }
        switch (mode) {
            case 1:
                countText.setText(StringResolver.getInstance().getString(987));
                break;
            case 2:
                countText.setText(StringResolver.getInstance().getString(984));
                break;
            case 3:
                countText.setText(StringResolver.getInstance().getString(983));
                break;
            default:
                countText.setVisibility(View.GONE);
                commentsToggleButton.setVisibility(View.GONE);
                break;
        }
    }

    private void showRewardDialog() {
        if (autoPlay4) return;
        autoPlay4 = true;
        new RatePromptDialog2(appContext, new RatePromptDialog2.ActionListener() {
            @Override
            public void onAction() {
                VideoPlayerActivity.setControlsLocked(VideoPlayerActivity.this, true);
                VideoPlayerActivity.setPlaylistLockedFrom(VideoPlayerActivity.this, false);
            }
        }).show();
    }

    static String getVideoId(VideoPlayerActivity activity) {
        return activity.pageKey;
    }

    static void setLiked(VideoPlayerActivity activity, boolean liked) {
        activity.isCommentLoaded = liked;
    }

    static void applySubtitleState(VideoPlayerActivity activity, PlaybackState2 state) {
        activity.loadSubtitleState(state);
    }

    private void openPageActivity(PageType type) {
        recordAction(60);
        Intent intent = new Intent(appContext, FragmentContainerActivity.class);
        intent.putExtra(FragmentContainerActivity.EXTRA_PAGE_TYPE, type.getValue());
        intent.putExtra(StringResolver.buildKey("", ""), movieId);
        appContext.startActivity(intent);
    }

    private void updateCommentCount(int addCount) {
        if (!TextUtils.isEmpty(qualityLevel)) {
            int count = Integer.parseInt(qualityLevel);
            count += addCount;
            qualityLevel = count + "";
        } else qualityLevel = "1";
        commentCountText.setText(qualityLevel);
        authorText.setText(qualityLevel);
        if (episodeFragment != null)
            episodeFragment.subtitleText.setText(qualityLevel);
    }

    private void showVipDialog() {
        if (!AdBrandManager.getInstance().hasUnlockedFeatures()) return;
        if (PrefsHelper.getBoolean(App.getInstance(), AppConstants.KEY_AD_BRAND_DIALOG_SHOWN, false)) return;
        com.pelnotra.youngtunes.ui.dialogs.AdBrandDialog vipDialog = new com.pelnotra.youngtunes.ui.dialogs.AdBrandDialog(appContext);
        vipDialog.show();
    }

    static String getSeriesName(VideoPlayerActivity activity) {
        return activity.searchQuery;
    }

    static void setPendingAd(VideoPlayerActivity activity, boolean pending) {
        activity.isFullscreen3 = pending;
    }

    static void hideSeekOverlay(VideoPlayerActivity activity) {
        activity.checkFileStatus();
    }

    // ---- from VideoPlayerActivity.3.java ----
    TextView infoText;
    TextView captionText;
    View timedOverlay;
    FrameLayout contentFrame;
    private boolean isDownloadedPlay;
    TextView statusText;
    private boolean errorReported;
    TextView labelText;
    private RelativeLayout.LayoutParams barLayoutParams;
    private boolean screenLocked;
    TextView noteText;
    private RelativeLayout.LayoutParams panelLayoutParams;
    FrameLayout overlayFrame;
    TextView hintText;
    private long lastAdTime;
    private ContentListFragment contentFragment;
    private boolean hasStarted;
    private boolean hasCompleted;
    private String sourceName;
    IconView castToggleButton;
    boolean exitOnBack;

    private float playbackSpeed4 = 1.0f;
    int adIntervalMs = (int) PrefsUtil.get(AppContext.get(), AppConstants.KEY_AD_INTERVAL, 0);
    boolean controlsHidden = false;
    private int selectedIndex = 0;
    private boolean adLoaded = false;
    private int userAccess = 0;

    private void showSharePopup() {
        if (isCastPlaying()) {
            pausePlayback();
        }
        View sharePopupView = LayoutInflater.from(this).inflate(R.layout.bellconnectnvnt, null);
        PopupWindow shareWindow = new FullscreenPopup(sharePopupView, null).getPopupWindow();
        ImageView shareIcon = sharePopupView.findViewById(R.id.rv_anQ4);
        IconView adHint = sharePopupView.findViewById(R.id.ll_adZ3);
        adHint.setMyImageDrawable(378);
        ImageView blurBg = sharePopupView.findViewById(R.id.fl_aJQ1);

        IconView closeShareBtn = sharePopupView.findViewById(R.id.sa_aSi8);
        closeShareBtn.setMyImageDrawable(299);

        TextView shareTitle = sharePopupView.findViewById(R.id.ll_akG4);
        LinearLayout shareLayout = sharePopupView.findViewById(R.id.ll_aKO4);
        shareTitle.setText(StringResolver.getInstance().get(765));
        View videoView = playerView.getVideoSurfaceView();
        if (videoView instanceof TextureView) {
            TextureView textureView = (TextureView) videoView;
            Bitmap bitmap = textureView.getBitmap();
            ImageLoader.loadBlurred(VideoPlayerActivity.this, blurBg, bitmap);

            // 添加带水印的截图到分享图标
            String userName = (String) PrefsUtil.get(VideoPlayerActivity.this, AppConstants.KEY_WATERMARK_TEXT, "");
            Bitmap waterMarkedBitmap = BitmapUtil.addWatermark(userName, bitmap, 50, 134, VideoPlayerActivity.this);
            shareIcon.setImageBitmap(waterMarkedBitmap);

            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = BitmapUtil.saveToUri(VideoPlayerActivity.getAppContext(VideoPlayerActivity.this), waterMarkedBitmap);
                    SongListUtil.shareWithStream(VideoPlayerActivity.getAppContext(VideoPlayerActivity.this),
                            StringResolver.resolve("", ""), VideoPlayerActivity.getMovieId(VideoPlayerActivity.this),
                            VideoPlayerActivity.this.movieTitle, uri, 12);
                    EventReporter.reportShare(12, "", 0);
                }
            });
        }
        shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!VideoPlayerActivity.isFullscreen(VideoPlayerActivity.this)) {
                    VideoPlayerActivity.this.resumePlayback();
                }
            }
        });
        closeShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWindow.dismiss();
            }
        });
    }

    private void saveWatchHistory() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                HistoryItemBean wh = new HistoryItemBean();
                wh.movieId = VideoPlayerActivity.getMovieId(VideoPlayerActivity.this);
                wh.postUrl = VideoPlayerActivity.getMovieDetail(VideoPlayerActivity.this).data.cover;
                wh.title = VideoPlayerActivity.getMovieDetail(VideoPlayerActivity.this).data.title;
                wh.rate = VideoPlayerActivity.getMovieDetail(VideoPlayerActivity.this).data.rate;
                wh.quality = VideoPlayerActivity.getMovieDetail(VideoPlayerActivity.this).data.quality;
                wh.videofrom = 0;
                HistoryItemBean history = MovieDataManager.getInstance()
                        .findPlayHistory(VideoPlayerActivity.getMovieId(VideoPlayerActivity.this));
                if (history != null) {
                    wh.totalPlayProgress = history.totalPlayProgress;
                }
                MovieDataManager.getInstance().saveProgress(wh, false, false, "0");
            }
        });
    }

    private void showSpeedPopup() {

        // 弹出倍速
        View speedPopupView = LayoutInflater.from(this).inflate(R.layout.falloverallrcord, null);
        PopupWindow speedWindow = new FullscreenPopup(speedPopupView, null).getPopupWindow();
        LinearLayout donePlaybackBtn = speedPopupView.findViewById(R.id.rv_aiu3);

        TextView speed200 = speedPopupView.findViewById(R.id.sa_atq3);
        TextView speed150 = speedPopupView.findViewById(R.id.ll_aOU1);
        TextView speed125 = speedPopupView.findViewById(R.id.rv_aqF9);
        TextView speed100 = speedPopupView.findViewById(R.id.btn_asR8);
        TextView speed075 = speedPopupView.findViewById(R.id.sa_ann9);

        RelativeLayout speed200Layout = speedPopupView.findViewById(R.id.sa_aeK8);
        RelativeLayout speed150Layout = speedPopupView.findViewById(R.id.ll_anM0);
        RelativeLayout speed125Layout = speedPopupView.findViewById(R.id.iv_aCN7);

        ImageView speed2Badge = speedPopupView.findViewById(R.id.fl_aOF4);
        ImageView speed1_5Badge = speedPopupView.findViewById(R.id.iv_aKw2);
        ImageView speed1_25Badge = speedPopupView.findViewById(R.id.iv_aNP8);

        boolean hasAuth = AdBrandManager.getInstance().hasUnlockedFeatures();
        if (hasAuth) {
            speed2Badge.setVisibility(View.GONE);
            speed1_5Badge.setVisibility(View.GONE);
            speed1_25Badge.setVisibility(View.GONE);
        } else {
            speed2Badge.setVisibility(View.VISIBLE);
            speed1_5Badge.setVisibility(View.VISIBLE);
            speed1_25Badge.setVisibility(View.VISIBLE);
        }
        speed125Layout.setBackground(AppContext.getDrawable(R.drawable.areamaximumxpr));
        speed150Layout.setBackground(AppContext.getDrawable(R.drawable.areamaximumxpr));
        speed200Layout.setBackground(AppContext.getDrawable(R.drawable.areamaximumxpr));
        speed100.setBackground(AppContext.getDrawable(R.drawable.areamaximumxpr));
        speed100.setBackground(AppContext.getDrawable(R.drawable.areamaximumxpr));
        speed075.setBackground(AppContext.getDrawable(R.drawable.areamaximumxpr));

        speed100.setTextColor(getResources().getColor(R.color.rv_alH));
        speed200.setTextColor(getResources().getColor(R.color.rv_alH));
        speed150.setTextColor(getResources().getColor(R.color.rv_alH));
        speed125.setTextColor(getResources().getColor(R.color.rv_alH));
        speed075.setTextColor(getResources().getColor(R.color.rv_alH));

        float speed = playbackSpeed4;
        if (speed == 1.0f) {
            speed100.setTextColor(getResources().getColor(R.color.btn_aKs));
            speed100.setBackground(AppContext.getDrawable(R.drawable.evenkilobytemns));
        }else if (speed == 2.0f) {
            speed200.setTextColor(getResources().getColor(R.color.btn_aKs));
            speed200Layout.setBackground(AppContext.getDrawable(R.drawable.evenkilobytemns));
        } else if (speed == 1.5f) {
            speed150.setTextColor(getResources().getColor(R.color.btn_aKs));
            speed150Layout.setBackground(AppContext.getDrawable(R.drawable.evenkilobytemns));
        } else if (speed == 1.25f) {
            speed125.setTextColor(getResources().getColor(R.color.btn_aKs));
            speed125Layout.setBackground(AppContext.getDrawable(R.drawable.evenkilobytemns));
        } else if (speed == 0.75f){
            speed075.setTextColor(getResources().getColor(R.color.btn_aKs));
            speed075.setBackground(AppContext.getDrawable(R.drawable.evenkilobytemns));
        }

        donePlaybackBtn.setOnClickListener(v ->{
            speedWindow.dismiss();
        });

        // 倍速播放事件
        speed200Layout.setOnClickListener(v -> {
            if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
                setPlaybackSpeed(2.0f);
                speedWindow.dismiss();
            } else {
                PremiumActivity.startWithType(appContext, 28);
            }
            recordAction(99);
        });
        speed150Layout.setOnClickListener(v -> {
            if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
                setPlaybackSpeed(1.5f);
                speedWindow.dismiss();
            } else {
                PremiumActivity.startWithType(appContext, 28);
            }
            recordAction(98);
        });

        // 倍速播放事件
        speed125Layout.setOnClickListener(v -> {
            if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
                setPlaybackSpeed(1.25f);
                speedWindow.dismiss();
            } else {
                PremiumActivity.startWithType(appContext, 28);
            }
            recordAction(97);
        });

        // 倍速播放事件
        speed100.setOnClickListener(v -> {
            setPlaybackSpeed(1.0f);
            speedWindow.dismiss();
        });

        // 倍速播放事件
        speed075.setOnClickListener(v -> {
            setPlaybackSpeed(0.75f);
            speedWindow.dismiss();
        });

    }

    static CastContext getCastContext(VideoPlayerActivity activity) {
        return activity.castContext;
    }

    static void setAutoPlay2(VideoPlayerActivity activity, boolean autoPlay) {
        activity.autoPlay2 = autoPlay;
    }

    static void applySubtitles(VideoPlayerActivity activity, boolean enabled) {
        activity.setupSubtitles(enabled);
    }

    /**
     * 显示邀请对话框
     * @param action 上报的操作编号
     */
    private void showInviteDialog(int action) {
        recordAction(action);
        Dialog progressDialog = new LoadingDialog(this);
        progressDialog.show();
        if (AdBrandManager.getInstance().inviteInfo != null) {
            InviteConfigBean.DataBean.InviteBean inviteInfo = AdBrandManager.getInstance().inviteInfo;
            if (TextUtils.isEmpty(inviteInfo.getText2())) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return;
            }
            String shareContent = inviteInfo.getText2();
            if (!TextUtils.isEmpty(shareContent)
                    && shareContent.contains("")
                    && !TextUtils.isEmpty(movieTitle)) {
                shareContent = shareContent.replace("", movieTitle);
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
            try {
                if (!isFinishing()) {
                    EventReporter.reportInvite("9");
                    startActivity(Intent.createChooser(shareIntent,AppContext.getString(R.string.app_name)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    // 恢复上次的播放进度
    private void loadSubtitleState(PlaybackState2 videoPlayInfo) {
        boolean b = UserSyncHelper.isLoggedIn();
        if (b) {
            if (!errorReported) {
                HistoryItemBean wh2 = MovieDataManager.getInstance().findPlayHistory(videoPlayInfo.url);
                if (wh2 != null && wh2.playProgress > 0) {
                    if (player != null) {
                        isFirstLoad = true;
                        player.seekTo(wh2.playProgress);
                    }
                    errorCount = 2;
                    errorReported = true;
                    return;
                }

                if (fallbackPosition > 0) {
                    if (player != null) {
                        isFirstLoad = true;
                        player.seekTo(fallbackPosition);
                    }
                    errorCount = 2;
                    errorReported = true;
                    return;
                }
                errorCount = 1;
            }

        } else {
            if (isDownloadedPlay) {
                return;
            }
            HistoryItemBean wh = MovieDataManager.getInstance().findPlayHistory(videoPlayInfo.url);
            if (wh != null && wh.playProgress > 0) {
                fallbackPosition = wh.playProgress;
                if (player != null) {
                    isFirstLoad = true;
                    player.seekTo(fallbackPosition);
                }
                errorCount = 2;
                isDownloadedPlay = true;
                return;
            }
            errorCount = 1;

        }
    }

    /**
     * 按屏幕方向刷新广告
     */
    private void refreshAds() {
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AdBannerManager.getInstance().loadLandscape();
            AdBannerManager.getInstance().showLandscape();
        } else {
            AdBannerManager.getInstance().showPortrait();
        }
    }

    static int getDisplayMode(VideoPlayerActivity activity) {
        return activity.displayMode;
    }

    static void setSelectedIndex(VideoPlayerActivity activity, int index) {
        activity.selectedIndex = index;
    }

    static void startPlayback(VideoPlayerActivity activity) {
        activity.setupPlayback();
    }

    /**
     * 同步当前视频的评价状态
     */
    private void checkFileStatus() {
        ViewUtils.refreshState(movieId);
        if (!ViewUtils.isLiked(movieId)) {
            rateVideo(1,movieId);
        } else {
            rateVideo(2,movieId);
        }

        if (ViewUtils.isDisliked(movieId)) {
            dislikeVideo(2,movieId);
        }

    }


    /**
     * 显示播放按钮并播放切换动画。
     */
    private void showPlayButton() {
        adLoaded = true;
        playButton.setVisibility(View.VISIBLE);
        countText.setVisibility(View.INVISIBLE);
        MyAnimationUtils.animateSwap(playButton,
                countText, 0, 5,
                new MyAnimationUtils.AnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        boolean agreed = (boolean) PrefsUtil.get(App.getContext(), AppConstants.KEY_AGREED, false);
                        if (!agreed) {
                            VideoPlayerActivity.resetPlaybackOffset(VideoPlayerActivity.this);
                            return;
                        }
                        VideoPlayerActivity.setPlayReady(VideoPlayerActivity.this, true);
                        boolean hasAuth = AdBrandManager.getInstance().hasUnlockedFeatures();
                        if (!hasAuth) {
                            VideoPlayerActivity.this.coverImage2.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    static float getPlaybackSpeed(VideoPlayerActivity activity) {
        return activity.playbackSpeed4;
    }

    static void setDiscoveryStarted(VideoPlayerActivity activity, boolean started) {
        activity.discoveryStarted = started;
    }

    static void showBannerAd(VideoPlayerActivity activity, LinearLayout layout) {
        activity.loadBannerAd(layout);
    }

    // 延时隐藏提示层
    private void scheduleOverlayHide() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (VideoPlayerActivity.this.timedOverlay.getVisibility() == View.VISIBLE) {
                    VideoPlayerActivity.this.timedOverlay.setVisibility(View.GONE);
                }
            }
        }, AdBrandManager.getInstance().overlayHideSeconds * 1000);
    }

    public static void start(Context context, String movieId, String seasonId, String watchId, String tvTitle, int type,
                             int source, String title, String cover, boolean autoNext, boolean isDownloadedPlay,
                             boolean exitOnBack, boolean adLoaded, String cacheKey, boolean autoPlay,
                             float playbackSpeed, boolean fromHistory) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(StringResolver.resolve("", ""), movieId);
        intent.putExtra(StringResolver.resolve("", ""), source);
        intent.putExtra(StringResolver.resolve("", ""), type);
        intent.putExtra(StringResolver.resolve("", ""), title);
        intent.putExtra(StringResolver.resolve("", ""), seasonId);
        intent.putExtra(StringResolver.resolve("", ""), watchId);
        intent.putExtra(StringResolver.resolve("", ""), tvTitle);
        intent.putExtra(StringResolver.resolve("", ""), cover);
        intent.putExtra(StringResolver.resolve("", ""), autoNext);
        intent.putExtra(StringResolver.resolve("", ""), isDownloadedPlay);
        intent.putExtra(StringResolver.resolve("", ""), exitOnBack);
        intent.putExtra(StringResolver.resolve("", ""), adLoaded);
        intent.putExtra(StringResolver.resolve("", ""), cacheKey);
        intent.putExtra(StringResolver.resolve("", ""), autoPlay);
        intent.putExtra(StringResolver.resolve("", ""), playbackSpeed);
        intent.putExtra(StringResolver.resolve("", ""), fromHistory);
        context.startActivity(intent);
    }

    public static void start(Context context, String videoId, String title, String channelTitle) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(StringResolver.resolve("", ""), videoId);
        intent.putExtra(StringResolver.resolve("", ""), title);
        intent.putExtra(StringResolver.resolve("", ""), channelTitle);
        context.startActivity(intent);
    }

    public static void launch(Context mainActivity, String videoUrl, String videoId, int sourceType,
                              int position, String title, String author, boolean autoPlay, boolean autoNext,
                              boolean isDownloadedPlay, boolean exitOnBack, String cacheKey, boolean adLoaded, float playbackSpeed,
                              boolean isDetail) {
        Intent intent = new Intent(mainActivity, VideoPlayerActivity.class);
        intent.putExtra(StringResolver.resolve("", ""), videoUrl);
        intent.putExtra(StringResolver.resolve("", ""), position);
        intent.putExtra(StringResolver.resolve("", ""), videoId);
        intent.putExtra(StringResolver.resolve("", ""), sourceType);
        intent.putExtra(StringResolver.resolve("", ""), author);
        intent.putExtra(StringResolver.resolve("", ""), title);
        intent.putExtra(StringResolver.resolve("", ""), autoPlay);
        intent.putExtra(StringResolver.resolve("", ""), autoNext);
        intent.putExtra(StringResolver.resolve("", ""), isDownloadedPlay);
        intent.putExtra(StringResolver.resolve("", ""), exitOnBack);
        intent.putExtra(StringResolver.resolve("", ""), cacheKey);
        intent.putExtra(StringResolver.resolve("", ""), adLoaded);
        intent.putExtra(StringResolver.resolve("", ""), playbackSpeed);
        intent.putExtra(StringResolver.resolve("", ""), isDetail);
        mainActivity.startActivity(intent);
        if (mainActivity instanceof VideoPlayerActivity) {
            VideoPlayerActivity activity = (VideoPlayerActivity) mainActivity;
            activity.finish();
        }
    }

    // ---- from VideoPlayerActivity.4.java ----
    ImageView backIcon;
    ImageView playIcon;
    ViewGroup playerContainer;
    TextView durationView;
    private HighClassifyDialog adDialog;
    View shadowView;
    TextView currentTimeView;
    private BannerAdDialog moreDialog;
    TextView menuText;
    private String[] options;
    private int currentIndex;
    private int fromPage;
    private MovieDetailBean movieDetail;
    CountdownToastDialog countdownDialog;
    CountdownChoiceFragment playlistFragment;
    private long startTime;
    LinearLayout bottomBar;

    private ButtonListDialog moreDialog2;
    private boolean pendingResume;
    private boolean subtitleReady;
    private long seekPosition;
    float downX;
    float downY;
    TextView bufferingHint;
    private String accountId;
    RelativeLayout topBar;
    FrameLayout videoContainer;
    LinearLayout llHeader;
    private PlaybackState2 currentSource = new PlaybackState2();
    private List<Subtitle> relatedVideoList = new ArrayList<>();
    private boolean limitChecked = false;
    String movieTitle2 = "";
    private boolean playAfterBind = false;
    boolean loopPlay = false;
    private boolean isSharing = false;
    private int requestCode = 456;
    boolean autoSelectSubtitle = true;
    private long playDuration = 0L;
    private String qualityType = "2";
    boolean isCastMode = false;
    List<String> tagList = new ArrayList<>();
    String shareCode = "";
    String shareText = "";
    private final DiscoveryManagerListener discoveryListener = new DeviceDiscoveryListener(this);

    static int getCategoryId(VideoPlayerActivity activity) {
        return activity.categoryId;
    }

    static void setPlayStartTime(VideoPlayerActivity activity, long time) {
        activity.playStartTime = time;
    }

    static void updatePlayerState(VideoPlayerActivity activity) {
        activity.refreshPlayerState();
    }

    private void checkAdGate() {
        if (AdBrandManager.getInstance().isVip()) {
            castMedia();
        } else {
            if (!AdBrandManager.getInstance().isRewardUnlockEnabled()) {
                if (AdBrandManager.getInstance().getCastCount() < AdBrandManager.getInstance().castLimit) {
                    castMedia();
                    return;
                }
                PremiumActivity.start(this, 22);
                return;
            } else if (!AdBrandManager.getInstance().isRewardUnlockEnabled()) {
                return;
            } else {
                if (castAvailable) {
                    castMedia();
                    return;
                } else {
                    playWithUnlock("3");
                    return;
                }
            }
        }
    }

    private void setPlaybackSpeed(float speed) {
        if (player != null) {

            speedText.setText(speed+"");
            if (3 != speed) {
                playbackSpeed4 = speed; // 非 3 倍速时记住当前速度
            }
            PlaybackParameters params = new PlaybackParameters(speed, 1.0f);
            player.getExoPlayer().setPlaybackParameters(params);
        }
    }

   private void checkPlayLimit() {
       try {
           boolean vip = AdBrandManager.getInstance().isVip();
           if (AdBrandManager.getInstance().getPlayCount() >= 3 && !vip) {
               Intent intent = new Intent(this, PremiumActivity.class);
               intent.putExtra(StringResolver.resolveKey("", ""), 16);
              startActivityForResult(intent, requestCode);
           } else {
               limitChecked = true;
               checkVideoSizeAndPlay(61);
               playMovie(currentSource.title, currentSource.url, 3);
           }
       } catch (Exception e) {
       }
   }

    static DefaultSubtitleEngine getSubtitleManager(VideoPlayerActivity activity) {

        return activity.subtitleEngine;
    }

    static void setSubtitleReady(VideoPlayerActivity activity, boolean ready) {
        activity.subtitleReady = ready;
    }

    static void processPendingAd(VideoPlayerActivity activity, int i) {
        activity.handlePendingAd(i);
    }

    private void setPlaylistLocked(boolean showTip) {
        if (AdBrandManager.getInstance().getShareConfig() == null) {
            View view = LayoutInflater.from(this)
                    .inflate(com.pelnotra.youngtunes.R.layout.evencompressfrst, null);
            final PopupWindow popup = new AnchoredPopup(-160, view, backButton).getPopupWindow();
            final TextView rl = view.findViewById(com.pelnotra.youngtunes.R.id.rl_arp4);
            rl.setText(StringResolver.getInstance().getString(977));
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventReporter.reportPlayEvent(getVideoId(VideoPlayerActivity.this), movieTitle2, getCategoryId(VideoPlayerActivity.this), 73, "", "", 1, 0, "");

                    String url = getPlayType(VideoPlayerActivity.this) == 1L ? getPrimaryUrl(VideoPlayerActivity.this) : getSecondaryUrl(VideoPlayerActivity.this);
                    UIHelper.openMoviePage(VideoPlayerActivity.this, url, movieTitle2, getVideoId(VideoPlayerActivity.this), 0, 1);

                    popup.dismiss();
                }
            });
            final TextView btnGw = view.findViewById(com.pelnotra.youngtunes.R.id.btn_aGw1);
            btnGw.setText(StringResolver.getInstance().getString(991));
            btnGw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventReporter.reportPlayEvent(getVideoId(VideoPlayerActivity.this), movieTitle2, getCategoryId(VideoPlayerActivity.this), 74, "", "", 1, 0, "");

                    String url = getPlayType(VideoPlayerActivity.this) == 1L ? getPrimaryUrl(VideoPlayerActivity.this) : getSecondaryUrl(VideoPlayerActivity.this);
                    UIHelper.openMoviePage(VideoPlayerActivity.this, url, movieTitle2, getVideoId(VideoPlayerActivity.this), 1, 1);
                    popup.dismiss();
                }
            });
            final TextView shareView = view.findViewById(com.pelnotra.youngtunes.R.id.iv_alq8);
            shareView.setText(StringResolver.getInstance().getString(1077));
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventReporter.reportPlayEvent(getVideoId(VideoPlayerActivity.this), movieTitle2, getCategoryId(VideoPlayerActivity.this), 78, "", "", 1, 0, "");

                    String url = getPlayType(VideoPlayerActivity.this) == 1L ? getPrimaryUrl(VideoPlayerActivity.this) : getSecondaryUrl(VideoPlayerActivity.this);
                    new SharePanelDialog(VideoPlayerActivity.this, url, getVideoId(VideoPlayerActivity.this), movieTitle2, getCategoryId(VideoPlayerActivity.this), 1).show();
                    popup.dismiss();
                }
            });
        } else if (ShareHelper.isPackageInstalled(App.getInstance(), ShareHelper.getTargetPackage())) {
            isSharing = true;
            fetchVideoLink(new DataCallback() {
                @Override
                public void onData(Object data) {
                    VideoPlayerActivity.this.hideLoading();
                    String playUrl = (String) data;
                    String str = getMovieDetail(VideoPlayerActivity.this) != null
                            && getMovieDetail(VideoPlayerActivity.this).data != null
                            && !TextUtils.isEmpty(getMovieDetail(VideoPlayerActivity.this).data.cover)
                            ? getMovieDetail(VideoPlayerActivity.this).data.cover : "";
                    if (TextUtils.isEmpty(playUrl)) {
                        ShareHelper.shareLink(VideoPlayerActivity.this, movieTitle2, getVideoId(VideoPlayerActivity.this), "", "", getPlayType(VideoPlayerActivity.this) == 1L ? getPrimaryUrl(VideoPlayerActivity.this) : getSecondaryUrl(VideoPlayerActivity.this), StringResolver.resolveKey("", ""), "1", str);
                    } else {
                        ShareHelper.shareLink(VideoPlayerActivity.this, movieTitle2, getVideoId(VideoPlayerActivity.this), "", "", playUrl, StringResolver.resolveKey("", ""), "1", str);
                    }
                }
            });
            if (showTip) showShareTip();
        } else {
            CastHelper.castVideo(this, castDeviceName, movieTitle2, movieId, "");
        }
    }

    private void setSubtitleTextMovie(String str) {
        if (TextUtils.isEmpty(str)) {
            currentTimeView.setVisibility(View.GONE);
        } else {
            try {
                String symbol = str.substring(0, 1);
                String oneYear = str.substring(1, str.length());
                float amount = Float.valueOf(oneYear);
                float per = amount / 365;
                DecimalFormat df = new DecimalFormat("##0.00");
                String formattedPrice = df.format(per);
                currentTimeView.setText(String.format(StringResolver.getInstance().getString(783), symbol + formattedPrice));
            }
            catch (Exception e) {
                currentTimeView.setVisibility(View.GONE);
                System.out.println();
            }
        }
    }

    static List getSubtitleCues(VideoPlayerActivity activity) {
        return activity.relatedVideoList;
    }

    static void setSubtitleIndex(VideoPlayerActivity activity, int i) {
        activity.currentIndex = i;
    }

    static void setCurrentVideo(VideoPlayerActivity activity, MovieDetailBean movieDetailBean) {
       activity.showDetailFragment(movieDetailBean);
    }

  private void hideLockedControls() {
        if (castConnected) {

            subtitleText.setVisibility(View.GONE);
            brightnessPanel.setVisibility(View.GONE);
            topBar.setVisibility(View.GONE);
            setAdVisible(false);
        }
    }

    private void setControlMargins(int mode) {
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) subtitleText.getLayoutParams();

        if (mode == 0) {
            layoutParams.setMargins(0, 0, 0, AppContext.dpToPx(this, 10.0F));
        } else if (mode == 1) {
            if (TextUtils.equals("1", defaultType)) {
                layoutParams.setMargins(0, 0, 0, AppContext.dpToPx(this, 45.0F));
            } else if (TextUtils.equals("2", defaultType)) {
                layoutParams.setMargins(0, 0, 0, AppContext.dpToPx(this, 75.0F));
            }
        }

        subtitleText.setLayoutParams(layoutParams);
        setSkipTipVisible(mode);
    }

    private void onPlaybackProgress(long second) {
        if (adDialog != null && adDialog.isShowing()) {
            pausePlayback(); return;
        }
        if (moreDialog != null && moreDialog.isShowing()) {
            pausePlayback(); return;
        }
        if (adShown && second >= AdBrandManager.getInstance().firstAdTime && isCastPlaying()) {
            playWithUnlock("1"); pausePlayback(); return;
        }
        if (!castConnected) {
            long d = second % AdBrandManager.getInstance().adInterval;
            if (AdBrandManager.getInstance().adType == 1) {
                if (RewardedAdManager.getInstance().isAdReady(this)) {
                    showAdBanner(second);
                }
                Long timestamp = adTimestamps.get(second);
                if (second > 0 && d == 0 && System.currentTimeMillis() - lastAdTime > adIntervalMs && timestamp == null) {
                    if (RewardedAdManager.getInstance().isAdReady(this)) {
                        adTimestamps.put(second, second);
                        showRewardAdIfNeeded(true); return;
                    } else { RewardedAdManager.getInstance().loadAd(this); }
                }
            } else {
                Long timestamp = adTimestamps.get(second);
                if (second > 0 && d == 0 && timestamp == null) {
                    if (InterstitialAdManager2.getInstance().tryShowAd(AppContext.getContext(), null)) {
                        adTimestamps.put(second, second); return;
                    }
                }
            }
            long step = AdBrandManager.getInstance().bannerIntervalSeconds;
            long stay = second <= step ? second % step : (second - 360) % AdBrandManager.getInstance().adInterval;
            if (second > 0 && stay == 0 && bannerCloseIcon.getVisibility() == View.GONE && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                loadBottomBanner();
            }
        }
    }

    static String getPathPrefix(VideoPlayerActivity activity) {
        return activity.accountId;
    }

    static void setLastTitle(VideoPlayerActivity activity, String str) {
        activity.lastTitle = str;
    }

    static void updateSubtitleSource(VideoPlayerActivity activity, String str) {
        activity.updateSubtitleSourceInternal(str);
    }

     private void setPlayMode(int mode) {
        hideSystemUi();
        categoryText.setVisibility(View.VISIBLE);
        menuText.setVisibility(View.VISIBLE);
        castOverlay.setVisibility(View.VISIBLE);

        llHeader.setVisibility(View.GONE);
        refreshControls();

        if (mode == 0) {
            int width = DisplayUtils.getCurrentScreenWidth(this) / 5;
            MyAnimationUtils.slideLayout(rootLayout, width * 3, DisplayUtils.getCurrentScreenWidth(this), new IntResultListener() {
                @Override
                public void onResult(int result) {
                    ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    rootLayout.setLayoutParams(params);

                    castFrame.setVisibility(View.GONE);
                }
            });
        } else {
            castFrame.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.setLayoutParams(params);
        }
    }

    private void updateHeaderMargins() {
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) bufferingHint.getLayoutParams();

        if (TextUtils.equals("1", defaultType)) {
            layoutParams.setMargins(0, AppContext.dpToPx(this, 5.0F), 0, 0);
        } else if (TextUtils.equals("2", defaultType)) {
            layoutParams.setMargins(0, AppContext.dpToPx(this, 50.0F), 0, 0);
        }

        bufferingHint.setLayoutParams(layoutParams);
    }

    private void refreshAds2() {
        AdBannerManager.getInstance().refreshBanner();
        AdBannerManager.getInstance().refreshNativeAd();
        AdBannerManager.getInstance().refreshInterstitial();
    }

    static PlaybackState2 getCurrentSource(VideoPlayerActivity activity) {
        return activity.currentSource;
    }

    static void setShareUrl(VideoPlayerActivity activity, String str) {
        activity.pageKey = str;
    }

    static void restartPlayback(VideoPlayerActivity activity) {
        activity.enterFullscreenLayout();
    }

    private void dismissPopup() {
        if (menuPopup != null) {
            menuPopup.dismiss();
        }
    }

    private void setupSubtitles(boolean show) {
        subtitleEngine.bindToPlayer(player.getExoPlayer());
        subtitleEngine.setSubtitlePath(fileName);
        subtitleEngine.setOnSubtitlePreparedListener(new SubtitleEngine.OnSubtitlePreparedListener() {
            @Override
            public void onSubtitlePrepared(@Nullable List<Subtitle> cues) {
                subtitleEngine.start();
                relatedVideoList.clear();
                relatedVideoList.addAll(cues);
                subtitleReady = true;
                if (subtitleDialog != null) {
                    long position = getPlayer(VideoPlayerActivity.this) != null && getSeekBase(VideoPlayerActivity.this) != 0L
                            ? getPlayer(VideoPlayerActivity.this).getCurrentPosition()
                            + getSubtitleOffset(VideoPlayerActivity.this) : 0L;
                    subtitleDialog.setLyrics(relatedVideoList, position);
                }
                subtitleEngine.setSubtitleOffset(getSubtitleOffset(VideoPlayerActivity.this));
            }
        });

        subtitleEngine.setOnSubtitleChangeListener(new SubtitleEngine.OnSubtitleChangeListener() {
            @Override
            public void onSubtitleChanged(@Nullable Subtitle cue) {
              if (autoSelectSubtitle && !isControlShowing(VideoPlayerActivity.this)) {
                    if (cue != null && !TextUtils.isEmpty(cue.content)) {
                        subtitleText.setVisibility(View.VISIBLE);
                        subtitleText.setText(cue.content);
                    } else {
                        subtitleText.setVisibility(View.GONE);
                        subtitleText.setText("");
                    }
                }
                System.out.println();
            }
        });
        if (show) {
            showSubtitleDialog();
        }
    }

    static ContentListFragment getPlayerFragment(VideoPlayerActivity activity) {
        return activity.episodeFragment;
    }

    static void setShareCover(VideoPlayerActivity activity, String str) {
        activity.searchQuery = str;
    }

    static void resetPlaybackOffset(VideoPlayerActivity activity) {
        activity.showRecommendedAd();
    }

    private void hideBannerContainer() {
        if (playerContainer != null && playerContainer.getVisibility() == View.VISIBLE) {
            playerContainer.setVisibility(View.GONE);
            playlistFragment = null;
        }
    }

    // ---- from VideoPlayerActivity.5.java ----
    ViewGroup adContainer;
    TextView adText;
    View anchorView;
    TextView durationLabel;
    LinearLayout bannerContainer2;
    private PromoDialog2 chooserDialog;
    TextView statsOverlay;
    private long playedMillis;
    IconView forwardButton2;
    private boolean isPaused;
    float gestureStartX;
    IconView adBannerButton;
    float gestureStartY;
    LinearLayout adBottomContainer;
    RelativeLayout controlLayout;
    private long lastAdTime2;
    float gestureStartValue;
    private int clarityIndex;
    View bannerView2;
    LinearLayout hintLayout;
    private ListPopupDialog moviePopup;
    TextView currentTimeText2;
    SeekBar seekBar;
    private ListPopupDialog gestureTipPopup;
    SeekBar volumeSeekBar;
    Disposable loadDisposable2;
    private ListPopupDialog episodePopup2;
    private float volumeScale = 1.0F;
    private float playbackSpeed2 = 1.0F;
    private int adShowCount = 0;
    private int bufferedPercent2 = 0;
    String deviceId = AppInfoHelper.getLanguage2();
    private DefaultSubtitleEngine subtitleManager = new DefaultSubtitleEngine();
    private boolean isAudioReady = true;
    private boolean bannerRequested = false;
    private int pageIndex = 1;
    private long seekTarget = -1L;
    boolean remoteStarted = false;
    private SessionManagerListener<CastSession> sessionManagerListener = new CastSessionListener();
    private int castRetryCount = 0;
    private boolean castConnecting = false;
    private int resumeCount = 0;
    private boolean isScreenLocked = false;
    private boolean isDiscovering = false;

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
        PlayerConfig resultHolder = new PlayerConfig("");
        try {
            if (isDownloadPending) {
                ArrayList<DownloadBean> downloadTasks = DbManager.getInstance().query(QueryBuilder.create(DownloadBean.class).whereIn("movie_id", movieId));
                if (downloadTasks != null && downloadTasks.size() > 0) {
                    DownloadBean downloadTask = downloadTasks.get(0);
                    if (downloadTask.type != 6) {
                        isDownloadedSource = true;
                        if (TextUtils.isEmpty(downloadTask.path)) {
                            String videoSuffix = playUrl.contains(StringResolver.decode("", ""))
                                    ? StringResolver.decode("", "")
                                    : StringResolver.normalize(StringResolver.decode("", ""));
                            String str = MovieDataManager.getInstance().sanitizeName(movieDetail2.data.title) + "_" + videoSuffix.toUpperCase();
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

                resultHolder.setLogEnabled(isDownloadedSource);
            } else {
                resultHolder.setLogEnabled(false);
            }
        } catch (Exception e) {
            isDownloadedSource = false;
            resultHolder.setLogEnabled(false);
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
        player = new PlayerWrapper(this, PlayerType.EXO_PLAYER, resultHolder, transferListener, currentVideoId, renderersFactory);
        player.getPlayer().setPlayWhenReady(true);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
        playerView.setPlayer(player.getPlayer());
        player.addListener(this);
        player.addAnalyticsListener(this);

        if (isDownloadPending) {
            if (isDownloadedSource) {
                player.playUrl(playUrl);
            } else {
                try {
                    Uri uri = Uri.parse(playUrl);
                    player.setDataSource(this, uri);
                    player.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            isDownloadedSource = false;
            try {
                Uri uri = Uri.parse(playUrl);
                player.setDataSource(this, uri);
                player.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setPlaybackSpeed(playbackSpeed4);
    }

    private void loadBannerAd(LinearLayout container) {
        AdBannerManager.getInstance().loadSecondBanner(container, this, secondBannerAdListener);
    }

    private void updateProgress() {
        if (player != null) {
            long position = player.getCurrentPosition();

            if (subtitleDialog != null) subtitleDialog.updateLyricTime(position + startTime2);

            int bufferedPercentage = player.getPlayer().getBufferedPercentage();
            long contentPosition = player.getPlayer().getContentPosition();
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
                subtitleManager.updatePosition(isCastPlaying(), player.getCurrentPosition());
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

    static DetailBean getDetailBean(VideoPlayerActivity activity) {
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

    static MovieDetailBean getMovieDetail(VideoPlayerActivity activity) {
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
            ConfigBean.DataBean.D1Bean updateInfo = UpdateDialog2.currentInfoBean;
            if (updateInfo != null && updateInfo.getStatus() == 1) {
                adContainer.setVisibility(View.VISIBLE);
                bindUpdateInfo(UpdateDialog2.currentInfoBean);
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
        if (AdBrandManager.getInstance().configBean != null && AdBrandManager.getInstance().configBean.rewardSwitch == 1) {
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
            InterstitialAdManager2.getInstance().tryShowAd(AppContext.getContext(), null);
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

    // ---- from VideoPlayerActivity.6.java ----
    BrightnessIndicator gestureIndicator;
    IconView actionButton;
    IconView optionButton;
    private int bottomMarginPx;
    LinearLayout controlsLayout;
    RelativeLayout controlsLayout2;
    IconView closeButton;
    IconView bottomPlayButton;
    ImageView fullscreenIcon;
    ImageView favoriteIcon;
    IconView imageCover;
    ImageView imageBack;
    ImageView replayIcon;
    IconView bottomAdView;
    ProgressBar loadingBar;
    TextView bufferedText;
    TextView durationText2;
    View overlayView;
    LinearLayout controlPanel;
    TextView artistText;
    private RelativeLayout.LayoutParams controlsParams;
    TextView commentsHeader;
    TextView descText;
    private RelativeLayout.LayoutParams bottomBarParams;
    IconView fastForwardButton;
    private boolean isDownloaded;
    View statusView;
    IconView aspectButton;
    View castControls;
    TextView downloadLabel;
    LinearLayout bottomLayout;
    IconView closeButton2;
    IconView speedButton2;
    RelativeLayout controlsLayout3;
    ImageView nextIcon;
    View bottomDivider;
    ImageView prevIcon;
    IconView captionButton;
    private RelativeLayout.LayoutParams adBarParams;
    TextView durationView2;
    View adContainer2;
    IconView fullscreenPlayButton;
    ImageView homeIcon;
    LinearLayout adBannerLayout2;
    IconView likeButton;
    TextView countdownText;
    LinearLayout bottomBar2;
    View separatorView;
    private List<String> categoryKeys;
    RelativeLayout controlsRow;
    IconView likeButton2;
    IconView brightnessButton;
    RelativeLayout bufferLayout;
    IconView portraitControls;
    IconView castIconButton;
    float touchValue;
    LinearLayout bottomLayout2;
    TextView castLabel;
    ImageView backIcon2;
    View castButtonView;
    MediaRouteButton castButton3;
    TextView downloadStatusText;
    IconView exitButton;
    ItemSwitchBar itemTabBar;
    TextView codecText;
    ImageView channelAvatar;

    // Binds the view fields to the layout and wires up their click, seek and gesture listeners.
    private void bindViews() {
        // findViewById returns null for an id missing from the current content view, and the
        // listener calls below would then throw NullPointerException. The content view must
        // therefore be set before bindViews is called.
        playerView = (StyledPlayerView) findViewById(com.pelnotra.youngtunes.R.id.fl_aew6);
        topBar = (RelativeLayout) findViewById(com.pelnotra.youngtunes.R.id.ll_ajK1);
        videoContainer = (FrameLayout) findViewById(com.pelnotra.youngtunes.R.id.fl_aeh0);
        rootLayout = (RelativeLayout) findViewById(com.pelnotra.youngtunes.R.id.fl_ane8);
        currentTimeText2 = (TextView) findViewById(com.pelnotra.youngtunes.R.id.ll_aOb5);
        seekBar = (SeekBar) findViewById(com.pelnotra.youngtunes.R.id.rv_agc9);
        volumeSeekBar = (SeekBar) findViewById(com.pelnotra.youngtunes.R.id.rv_arb9);
        titleText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.fl_air9);
        optionButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.sp_aly0);
        controlsLayout = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.rl_acS7);
        backIcon = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.rv_aGR6);
        closeButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.iv_atR3);
        fullscreenIcon = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.sp_aHl9);
        favoriteIcon = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.ll_aHl4);
        imageBack = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.rv_aHN2);
        moreButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.btn_aJX2);
        bottomAdView = (IconView) findViewById(com.pelnotra.youngtunes.R.id.rl_anq7);
        loadingBar = (ProgressBar) findViewById(com.pelnotra.youngtunes.R.id.sp_ahU8);
        loadingText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.fl_ahe4);
        subtitleButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.vp_subtitle_button);
        playButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.vp_play_button);
        seekTimeText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.vp_seek_time_text);
        pipButton = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.vp_pip_button);
        downloadProgressText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.vp_download_progress_text);
        timedOverlay = (View) findViewById(com.pelnotra.youngtunes.R.id.vp_timed_overlay);
        menuText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.vp_menu_text);
        footerView = (View) findViewById(com.pelnotra.youngtunes.R.id.vp_footer_view);
        bottomSpacer = (View) findViewById(com.pelnotra.youngtunes.R.id.vp_bottom_spacer);
        landscapeFrame = (FrameLayout) findViewById(com.pelnotra.youngtunes.R.id.vp_landscape_frame);
        landscapeIcon = (IconView) findViewById(com.pelnotra.youngtunes.R.id.vp_landscape_icon);
        headerView = (View) findViewById(com.pelnotra.youngtunes.R.id.vp_header_view);
        loadingLayout = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.vp_loading_layout);
        bannerText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.vp_banner_text);
        bannerIcon = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.vp_banner_icon);
        playerControls = (View) findViewById(com.pelnotra.youngtunes.R.id.vp_player_controls);
        adEntryIcon = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.vp_ad_entry_icon);
        commentTotalText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.vp_comment_total_text);
        adEntryIconFull = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.vp_ad_entry_icon_full);
        hotWordText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.vp_hot_word_text);
        subscribeButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.vp_subscribe_button);
        secondarySeekBar = (SeekBar) findViewById(com.pelnotra.youngtunes.R.id.vp_secondary_seek_bar);
        floatAdIcon = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.vp_float_ad_icon);
        menuButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.vp_menu_button);
        defaultBottomLayout = (RelativeLayout) findViewById(com.pelnotra.youngtunes.R.id.vp_default_bottom_layout);
        castingLayout = (RelativeLayout) findViewById(com.pelnotra.youngtunes.R.id.vp_casting_layout);
        castButtonLayout = (View) findViewById(com.pelnotra.youngtunes.R.id.vp_cast_button_layout);
        controllerView = (View) findViewById(com.pelnotra.youngtunes.R.id.vp_controller_view);
        controllerIcon = (IconView) findViewById(com.pelnotra.youngtunes.R.id.vp_controller_icon);
        castText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.vp_cast_text);
        castDeviceButton = (View) findViewById(com.pelnotra.youngtunes.R.id.vp_cast_device_button);
        landscapeControls = (View) findViewById(com.pelnotra.youngtunes.R.id.vp_landscape_controls);
        reloadButton = (View) findViewById(com.pelnotra.youngtunes.R.id.vp_reload_button);
        bottomView = (View) findViewById(com.pelnotra.youngtunes.R.id.vp_bottom_view);
        tipText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.vp_tip_text);
        downloadStatusLayout = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.vp_download_status_layout);
        detailContainer = (FrameLayout) findViewById(com.pelnotra.youngtunes.R.id.vp_detail_container);
        bannerAdLayout = (RelativeLayout) findViewById(com.pelnotra.youngtunes.R.id.vp_banner_ad_layout);
        retryButton = (Button) findViewById(com.pelnotra.youngtunes.R.id.sa_aHG4);
        contentFrame = (FrameLayout) findViewById(com.pelnotra.youngtunes.R.id.rl_aHZ0);
        overlayView = findViewById(com.pelnotra.youngtunes.R.id.rv_aCW7);
        controlPanel = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.ll_adW0);
        commentsHeader = (TextView) findViewById(com.pelnotra.youngtunes.R.id.sp_aOH1);
        durationView = (TextView) findViewById(com.pelnotra.youngtunes.R.id.rl_ask0);
        statusView = findViewById(com.pelnotra.youngtunes.R.id.iv_apy8);
        castControls = findViewById(com.pelnotra.youngtunes.R.id.sp_aik0);
        bottomLayout = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.sa_aqk3);
        controlsLayout3 = (RelativeLayout) findViewById(com.pelnotra.youngtunes.R.id.ll_aJC4);
        nextIcon = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.btn_aLB2);
        prevIcon = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.ll_aLB0);
        captionButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.fl_ahD1);
        forwardButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.ll_anM8);
        adContainer2 = (IconView) findViewById(com.pelnotra.youngtunes.R.id.sa_aNi0);
        homeIcon = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.rl_aeg7);
        adBannerLayout2 = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.ll_aoM7);
        bannerContainer2 = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.sa_aOk3);
        menuLayout = (RelativeLayout) findViewById(com.pelnotra.youngtunes.R.id.sp_asE5);
        bannerCloseIcon = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.btn_aOk0);
        controlsRow = (RelativeLayout) findViewById(com.pelnotra.youngtunes.R.id.rv_aiH2);
        coverImage = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.rl_aOd0);
        bufferLayout = (RelativeLayout) findViewById(com.pelnotra.youngtunes.R.id.fl_aGg7);
        backButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.btn_aRg7);
        centerLayout = (RelativeLayout) findViewById(com.pelnotra.youngtunes.R.id.ll_ait7);
        castIconButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.ll_aru5);
        adBottomContainer = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.sp_aPQ9);
        castToggleButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.ll_aOQ0);
        bottomLayout2 = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.iv_ajj6);
        backIcon2 = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.btn_anq8);
        bannerView2 = findViewById(com.pelnotra.youngtunes.R.id.rv_afL5);
        subtitleText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.sp_aGe4);
        errorText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.fl_aex6);
        bufferingHint = (TextView) findViewById(com.pelnotra.youngtunes.R.id.rv_aKz7);
        adBanner = (AdBannerView) findViewById(com.pelnotra.youngtunes.R.id.fl_aFJ7);
        hintText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.sa_aBk5);
        actionPanel = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.rv_aGm2);
        actionLayout = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.sa_agw2);
        itemTabBar = (ItemSwitchBar) findViewById(com.pelnotra.youngtunes.R.id.sp_aSA4);
        wordSwitchBar = (ItemSwitchBar) findViewById(com.pelnotra.youngtunes.R.id.sp_aSA4);
        avatarImage = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.sa_aHQ6);
        gestureView = (VideoGestureView) findViewById(com.pelnotra.youngtunes.R.id.rv_aGu3);
        videoGestureView = (VideoGestureView) findViewById(com.pelnotra.youngtunes.R.id.rv_aGu3);
        typeHintView = (TypeTextView) findViewById(com.pelnotra.youngtunes.R.id.vp_type_hint_view);
        gestureIndicator = (BrightnessIndicator) findViewById(com.pelnotra.youngtunes.R.id.sa_aaD0);
        brightnessPanel = (IconView) findViewById(com.pelnotra.youngtunes.R.id.fl_aQP8);
        favoriteButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.sp_aLJ8);
        bottomBar = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.fl_aFt2);
        controlsView = findViewById(com.pelnotra.youngtunes.R.id.rv_akW8);
        speedText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.sp_atm4);
        episodeText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.iv_afj8);
        replayIcon = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.ll_aFd7);
        bannerView = findViewById(com.pelnotra.youngtunes.R.id.sa_asG2);
        bufferedText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.rv_ahO7);
        lockIcon = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.btn_ahk3);
        adBannerLayout = (ConstraintLayout) findViewById(com.pelnotra.youngtunes.R.id.iv_aJd3);
        likeCountText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.sp_aoF2);
        artistText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.rl_alr4);
        descText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.sp_alR2);
        fastForwardButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.sp_aeE2);
        aspectButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.rl_aDB2);
        downloadLabel = (TextView) findViewById(com.pelnotra.youngtunes.R.id.iv_alc0);
        closeButton2 = (IconView) findViewById(com.pelnotra.youngtunes.R.id.sa_arI4);
        currentTimeView = (TextView) findViewById(com.pelnotra.youngtunes.R.id.fl_aQK7);
        bottomDivider = findViewById(com.pelnotra.youngtunes.R.id.rl_aRC5);
        durationLabel = (TextView) findViewById(com.pelnotra.youngtunes.R.id.sa_agZ9);
        brightnessSeekBar = (SeekBar) findViewById(com.pelnotra.youngtunes.R.id.fl_afy3);
        durationView2 = (TextView) findViewById(com.pelnotra.youngtunes.R.id.fl_akD7);
        fullscreenPlayButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.sp_ank4);
        speedButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.sa_afS0);
        likeButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.ll_aRr5);
        countdownText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.btn_aBa1);
        bottomBar2 = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.ll_aeZ9);
        separatorView = findViewById(com.pelnotra.youngtunes.R.id.rl_aiY8);
        likeButton2 = (IconView) findViewById(com.pelnotra.youngtunes.R.id.fl_aPL8);
        brightnessButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.rv_akx2);
        portraitControls = (IconView) findViewById(com.pelnotra.youngtunes.R.id.sp_aAM2);
        durationText3 = (TextView) findViewById(com.pelnotra.youngtunes.R.id.iv_ahm3);
        forwardButton2 = (IconView) findViewById(com.pelnotra.youngtunes.R.id.rl_apF1);
        adBannerButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.rl_aLE7);
        controlLayout = (RelativeLayout) findViewById(com.pelnotra.youngtunes.R.id.btn_agi0);
        bannerLayout = (RelativeLayout) findViewById(com.pelnotra.youngtunes.R.id.sa_aAu7);
        castLabel = (TextView) findViewById(com.pelnotra.youngtunes.R.id.ll_aBi7);
        castButtonView = findViewById(com.pelnotra.youngtunes.R.id.fl_aOR1);
        mediaRouteButton = (MediaRouteButton) findViewById(com.pelnotra.youngtunes.R.id.sp_aqh5);
        castButton3 = (MediaRouteButton) findViewById(com.pelnotra.youngtunes.R.id.sp_aOQ8);
        commentsToggleButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.ll_aQo8);
        countText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.rl_aFp0);
        coverImage2 = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.sa_aJe2);
        hintLayout = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.ll_aRc9);
        downloadStatusText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.fl_aQM2);
        exitButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.sa_abP4);
        llHeader = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.rl_ajW1);
        codecText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.rl_akU4);
        channelAvatar = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.sp_aoN7);
        actionButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.btn_aNc8);
        currentTimeText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.rl_aQU0);
        durationText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.btn_aKn1);
        controlsLayout2 = (RelativeLayout) findViewById(com.pelnotra.youngtunes.R.id.rl_aKX8);
        bottomPlayButton = (IconView) findViewById(com.pelnotra.youngtunes.R.id.iv_aCU8);
        castButton = (MediaRouteButton) findViewById(com.pelnotra.youngtunes.R.id.btn_aLO6);
        imageCover = (IconView) findViewById(com.pelnotra.youngtunes.R.id.rl_aoW8);
        castButton2 = (MediaRouteButton) findViewById(com.pelnotra.youngtunes.R.id.rv_aIu6);
        playerContainer = (FrameLayout) findViewById(com.pelnotra.youngtunes.R.id.rv_aoH4);
        adContainer = (FrameLayout) findViewById(com.pelnotra.youngtunes.R.id.rv_abO6);
        durationText2 = (TextView) findViewById(com.pelnotra.youngtunes.R.id.rv_aIx4);
        channelText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.sp_aIW3);
        descriptionText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.sa_anb7);
        adText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.sa_aiZ1);
        tabLayout = (TabLayout) findViewById(com.pelnotra.youngtunes.R.id.rl_aEg0);
        episodeList = (RecyclerView) findViewById(com.pelnotra.youngtunes.R.id.btn_afj1);
        bannerContainer = (FrameLayout) findViewById(com.pelnotra.youngtunes.R.id.rl_aNL8);
        refreshLayout = (SmartRefreshLayout) findViewById(com.pelnotra.youngtunes.R.id.iv_aGK3);
        playerOverlay = (PlayerOverlayView) findViewById(com.pelnotra.youngtunes.R.id.iv_aOH6);
        commentCountText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.sa_aJF7);
        anchorLayout = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.iv_alf9);
        speedButton2 = (IconView) findViewById(com.pelnotra.youngtunes.R.id.fl_aKW8);
        castFrame = (FrameLayout) findViewById(com.pelnotra.youngtunes.R.id.fl_abE3);
        authorText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.iv_aKD6);
        categoryText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.iv_aQY7);
        castOverlay = (FrameLayout) findViewById(com.pelnotra.youngtunes.R.id.btn_afp3);
        refreshLayout.setEnableRefresh(false);
        // This is 60 dp converted to pixels against the application context. It is computed once
        // and is not recomputed if the display density changes while the activity is alive.
        bottomMarginPx = DensityUtil.dpToPx(App.getAppContext(), 60.0f);
        // In the signed-in case the same user_face image goes into both avatarImage and
        // channelAvatar, with the same drawable as placeholder.
        if (UserSyncHelper.isLoggedIn()) {
            ImageLoader.loadImage(appContext, avatarImage, UserSyncHelper.getCurrentUser().user_face, com.pelnotra.youngtunes.R.drawable.nulltensiongn);
            ImageLoader.loadImage(appContext, channelAvatar, UserSyncHelper.getCurrentUser().user_face, com.pelnotra.youngtunes.R.drawable.nulltensiongn);
        } else if (MovieDataManager.getInstance().findPlayHistory(movieId) != null) {
            isDownloaded = true;
        }
        // Unlocked features show adBannerButton and hide adBannerLayout. Otherwise the button is
        // hidden and the layout shows only while isLocked() is true. The two views are never both
        // visible after this block.
        if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
            adBannerLayout.setVisibility(View.GONE);
            adBannerButton.setVisibility(View.VISIBLE);
        } else {
            adBannerButton.setVisibility(View.GONE);
            if (AdBrandManager.getInstance().isLocked()) {
                adBannerLayout.setVisibility(View.VISIBLE);
            } else {
                adBannerLayout.setVisibility(View.GONE);
            }
        }
        // categoryKeys is filled once here, and later changes to the saved list are not picked up
        // until the views are bound again.
        categoryKeys = loadSavedList();
        // This looks up the same id already bound to adBannerLayout2 above, so the field ends up
        // with the same view either way.
        adBannerLayout2 = findViewById(com.pelnotra.youngtunes.R.id.ll_aoM7);
        // All three seek bars report to this same listener. The callbacks must branch on the
        // SeekBar argument to tell position, brightness and volume changes apart.
        seekBar.setOnSeekBarChangeListener(this);
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        volumeSeekBar.setOnSeekBarChangeListener(this);
        controlsLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        // Every view registered from here on shares the one onClick of this activity, so that
        // method must tell them apart by view. A view added here without a matching branch there
        // does nothing on tap.
        controlsLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        fullscreenIcon.setOnClickListener(this);
        favoriteIcon.setOnClickListener(this);
        imageBack.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        bottomPlayButton.setOnClickListener(this);
        bottomBar2.setOnClickListener(this);
        fullscreenPlayButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        controlsLayout3.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        captionButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        bannerCloseIcon.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        bottomLayout2.setOnClickListener(this);
        forwardButton2.setOnClickListener(this);
        brightnessPanel.setOnClickListener(this);
        bufferLayout.setOnClickListener(this);
        centerLayout.setOnClickListener(this);
        currentTimeText.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        adContainer2.setOnClickListener(this);
        countdownText.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
        overlayView.setOnClickListener(this);
        controlPanel.setOnClickListener(this);
        portraitControls.setOnClickListener(this);
        brightnessButton.setOnClickListener(this);
        likeButton2.setOnClickListener(this);
        adBannerLayout.setOnClickListener(this);
        hintLayout.setOnClickListener(this);
        commentsToggleButton.setOnClickListener(this);
        countText.setOnClickListener(this);
        replayIcon.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        // rootLayout's parent in the layout must be a LinearLayout, or this cast throws
        // ClassCastException. The same holds below for castControls and bottomDivider, whose
        // parents must be RelativeLayouts.
        controlsParams2 = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
        barLayoutParams = (RelativeLayout.LayoutParams) castControls.getLayoutParams();
        // The height is copied from castControls' params once, at bind time. If castControls is
        // resized later, adBarParams keeps the old height. The params are full width and pinned to
        // the parent's bottom. The 5 passed to setMargins is in pixels, not dp.
        adBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barLayoutParams.height);
        adBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adBarParams.setMargins(0, 0, 0, 5);
        controlsParams = (RelativeLayout.LayoutParams) bottomDivider.getLayoutParams();
        // This is built the same way as adBarParams, but its height comes from bottomDivider and
        // its bottom margin is 0. It too is fixed at bind time.
        bottomBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, controlsParams.height);
        bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBarParams.setMargins(0, 0, 0, 0);
        // Only the plain gesture listener is registered here. The lock gesture callbacks that this
        // class also implements are not wired up in bindViews.
        gestureView.setVideoGestureListener(this);
        // maxVolume is read once, as the top of the music stream's integer volume index range
        // (0..maxVolume). It stays 0 until this line runs.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        brightnessHelper = new BrightnessHelper(this);
        // windowParams holds the window's attributes. A brightness change made through it takes
        // effect only once the params are passed back with window.setAttributes.
        window = getWindow();
        windowParams = window.getAttributes();
        // This replaces the 1.0f initializer with the window's current brightness override. A
        // window with no override reports BRIGHTNESS_OVERRIDE_NONE (-1), so readers of
        // playbackSpeed2 must accept values below 0 as well as the 0..1 range.
        playbackSpeed2 = windowParams.screenBrightness;
        // This runs after controlsParams, bottomBarParams and adBarParams have been built, so
        // those params already exist when margins are first set.
        setControlMargins(0);
        itemTabBar.removeUnderLine();
        // The tab's visible label text is what gets passed on, not its position. Renaming a label
        // changes the value that setCurrentWord receives.
        itemTabBar.setOnItemChangeClickListener(new ItemSwitchBar.OnItemChangeClickListener() {
            @Override
            public void onItem(int position, TextView item) {
                String tabName = item.getText().toString();
                setCurrentWord(VideoPlayerActivity.this, tabName);
            }

        });
        // A tab tap is forwarded as a click on actionLayout, so it runs whatever click listener
        // actionLayout holds at that moment. The position and item arguments are ignored.
        itemTabBar.setOnItemClickListener(new ItemSwitchBar.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView item) {
                actionLayout.performClick();
            }

        });
    }

    // ---- from VideoPlayerActivity.7.java ----
    TextView programTitle;
    private boolean isBackPressed;
    private int bannerLoadCount;
    String streamUrl;
    View contentView;
    View shadowTop;
    private boolean videoPreparedSuccess;
    ActionDialog2 controlsDialog;
    IconView prevButton;
    private ButtonListDialog moreDialogD;
    private String channelAvatarUrl;
    RelativeLayout controlsBar;
    private String subtitleSource;
    private String name;
    private boolean controlsVisible3;
    TextView latencyText;
    IconView navButton;
    ImageView serviceIcon;
    private String artist;
    private ListPopupDialog episodePopup;
    private int currentAudioTrack = 0;
    private boolean controlsVisible2 = false;
    OptionsDialog2 adDialog2 = null;
    String lastSearch = "";
    private String cachedTitle = "";
    private boolean isAutoPlayNext = false;
    private boolean buffering = false;
    private long seekTime2 = -1L;
    private int finishReason = 0;
    boolean adLoaded2 = false;
    int closeMode = 0;
    private boolean isVideoFinished = false;
    private void fetchRedirectHeader(final String url) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    URL u = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                    conn.setRequestMethod("GET"); // 使用 GET 获取响应头
                    Map<String, List<String>> headers = conn.getHeaderFields();

                    for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                        String key = entry.getKey();
                        List<String> values = entry.getValue();
                        for (String value : values) {
                            if (TextUtils.equals(key, StringResolver.resolve("", ""))) {
                                lastSearch = value;
                                break;
                            }
                        }
                    }
                    conn.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 滚动列表方法
    private void scrollListTo(RecyclerView recyclerView, LinearLayoutManager layoutManager, int position) {
        if (TextUtils.equals(defaultType, "2")) {
            return;
        }
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(position);
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    private void showMoreMenu() {
        if (adDialog2 != null && adDialog2.isShowing()) {
            adDialog2.dismiss();
        }

        ViewGroup.LayoutParams current = rootLayout.getLayoutParams();
        adDialog2 = new OptionsDialog2(this, new OptionsDialog2.OptionListener() {
            @Override
            public void onFirstOption() {
                restartHideControlsTimer();
                PremiumActivity.startWithType(VideoPlayerActivity.this, 3);
                String targetId = getMovieId(VideoPlayerActivity.this);
                EventReporter.reportPlayEvent(targetId,
                        movieTitle, getMediaType(VideoPlayerActivity.this), 32, "", "", 1, 0,
                        StringResolver.resolve("", ""));
            }


            @Override
            public void onSecondOption() {
                restartHideControlsTimer();
                downloadMovieAt(VideoPlayerActivity.this, 7);
            }

            @Override
            public void onThirdOption() {
                restartHideControlsTimer();
                updateTimeDisplay(VideoPlayerActivity.this, 68);
            }

            @Override
            public void onFourthOption() {
                showVideoInfo(VideoPlayerActivity.this, FeedbackPage.FEEDBACK_FAQ);
            }

            @Override
            public void onFifthOption() {
                restartHideControlsTimer();
                recordAction(69);
                stopBufferTimer(VideoPlayerActivity.this);
            }

            @Override
            public void onCancel() {

            }
        },getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE ? 1 : 2,current.height,movieId,isDownloadPending);
        adDialog2.show();
    }


    private void releaseCast() {
        if (castContext != null && sessionManager != null) {
            castContext.removeCastStateListener(castStateListener);
            sessionManager.removeSessionManagerListener(castSessionListener, CastSession.class);
            castSession = null;
        }
    }

    // 上报播放进度
    private void reportPlayProgress(PlaybackState2 playbackState) {
        if (!isAutoPlayNext){
            loadSubtitles(false);
            isAutoPlayNext = true;
        }
        if (!TextUtils.isEmpty(playbackState.title) && !TextUtils.equals(cachedTitle, playbackState.title)) {
            if (!TextUtils.isEmpty(playbackState.url)) {
                String play_url = StringResolver.resolve("", "");
             cachedTitle = playbackState.title;
             EventReporter.reportLongEvent(playbackState.url,
                        "" + bannerLoadCount, "3",
                        StringResolver.resolve("", ""), playbackState.position + "", "", 0, play_url, "", 0, 0, playbackState.title, lastSearch);
            }
        }
    }

    // 获取广告标志
    private String getAdFlag() {
        String flag;
        try {
            if (AdBrandManager.getInstance().hasUnlockedFeatures()){
                flag = "2";
            }else {
                flag = "1";
                showAdIfNeeded();
            }
        } catch (Exception e) {
            flag = "2";
            showAdIfNeeded();
        }
        return flag;
    }

    private void bindCastSession() {
        if (castSession == null && sessionManager != null) {
            castSession = sessionManager.getCurrentCastSession();
            castContext.addCastStateListener(castStateListener);
            sessionManager.addSessionManagerListener(castSessionListener, CastSession.class);
        }
    }


    private void populateList(List<String> list, boolean shouldClear, boolean shouldUpdateNote) {
        if (episodeFragment == null) return;

        List<DetailItemBean> arrayList = new ArrayList<>();
        for (DetailItemBean bean : episodeList2) {
            int type = bean.type;
            if(type == 10 || type == 6|| type == -30){
                if (type == 10) {
                    bean.data_type = mediaType;
                }
                arrayList.add(bean);
            }
        }
        episodeFragment.showItems(arrayList,shouldUpdateNote);
        episodeFragment.subtitleText.setText(qualityLevel);
        if (shouldClear) {
            if (list.size() > 0) {
                episodeFragment.tabSpinner.startWithList(list);
            } else {
                String str = StringResolver.getInstance().getString(1258);
                episodeFragment.tabSpinner.startWithText(str);
            }
        }
    }

    private void showPromoDialog(final String type) {
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.glink) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            try {
                ListItemBean movie = videoInfo.mls.get(0);
                ImageLoader.load(AppContext.getContext(), backIcon2,
                        movie.cover, R.drawable.poolsubscriptss);
            } catch (Exception ignored) {
            }
            controlsDialog = new ActionDialog2(type, this, videoInfo, movieId, new DataLoadCallback() {
                @Override
                public void onReset() {
                    int currentcount = 1;
                    if (categoryKeys != null && categoryKeys.size() > 0) {
                        String device = categoryKeys.get(0);
                        if (TextUtils.equals(device, StringResolver.resolve("", ""))) {
                            currentcount = 2;
                        } else if (TextUtils.equals(device, StringResolver.resolve("", ""))) {
                            currentcount = 3;
                        }
                    }
                    EventReporter.reportFiveSwapped(type, "4", "", "", "" + currentcount);
                    if (getPlayer(VideoPlayerActivity.this) != null && AppContext.isAlive(VideoPlayerActivity.this)
                            && !isFullscreen(VideoPlayerActivity.this)) {
                        resumePlayback();
                        controlsDialog = null;
                    }
                }

                @Override
                public void onItemLoaded(int enumcount, final ListItemBean movie) {
                    int currentcount = 1;
                    if (categoryKeys != null && categoryKeys.size() > 0) {
                        String device = categoryKeys.get(0);
                        if (TextUtils.equals(device, StringResolver.resolve("", ""))) {
                            currentcount = 2;
                        } else if (TextUtils.equals(device, StringResolver.resolve("", ""))) {
                            currentcount = 3;
                        }
                    }
                    if(enumcount == 0){
                        recordAction(41);
                        EventReporter.reportFiveSwapped(type, "5", movie.id, movie.title, "" + currentcount);
                    }else {
                        EventReporter.reportFiveSwapped(type, "6", movie.id, movie.title, "" + currentcount);
                        if (confirmDialog != null && confirmDialog.isShowing()) {
                            return;
                        }
                        confirmDialog = new CountdownToastDialog(VideoPlayerActivity.this, videoInfo.glink, videoInfo.text3, videoInfo.text6, videoInfo.logo, movie);
                        confirmDialog.show();
                    }
                }
            });
            controlsDialog.show();
        }
    }

    private void showInterstitialAd(final String type) {
        if (UserSyncHelper.isLoggedIn()
                || !TextUtils.equals(PrefsHelper.getString(App.getAppContext(), AppConstants.payPromptSwitch, ""), "1")){
            return;
        }
        streamUrl = StringResolver.getInstance().getString(2077);
        int level = PrefsHelper.getInt(this, AppConstants.payPromptLevel, 0);
        if (level==0){
            return;
        }
        if (isDownloaded){
            streamUrl = StringResolver.getInstance().getString(2089);
        }else {
            if (!AdBrandManager.getInstance().autoRefresh || moreDialog != null) {
                return;
            }
            AdBrandManager.getInstance().autoRefresh = false;
        }
        adDialog = new HighClassifyDialog(this, type, streamUrl, new HighClassifyDialog.ClassifyListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                String fy;
                if (TextUtils.equals(type,"3")) {
                    fy = "11";
                }else if (TextUtils.equals(type,"7")) {
                    fy = "15";
                }else if (TextUtils.equals(type,"8")) {
                    fy = "16";
                } else {
                    fy = "10";
                }
                UIHelper.openPaymentScreen(VideoPlayerActivity.this, fy, 108);
            }
        });
        adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resumePlayback();
            }
        });
        adDialog.show();
        pausePlayback();
    }


    private void clearAds() {
        AdBannerManager.getInstance().pauseSecondaryBanner();
        adBannerLayout2.removeAllViews();
    }
    private void hideAds() {
        AdBannerManager.getInstance().pauseQuaternaryBanner();
        adBottomContainer.setVisibility(View.GONE);
    }

    private void expandPlayer() {
        if (controlsVisible2 && TextUtils.equals(defaultType, "1") && closeMode == 0) {
            closeMode = 2;
            adLoaded2 = true;
            MyAnimationUtils.animateHeight(anchorLayout, controlsParams2.height, bottomMarginPx, new IntResultListener() {
                @Override
                public void onResult(int value) {
                    closeMode = 1;
                    closeButton.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void bindUpdateInfo(final ConfigBean.DataBean.D1Bean update) {
        durationText2.setText(update.getT1());
        channelText.setText(update.getT2());
        descriptionText.setText(update.getUpdate());
        String[] res = ViewUtils.getPair();
        if (res!=null && res.length >=2){
            final String one = res[0];
            final String two = res[1];
            EventReporter.logEventWithBlank("1",one,two,"3");
            adContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int advertiseformat = 1;
                    EventReporter.logShareEvent("1",advertiseformat+"",one,two,update.getA1(),"3");
                    String url = AppInfoHelper.buildUrl7(update.getL1(),update.getA1(),two,one, getMovieId(VideoPlayerActivity.this),advertiseformat+"","");
                    StoragePaths.openUrl(VideoPlayerActivity.this, url);
                }
            });
        }
    }


    private void clearAdViews() {
        AdBannerManager.getInstance().pauseTertiaryBanner();
        AdBannerManager.getInstance().destroyTertiaryBanner();
        bannerContainer2.removeAllViews();
        bannerCloseIcon.setVisibility(View.GONE);
        hasStarted = false;
        buffering = false;
    }

    private void collapsePlayer() {
        if (controlsVisible2 && TextUtils.equals(defaultType, "1") && closeMode == 1) {
            adLoaded2 = true;
            closeMode = 2;
            closeButton.setVisibility(View.INVISIBLE);

            MyAnimationUtils.animateHeight(anchorLayout, bottomMarginPx, controlsParams2.height, new IntResultListener() {
                @Override
                public void onResult(int value) {
                    closeMode = 0;
                }
            });
        }
    }

    // 状态为 "1" 时弹出一次通知，随后记为 "2"
    private void showPendingNotice() {
        if (AdBrandManager.getInstance().shouldShowNotice()) {
            Context context = App.getAppContext();
            String stateKey = AppConstants.noticeState;
            String state = PrefsHelper.getString(context, stateKey, "");
            if (!TextUtils.equals(state, "2")) {
                String content = PrefsHelper.getString(App.getAppContext(), AppConstants.noticeContent, "");
                if (TextUtils.equals(state, "1")) {
                    NoticeDialog noticeDialog = new NoticeDialog(this, CommonConfig.noticeType, content);
                    noticeDialog.setOnCloseListener(new NoticeDialog.CloseListener() {
                        @Override
                        public void onClose() {
                            resumePlayback();
                        }
                    });
                    noticeDialog.show();
                    PrefsHelper.putString(this, stateKey, "2");
                    pausePlayback();
                }
            }
        }
    }

    // ---- from VideoPlayerActivity.8.java ----
    private int bannerBottomMargin = 0;
    private int hintBottomMargin = 0;

    private int sourceType1;
    View footerView;
    View bottomSpacer;
    private boolean bannerVisible;
    private boolean adShowing = false;
    FrameLayout landscapeFrame;
    IconView landscapeIcon;
    boolean autoPlayed = false;
    private String cachedUrl = "";
    String pendingTag = "";
    String pendingValue = "";

    private boolean isInPipMode;
    private boolean pipFromButton;
    private int castMode;
    VideoGestureView videoGestureView;

    @Override
    public void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // vertical swipe distance relative to the gesture view height, added to the base brightness
        float brightness = (e1.getY() - e2.getY()) / videoGestureView.getHeight() + playbackSpeed2;
        if (brightness < 0) {
            brightness = 0;
        } else if (brightness > 1) {
            brightness = (float) 1.0;
        }
        windowParams.screenBrightness = brightness;
        window.setAttributes(windowParams);
        int percent = (int) (brightness * 100);
        gestureIndicator.setProgress(percent);
        gestureIndicator.setTvProgress(percent + "%");
        gestureIndicator.setMyImageDrawable(260);
        gestureIndicator.show();
    }

    @Override
    public void onClick(View v) {
        int resId3 = v.getId();
        if(resId3 == R.id.rv_aCW7){
            onBackPressed();
            return;
        }
        if(resId3 == R.id.iv_afj8){
            PremiumActivity.startWithType(appContext, 5);
            EventReporter.reportPairEvent(1,3);
            return;
        }
        if(resId3 == R.id.rl_aOd0){
            showBannerAd();
            return;
        }
        if(resId3 == R.id.btn_aOk0){
            bannerCloseIcon.setVisibility(View.GONE);
            clearAdViews();
            return;
        }
        if(resId3 == R.id.btn_aJX2){
            if (!isInPipMode) {
                pipFromButton = true;
            }
            restartHideControlsTimer();
            EventReporter.reportPlayEvent(movieId, movieTitle, sourceType, 31, "", "", 1, 0, "");
            enterPipMode("1");
            return;
        }
        if(resId3 == R.id.iv_atR3){
            closeMode = 0;
            resumePlayback();
            closeButton.setVisibility(View.GONE);
            MyAnimationUtils.animateHeight(anchorLayout, bottomMarginPx, controlsParams2.height, null);
            return;
        }
        if(resId3 == R.id.sa_aHQ6){
            if(UserSyncHelper.isLoggedIn()){
                actionLayout.performClick();
            } else {
                onCommentLoginRequired("18", 0);
            }
            return;
        }
        if(resId3 == R.id.sa_abP4){
            EventReporter.reportSingleValue2("12");
            showSharePopup();
            return;
        }
        if(resId3 == R.id.btn_ahk3){
            EventReporter.reportPairEvent(2, 8);
            bannerView.setVisibility(View.GONE);
            return;
        }
        if(resId3 == R.id.rl_acS7){
            recordAction(5);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            saveProgress("1");
            return;
        }
        if(resId3 == R.id.iv_ajj6){
            restartHideControlsTimer();
            setControlMargins(0);
            recordAction(11);
            if (lastCheckTime != 0) {
                actionPanel.setVisibility(View.VISIBLE);
                showSubtitleDialog();
            }
            return;
        }
        if(resId3 == R.id.sa_aNi0){
            recordAction(32);
            PremiumActivity.startWithType(appContext, 12);
            return;
        }
        if(resId3 == R.id.iv_aJd3){
            recordAction(65);
            PremiumActivity.startWithType(appContext, 12);
            return;
        }
        if(resId3 == R.id.ll_aRc9){
            hintLayout.setVisibility(View.GONE);
            UIHelper.openVipFunc(appContext, sourceType);
            return;
        }
        if(resId3 == R.id.ll_aHl4){
            onBackPressed();
            return;
        }
        if(resId3 == R.id.ll_aFd7){
            footerView.setVisibility(View.GONE);
            EventReporter.reportPairEvent(2, 3);
            return;
        }
        if(resId3 == R.id.sa_aHG4){
            retryButton.setVisibility(View.GONE);
            currentIndex = 0;
            sourceType1 = 2;
            retryCount = 0;
            if (movieDetail2 != null) {
                onLoadFailed(movieId, 0);
            } else {
                loadSource(movieId);
            }
            return;
        }
        if(resId3 == R.id.rl_aQU0){
            final Purchase purchase = SubscriptionManager.getInstance().getLatestPurchase();
            if (purchase != null) {
                String productId = purchase.getSkus().get(0);
                WebViewActivity.start(this,
                        StringResolver.resolve("", "")
                                + productId
                                + StringResolver.resolve("", "")
                                + getPackageName());
            }
            return;
        }
        if(resId3 == R.id.btn_aBa1){
            showSpeedPopup();
            recordAction(96);
            return;
        }
        if(resId3 == R.id.fl_aGg7){
            restartHideControlsTimer();
            showPanel();
            reportPlayStateEvent(1);
            return;
        }
        if(resId3 == R.id.ll_ait7){
            restartHideControlsTimer();
            showPanel();
            reportPlayStateEvent(2);
            return;
        }
        if(resId3 == R.id.fl_aPL8){
            restartHideControlsTimer();
            seekBy(2, -10);
            return;
        }
        if(resId3 == R.id.fl_aQP8){
            restartHideControlsTimer();
            if (isFullscreen2) {
                isFullscreen2 = false;
                brightnessPanel.setMyImageDrawable(244);
                overlayView.setVisibility(View.VISIBLE);
                setControlMargins(1);
                videoGestureView.setVideoGestureListener(this);
                videoGestureView.setVideoLockGestureListener(null);
                setAdVisible(true);
            } else {
                isFullscreen2 = true;
                brightnessPanel.setMyImageDrawable(235);
                overlayView.setVisibility(View.GONE);
                setControlMargins(0);
                videoGestureView.setVideoGestureListener(null);
                videoGestureView.setVideoLockGestureListener(this);
                setAdVisible(false);
            }
            return;
        }
        if(resId3 == R.id.fl_aew6){
            if (isFullscreen2) {
                showLockedHint();
                return;
            }
            // a quick second tap toggles playback, a single tap toggles the controls
            if (ClickGuard.isFastClick(500L)) {
                if (isCastPlaying()) {
                    controlsVisible2 = true;
                    pausePlayback();
                    return;
                }
                resumePlayback();
                return;
            }
            toggleControls();
            return;
        }
        if(resId3 == R.id.fl_aFt2){
            overlayView.setVisibility(View.GONE);
            setControlMargins(0);
            pausePlayback();
            int langCode = 3;
            if (categoryKeys != null && categoryKeys.size() > 0) {
                String firstLang = categoryKeys.get(0);
                if (TextUtils.equals(firstLang, StringResolver.resolve("", ""))) {
                    langCode = 2;
                } else if (!TextUtils.equals(firstLang, StringResolver.resolve("", ""))) {
                    langCode = 1;
                }
            } else {
                langCode = 1;
            }
            EventReporter.reportFiveSwapped("10", "3", "", "", langCode + "");
            showPromoDialog("10");
            return;
        }
        if(resId3 == R.id.fl_ahD1){
            downloadMovie(7);
            return;
        }
        if(resId3 == R.id.sa_aqk3){
            if (player != null) {
                if (isCastPlaying()) {
                    castMode = 1;
                    controlsVisible2 = true;
                    pausePlayback();
                } else {
                    castMode = 0;
                    resumePlayback();
                }
            }
            return;
        }
        if(resId3 == R.id.sp_aLJ8){
            if (player != null) {
                castMode = 0;
                resumePlayback();
                hideAds();
            }
            return;
        }
        if(resId3 == R.id.rl_aFp0){
            showQualityDialog();
            EventReporter.reportPlayEvent(movieId, movieTitle, sourceType, 75, "", "", 1, 0, "");
            return;
        }
        if(resId3 == R.id.ll_aQo8){
            showQualityDialog();
            EventReporter.reportPlayEvent(movieId, movieTitle, sourceType, 75, "", "", 1, 0, "");
            return;
        }
        if(resId3 == R.id.sp_aAM2){
            restartHideControlsTimer();
            seekBy(1, 10);
            return;
        }
        if(resId3 == R.id.rv_aGR6){
            onBackPressed();
            return;
        }
        if(resId3 == R.id.rv_ahO7){
            checkPlayLimit();
            return;
        }
        if(resId3 == R.id.rl_apF1){
            restartHideControlsTimer();
            recordAction(67);
            showMoreMenu();
            return;
        }
        if(resId3 == R.id.iv_aCU8){
            onBackPressed();
            return;
        }
        if(resId3 == R.id.rv_aHN2){
            onBackPressed();
            return;
        }
        if(resId3 == R.id.sp_aHl9){
            onBackPressed();
            return;
        }
        if(resId3 == R.id.ll_adW0){
            if(ClipUtil.isEnabled(this)){
                startDownload();
            } else {
                showExitDialog();
            }
            return;
        }
        if(resId3 == R.id.rv_akx2){
            if (player != null) {
                if (isCastPlaying()) {
                    castMode = 1;
                    controlsVisible2 = true;
                    pausePlayback();
                } else {
                    castMode = 0;
                    resumePlayback();
                }
            }
            return;
        }
        if(resId3 == R.id.sp_ank4){
            if (player != null) {
                if (isCastPlaying()) {
                    castMode = 1;
                    controlsVisible2 = true;
                    pausePlayback();
                } else {
                    castMode = 0;
                    resumePlayback();
                }
            }
            return;
        }
        if(resId3 == R.id.ll_anM8){
            restartHideControlsTimer();
            showInviteDialog(8);
            return;
        }
    }

    View headerView;

    private int bufferedPercent = 0;

    private RelativeLayout.LayoutParams barLayoutParams2;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (Configuration.ORIENTATION_LANDSCAPE != newConfig.orientation) {
                exitFullscreen();
                landscapeIcon.setVisibility(View.GONE);
                if (bannerBottomMargin != 0) {
                    LinearLayout.LayoutParams adbp = (LinearLayout.LayoutParams) adBanner.getLayoutParams();
                    adbp.bottomMargin = bannerBottomMargin;
                    adBanner.setLayoutParams(adbp);
                }
                if (hintBottomMargin != 0) {
                    LinearLayout.LayoutParams hp = (LinearLayout.LayoutParams) hintText.getLayoutParams();
                    hp.bottomMargin = hintBottomMargin;
                    hintText.setLayoutParams(hp);
                }
                if (getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
                    if (!DeviceInfo2.getDeviceName().toLowerCase().contains(StringResolver.resolve("", ""))) {
                        moreButton.setVisibility(View.VISIBLE);
                    } else {
                        moreButton.setVisibility(View.GONE);
                    }
                }
                defaultType = "1";
                setAdVisible(false);
                brightnessPanel.setVisibility(View.GONE);
                countdownText.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                isFullscreen2 = false;
                brightnessPanel.setMyImageDrawable(244);
                durationView.setVisibility(View.GONE);
                headerView.setVisibility(View.VISIBLE);
                controlsLayout.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.VISIBLE);
                fullscreenIcon.setVisibility(View.INVISIBLE);
                exitButton.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, controlsParams2.height);
                anchorLayout.setLayoutParams(params);
                rootLayout.setLayoutParams(params);
                bottomDivider.setVisibility(View.GONE);
                bottomSpacer.setVisibility(View.VISIBLE);
                bottomSpacer.setLayoutParams(barLayoutParams);
                setControlMargins(1);
                updateHeaderMargins();
                separatorView.setVisibility(View.GONE);
                clearAdViews();
                hideAds();
                subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                loadEpisodeOrFragment();
                com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager.getInstance().resumeSecondaryBanner();
            } else {
                defaultType = "2";
                setAdVisible(true);
                brightnessPanel.setVisibility(View.VISIBLE);
                speedButton.setVisibility(View.VISIBLE);
                landscapeFrame.setVisibility(View.VISIBLE);
                landscapeIcon.setVisibility(View.VISIBLE);
                durationView.setVisibility(View.VISIBLE);
                headerView.setVisibility(View.GONE);
                controlsLayout.setVisibility(View.GONE);
                backIcon.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
                fullscreenIcon.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.VISIBLE);
                exitButton.setVisibility(View.VISIBLE);
                if (videoInfo != null && !TextUtils.isEmpty(videoInfo.glink)) {
                    bottomBar.setVisibility(View.VISIBLE);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rootLayout.setLayoutParams(params);
                anchorLayout.setLayoutParams(params);
                bottomSpacer.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.VISIBLE);
                bottomDivider.setLayoutParams(barLayoutParams2);
                setControlMargins(1);
                updateHeaderMargins();
                separatorView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = menuLayout.getLayoutParams();
                layoutParams.width = getScreenHeight() / 2;
                menuLayout.setLayoutParams(layoutParams);
                menuLayout.setVisibility(View.VISIBLE);
                subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
                hideSystemUi();
                hideLockedControls();
                if (!com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager.getInstance().hasUnlockedFeatures() && adLoaded && errorCount == 1) {
                    if (!adShowing) {
                        showPlayButton();
                    }
                } else {
                    updateStatusText(errorCount);
                }
                LinearLayout.LayoutParams adbp = (LinearLayout.LayoutParams) adBanner.getLayoutParams();
                adbp.bottomMargin += 60;
                adBanner.setLayoutParams(adbp);
                LinearLayout.LayoutParams hp = (LinearLayout.LayoutParams) hintText.getLayoutParams();
                hp.bottomMargin += 60;
                hintText.setLayoutParams(hp);
                hideBannerContainer();
                onEnterLandscape();
                com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager.getInstance().pauseSecondaryBanner();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    // ---- from VideoPlayerActivity.9.java ----

    MediaControlBinder playbackController;
    private boolean playerPrepared;
    private DownloadHelper downloadManager;
    private Window playerWindow;
    private long resumePosition;
    private int pauseType;
    boolean controlsShown;
    float gestureScale;
    private int decodeRetries = 0;
    private String lastPlayedId = "0";
    private boolean hasSeeked = false;
    private int bufferCount = 0;
    private int selectedQuality = 0;
    private int subtitleIndex = 0;
    private boolean subtitleEnabled = false;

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

    // removed from ExoPlayer 2.19\'s AnalyticsListener: kept as a plain method
    public void onDecoderDisabled(EventTime eventTime, int i, DecoderCounters decoderCounters) {
    }

    // removed from ExoPlayer 2.19\'s AnalyticsListener: kept as a plain method
    public void onDecoderEnabled(EventTime eventTime, int i, DecoderCounters decoderCounters) {
    }

    // removed from ExoPlayer 2.19\'s AnalyticsListener: kept as a plain method
    public void onDecoderInitialized(EventTime eventTime, int i, String s, long l) {
    }

    // removed from ExoPlayer 2.19\'s AnalyticsListener: kept as a plain method
    public void onDecoderInputFormatChanged(EventTime eventTime, int i, Format format) {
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

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        if (loadDisposable2 != null) {
            loadDisposable2.dispose();
        }
        // 长按800毫秒后以3倍速播放
        loadDisposable2 = io.reactivex.Observable.timer(800, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Long tick) -> {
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

    // ---- from VideoPlayerActivity.10.java ----
    private boolean autoNext;
    private boolean isExiting = false;
    private long lastEventTime = 0;
    boolean enabled = true;
    private boolean isLoaded = false;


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

    // removed from ExoPlayer 2.19\'s Player.Listener: kept as a plain method
    public void onSeekProcessed() {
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
        PlayerWrapper kVideoView = this.player;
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
            List<SectionBean> target = new ArrayList<>();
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

        List<SectionBean> relatedItems = new ArrayList<>();

        ApiRequests.postStringValueAlt(item.getId(), new ResultCallback() {
            @Override
            public void onSuccess(int code, String message) {
                // Skipped once the activity is finishing. Otherwise an error hands null to the
                // list, while a successful response always hands a list, possibly empty.
                if (!(VideoPlayerActivity.this).isFinishing()) {
                    getQualityPopup(VideoPlayerActivity.this).setItems(null);
                }
            }

            @Override
            public void onFailure(int code, String response) {
                CastWorksBean result = JsonUtils.fromJson(response, CastWorksBean.class);
                // An unparsable response leaves the popup list unchanged.
                if (result != null) {
                    CastWorksBean.DataBean data = result.getData();
                    List<HomeModuleBean> movie20 = data.getCast_movie_20();
                    List<MovieListBean.DataBeanX.DataBean.Movies20Bean> movieFeature = data.getCast_movie();
                    List<HomeModuleBean> tvShow20 = data.getCast_tvshow_20();
                    List<MovieListBean.DataBeanX.DataBean.Movies20Bean> tvShowFeature = data.getCast_tvshow();


                    // Each section adds two rows: a header of type 3, then its content of type 0.
                    // Movie sections come before TV show sections, so 2 movie sections and 1 TV
                    // show section give 6 rows.
                    if (movie20 != null && movie20.size() > 0) {
                        for (HomeModuleBean bean : movie20) {
                            SectionBean d1 = new SectionBean();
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

                            SectionBean d2 = new SectionBean();
                            d2.type = 0;
                            d2.mlist_id = item.getId();
                            d2.secdisplayname = bean.getName();
                            d2.secname = bean.getSecname();
                            d2.videoType = bean.getInfo_type();
                            d2.moreTitle = item.getTitle();
                            d2.display_type = bean.getDisplay_type();
                            d2.data_type = bean.getData_type();
                            d2.featureData = (List) bean.getData();
                            relatedItems.add(d2);
                        }
                    }

                    if (tvShow20 != null && tvShow20.size() > 0) {
                        for (HomeModuleBean bean : tvShow20) {
                            SectionBean d1 = new SectionBean();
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

                            SectionBean d3 = new SectionBean();
                            d3.type = 0;
                            d3.mlist_id = item.getId();
                            d3.secdisplayname = bean.getName();
                            d3.secname = bean.getSecname();
                            d3.videoType = bean.getInfo_type();
                            d3.moreTitle = item.getTitle();
                            d3.display_type = bean.getDisplay_type();
                            d3.data_type = bean.getData_type();
                            d3.featureData = (List) bean.getData();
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
     * means no timer was started, or it was stopped.
     */
    public boolean isTimerRunning() {
        io.reactivex.disposables.Disposable d = this.progressDisposable;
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

    // ---- from VideoPlayerActivity.11.java ----
    protected static final int HIDE_DELAY_MS = 500;
    private ThemePickerDialog themePickerDialog;
    boolean autoPlayEnabled = false;
    private boolean isMute;

    private long isAutoHide = 0L;
    private long lastBufferTime = 0L;
    private long lastAdLoadTime = 0L;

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

    // removed from ExoPlayer 2.19\'s AnalyticsListener: kept as a plain method
    public void onSeekProcessed(EventTime eventTime) {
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

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    // ---- from VideoDetailActivity.java ----
    View topBarView;
    private String lastVideoId;
    private int episodeCount;
    private String episodeId;
    private long pauseTime;
    LinearLayout headerLayout;
    private ListPopupDialog sectionMovieListPopup;
    private ListPopupDialog sectionPopup;
    private ListPopupDialog playlistPopup;
    private HashMap<Long, Long> positionHistory = new HashMap<>();
    int savedPlayMode = (Integer) PrefsUtil.get(AppContext.getContext(), PrefKeys.KEY_PLAY_SETTING, 0);
    private int adCount = 0;
    long lastPlayTime = 0L;
    private int rewardType = 0;
    private boolean hasPlayedAnyVideo = false;

    public void showPlaylistPopup(SectionBean bean) {
        SectionBean item;
        ModuleListBean moduleListBean = movieDetail2;
        if (moduleListBean == null || moduleListBean.modules == null) return;

        List<SectionBean> playlistData = new ArrayList<>();
        List<HomeModuleBean> list = movieDetail2.modules;
        if (list != null && list.size() > 0) {
            for (HomeModuleBean homePageBean : list) {
                if (homePageBean.getData() == null) continue;
                if (TextUtils.equals(homePageBean.getModule_key(), StringDecoder.decode("", ""))) continue;
                item = new SectionBean();
                item.type = 3;
                item.mlist_id = homePageBean.getPlaylist_key();
                item.videoType = homePageBean.getInfo_type();
                item.data_type = homePageBean.getData_type();
                item.secdisplayname = homePageBean.getName();
                item.secname = homePageBean.getSecname();
                if (TextUtils.equals("1", homePageBean.getSeeall())) {
                    item.moreTitle = homePageBean.getSeeall_value();
                }
                playlistData.add(item);

                SectionBean item2 = new SectionBean();
                item2.type = 0;
                item2.mlist_id = homePageBean.getPlaylist_key();
                item2.secdisplayname = homePageBean.getName();
                item2.secname = homePageBean.getSecname();
                item2.videoType = homePageBean.getInfo_type();
                if (TextUtils.equals("1", homePageBean.getSeeall())) {
                    item2.moreTitle = homePageBean.getSeeall_value();
                }
                item2.display_type = homePageBean.getDisplay_type();
                item2.data_type = homePageBean.getData_type();
                item2.featureData = (List) homePageBean.getData();
                item2.moreflag = homePageBean.getModule_key();
                playlistData.add(item2);
            }
        }

        int actionAll = TextUtils.equals(StringDecoder.decode("", ""), bean.secname) ? 129 : 22;
        EventReporter.reportDetailedPlayShare(movieId, movieTitle, sourceType,
                actionAll, "", "", 1,
                0, "", bean.mlist_id, "");

        clearAds();

        playlistPopup = new ListPopupDialog(VideoPlayerActivity.this, bean.secdisplayname);
        playlistPopup.showAsDropDown(anchorLayout);
        playlistPopup.setDismissListener(() -> loadBannerAd(adBannerLayout2));
        playlistPopup.setItems(playlistData);
    }

    public void showSectionPopup(SectionBean bean) {
        if (bean == null) return;

        if (TextUtils.equals(StringDecoder.decode("", ""), bean.secname)) {
            EventReporter.reportDetailedPlayShare(movieId, movieTitle, sourceType, 72, "", "", 1, 0, "", bean.mlist_id, "");
            PlaylistActivity.start(appContext, bean.mlist_id, "", movieId, movieTitle);
            return;
        }
        if (!TextUtils.equals(StringDecoder.decode("", ""), bean.secname)
                && !TextUtils.equals(StringDecoder.decode("", ""), bean.secname)) {
            int actionType = TextUtils.equals(StringDecoder.decode("", ""), bean.secname) ? 129 : 22;
            EventReporter.reportDetailedPlayShare(movieId, movieTitle, sourceType, actionType, "", "", 1, 0, "", bean.mlist_id, "");
        } else {
            EventReporter.reportDetailedPlayShare(movieId, movieTitle, sourceType, 20, "", "", 1, 0, "", bean.mlist_id, "");
        }

        clearAds();
        sectionPopup = new ListPopupDialog(VideoPlayerActivity.this, bean.secdisplayname);
        sectionPopup.showAsDropDown(anchorLayout);
        sectionPopup.setDismissListener(new ListPopupDialog.DismissListener() {
            @Override
            public void onClick() {
                setupLockLayout(VideoPlayerActivity.this, adBannerLayout2);
                if (getEpisodePopup(VideoPlayerActivity.this) != null) {
                    getEpisodePopup(VideoPlayerActivity.this).dismiss();
                }
            }
        });

        List<SectionBean> musicList = new ArrayList<>();
        ApiRequests.postStringIntRange(bean.mlist_id, 1, 30,
                new ResultCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        PlaylistMoviesBean resp2 = JsonUtils.fromJson(msg,
                                PlaylistMoviesBean.class);
                        if (resp2 == null || resp2.getData() == null) return;
                        List<MovieListBean.DataBeanX.DataBean.Movies20Bean> playlist = resp2.getData().getMovies_info();

                        if (playlist == null || playlist.size() <= 0) return;

                        SectionBean playlistItem = new SectionBean();
                        playlistItem.type = 0;
                        playlistItem.mlist_id = bean.mlist_id;
                        playlistItem.secdisplayname = bean.secdisplayname;
                        playlistItem.secname = bean.secname;
                        playlistItem.videoType = bean.videoType;
                        playlistItem.moreTitle = bean.moreTitle;
                        playlistItem.display_type = bean.display_type;
                        playlistItem.data_type = bean.data_type;
                        playlistItem.featureData = playlist;
                        musicList.add(playlistItem);
                        getSpeedPopup(VideoPlayerActivity.this).setItems(musicList);
                    }

                    @Override
                    public void onSuccess(int code, String msg) {
                        getSpeedPopup(VideoPlayerActivity.this).setItems(musicList);
                    }
                });

    }

    public void setAdVisible(boolean visible) {
        if (adContainer2 == null) return;
        if (!visible && adContainer2.getVisibility() == View.VISIBLE) {
            adContainer2.setVisibility(View.GONE);
        }
        if (!AdBrandManager.getInstance().hasUnlockedFeatures() && visible) {
            adContainer2.setVisibility(View.VISIBLE);
        }
    }

    public void pausePlayback() {
        if (player != null) {
            ViewUtils.releaseKeepScreenOn(this);
            stopProgressTimer();
            favoriteButton.setVisibility(View.VISIBLE);
            player.pause();
            bottomPlayButton.setMyImageDrawable(249);
            fullscreenPlayButton.setMyImageDrawable(249);
            brightnessButton.setImageDrawable(null);
            if (controlsVisible2) {
                showControls(controlsRow);
            }
        }
        saveProgress("2");
    }

    public void resumePlayback() {
        ViewUtils.keepScreenOn(this);
        startProgressTimer2();
        controlsVisible2 = false;
        autoPlay2 = true;
        decodeMode = 0;
        hideAds();

        if (AdBrandManager.getInstance().clickCount == 1) {
            if (autoPlay2) {
                if (player != null) {
                    favoriteButton.setVisibility(View.GONE);
                    player.start();
                    bottomPlayButton.setMyImageDrawable(248);
                    fullscreenPlayButton.setMyImageDrawable(248);
                    brightnessButton.setMyImageDrawable(248);
                    return;
                }
            } else {
                showRewardAdIfNeeded(false);
                if (player != null) {
                    favoriteButton.setVisibility(View.GONE);
                    player.start();
                    bottomPlayButton.setMyImageDrawable(248);
                    fullscreenPlayButton.setMyImageDrawable(248);
                    brightnessButton.setMyImageDrawable(248);
                    return;
                }
            }
        } else {
            if (player != null) {
                favoriteButton.setVisibility(View.GONE);
                player.start();
                bottomPlayButton.setMyImageDrawable(248);
                fullscreenPlayButton.setMyImageDrawable(248);
                brightnessButton.setMyImageDrawable(248);
            }
        }
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    public void onCommentLoginRequired(String comment, int authType) {
        bufferPercent2 = authType;
        callbackManager = CallbackManager.Factory.create();
        commentPopup = new CommentSharePopup(this, callbackManager);
        commentPopup.show(comment);
    }

    public void seekBy(int mode, int position) {
        hasLocalFallback = true;

        long now = 0;
        if (this.player != null) {
            now = this.player.getPlayer().getContentPosition();
        }
        long seekTime = 0;
        if (mode == 1) {
            seekTime = now + position * 1000;
            if (player != null && seekTime > player.getDuration()) {
                seekTime = player.getDuration();
            }
        } else if (mode == 2) {
            long calculated = now + position * 1000;
            if (calculated >= 0) {
                seekTime = calculated;
            }
        }

        if (player != null) {
            seekBar.setProgress((int) seekTime);
            brightnessSeekBar.setProgress((int) seekTime);
            player.seekTo(seekTime);
            String duration = TimeFormatter.formatDuration(seekTime / 1000);
            currentTimeText2.setText(duration);
        }
    }

    public void loadNextPage() {
        displayMode++;
        loadWordList(false);
    }

    public void recordAction(int action) {
        String valueOf = "0";
        String valueOf2 = "0";
        if (player != null && player.getDuration() > 0) {
            valueOf = "" + (player.getDuration() / 1000);
            valueOf2 = "" + (player.getCurrentPosition() / 1000);
        }
        EventReporter.reportDetailedPlay(movieId, movieTitle, sourceType,
                action, "", "", 1, pageIndex, "", defaultType, 0,
                "", "", valueOf, valueOf2);
    }

    @Override
    protected Subscription subscribeEvents() {
        return EventBus.getInstance()
                .toObservable()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof MovieSelectEvent) {
                            MovieListBean.DataBeanX.DataBean.Movies20Bean movie = ((MovieSelectEvent) event).movie;
                            showMoviePopup(movie);
                        } else if (event instanceof CommentSelectEvent) {
                            CommentSelectEvent selectEvent = (CommentSelectEvent) event;
                            SectionBean selectItem = selectEvent.section;
                            if (TextUtils.equals(selectItem.videoType, StringDecoder.decode("", ""))) {
                                showPlaylistPopup(selectItem);
                            } else {
                                showSectionPopup(selectItem);
                            }
                        } else if (event instanceof RefreshEvent) {
                            setLandscapeLocked(VideoPlayerActivity.this, false);
                            PrefsHelper.putBoolean(getAppContext(VideoPlayerActivity.this), PrefKeys.KEY_MOVIE_PREFIX + getMovieId(VideoPlayerActivity.this), true);
                        } else if (event instanceof AdRequestEvent) {
                            if (isAdPending(VideoPlayerActivity.this)) {
                                setAdPending(VideoPlayerActivity.this, false);
                                setAdShowing(VideoPlayerActivity.this, false);
                            }
                        } else if (event instanceof String && TextUtils.equals((String) event, PrefKeys.EVENT_USER_REFRESH)) {
                            refreshUserInfo(VideoPlayerActivity.this);
                        } else if (event instanceof String && TextUtils.equals((String) event, PrefKeys.EVENT_SELECT_TAB)) {
                            int type = 3;
                            if (getChannelTitles(VideoPlayerActivity.this) != null && getChannelTitles(VideoPlayerActivity.this).size() > 0) {
                                String channelTitle = (String) getChannelTitles(VideoPlayerActivity.this).get(0);
                                if (TextUtils.equals(channelTitle, StringDecoder.decode("", ""))) {
                                    type = 2;
                                } else if (!TextUtils.equals(channelTitle, StringDecoder.decode("", ""))) {
                                    type = 1;
                                }
                            } else {
                                type = 1;
                            }
                            EventReporter.reportFiveSwapped("9", "11", "", "", "" + type);
                            EventReporter.reportPairFields("2", "" + type);
                            tabLayout.setScrollPosition(2, 0.0F, true, true);
                            bannerContainer.setVisibility(View.VISIBLE);
                        } else if (event instanceof CommentDeleteEvent) {
                            CommentDeleteEvent cde = (CommentDeleteEvent) event;
                            int position = cde.position;
                            removeComment(VideoPlayerActivity.this, position);
                        } else if (event.equals(CommonConstants.adTermsUrl) || event.equals(CommonConstants.adPolicyUrl)) {
                            // Login finished: refresh the avatar and retry the action that required it
                            handleLoginAction(VideoPlayerActivity.this, getLoginActionData(VideoPlayerActivity.this));
                            ImageLoader.loadImage(getAppContext(VideoPlayerActivity.this),
                                    avatarImage,
                                    UserSyncHelper.getCurrentUser().user_face,
                                    com.pelnotra.youngtunes.R.drawable.nulltensiongn);
                            if (!TextUtils.isEmpty(getPendingComment(VideoPlayerActivity.this)) && getLoginAction(VideoPlayerActivity.this) == 0) {
                                VideoPlayerActivity.this.postComment(getPendingComment(VideoPlayerActivity.this));
                                setPendingComment(VideoPlayerActivity.this, "");
                            } else if (getLoginAction(VideoPlayerActivity.this) == 1 && getCommentFragment(VideoPlayerActivity.this) != null) {
                                getCommentFragment(VideoPlayerActivity.this).resendReply();
                            } else if (getLoginAction(VideoPlayerActivity.this) == 2 && getCommentFragment(VideoPlayerActivity.this) != null
                                    && getCommentFragment(VideoPlayerActivity.this).commentPopup != null) {
                                getCommentFragment(VideoPlayerActivity.this).commentPopup.resendComment();
                            } else if (getLoginAction(VideoPlayerActivity.this) == 3 && getCommentFragment(VideoPlayerActivity.this) != null
                                    && getCommentFragment(VideoPlayerActivity.this).commentPopup != null
                                    && getCommentFragment(VideoPlayerActivity.this).commentPopup.replyView != null) {
                                getCommentFragment(VideoPlayerActivity.this).commentPopup.replyView.resendReply();
                            }
                            if (getCommentPopup(VideoPlayerActivity.this) != null) {
                                getCommentPopup(VideoPlayerActivity.this).dismiss();
                            }
                        } else if (event instanceof OptionClickEvent) {
                            OptionClickEvent clickEvent = (OptionClickEvent) event;
                            int optionType = clickEvent.type;
                            long delay = 1000L;
                            if (optionType == 1) {
                                applyFirstOption(VideoPlayerActivity.this);
                                EventReporter.reportPlayClick(getMovieId(VideoPlayerActivity.this),
                                        movieTitle,
                                        getSourceType(VideoPlayerActivity.this),
                                        139, "", "", 1,
                                        0, "");
                            } else if (optionType == 2) {
                                applySecondOption(VideoPlayerActivity.this);
                                EventReporter.reportPlayClick(getMovieId(VideoPlayerActivity.this), movieTitle, getSourceType(VideoPlayerActivity.this), 140, "", "", 1, 0, "");
                            } else {
                                delay = 0L;
                            }
                            ThreadUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshOptionState(VideoPlayerActivity.this);
                                }
                            }, delay);
                        }
                    }
                })
                .subscribe(EventBus.defaultSubscriber());
    }

    public void reportPlayEventWithExtra(int eventType, String subscor, String comments) {
        String videoTime = "0";
        String currentTime = "0";
        PlayerWrapper controller = player;
        if (controller != null && controller.getDuration() > 0) {
            videoTime = "" + controller.getDuration() / 1000;
            currentTime = "" + controller.getCurrentPosition() / 1000;
        }
        EventReporter.reportDetailedPlay(movieId, movieTitle, sourceType,
                eventType, "", "", 1, pageIndex, "", defaultType, 0,
                subscor, comments, videoTime, currentTime);
    }

    public void reportPlayStateEvent(int eventType) {
        String videoTime = "0";
        String currentTime = "0";
        PlayerWrapper controller = player;
        if (controller != null && controller.getDuration() > 0) {
            videoTime = "" + controller.getDuration() / 1000;
            currentTime = "" + controller.getCurrentPosition() / 1000;
        }
        EventReporter.reportPlayEvent(movieId, movieTitle, sourceType,
                eventType, "", "", 1, pageIndex, "", defaultType, 0,
                "", "", videoTime, currentTime);
    }

    public void hideSystemUi() {
        // Sticky immersive fullscreen with the navigation bar hidden
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // ---- from NvijActivity.java ----
    private RelativeLayout.LayoutParams videoLayoutParams;
    private String[] itemLabels;
    private long subtitleOffset;
    private SharePopupWindow popupWindow;
    private int sourceFrom;
    private String language;
    private String posterUrl;
    TextView timeText;
    private List<Subtitle> subtitleLines = new ArrayList<>();
    private int retryTimes = 0;
    String subtitleLang = DeviceInfo2.getLanguage3();
    private int loadMode = 1;

    // Shows the subtitle picker when subtitles are available, otherwise loads them first.
    private void showSubtitleDialog() {
        if (subtitleBean != null) {
            List<SubtitleListBean.MovieSubittleInfoBean2> subtitle = subtitleBean.data.subtitle;
            if (subtitle != null && subtitle.size() > 0) {
                actionPanel.setVisibility(View.GONE);
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    orientation = 2;
                } else {
                    orientation = 1;
                }
                ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                if (subtitleDialog != null && subtitleDialog.isShowing()) {
                    return;
                }
                subtitleEnabled = (Boolean) PrefsUtil.get(this, AppConstants.SUBTITLE_ENABLED, Boolean.TRUE);
                subtitleDialog = new SubtitleDialog(this, subtitleEnabled, movieId, movieTitle, orientation, subtitle, layoutParams.height, new SubtitleDialog.SubtitleSelectListener() {
                    @Override
                    public void onSubtitleSelected(SubtitleListBean.MovieSubittleInfoBean2 sub) {
                        if (sub != null) {
                            getSubtitleLines(VideoPlayerActivity.this).clear();
                            if (TextUtils.equals(sub.lang, StringDecoder.getInstance().decode(892))) {
                                subtitleEnabled = false;
                                subtitleText.setText("");
                                subtitleText.setVisibility(View.GONE);
                                subtitleButton.setMyImageDrawable(3);
                            } else {
                                subtitleLang = sub.l_short;
                                subtitleEnabled = true;
                                applySubtitle(VideoPlayerActivity.this, sub, false);
                                subtitleText.setVisibility(View.VISIBLE);
                                subtitleButton.setMyImageDrawable(234);
                            }
                            PrefsUtil.put(getAppContext(VideoPlayerActivity.this), AppConstants.SUBTITLE_ENABLED, subtitleEnabled);
                            setSubtitleReady(VideoPlayerActivity.this, false);
                            subtitleDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAutoSelectChanged(boolean enabled) {
                        subtitleEnabled = enabled;
                        PrefsUtil.put(getAppContext(VideoPlayerActivity.this), AppConstants.SUBTITLE_ENABLED, subtitleEnabled);
                        if (enabled) {
                            subtitleButton.setMyImageDrawable(234);
                            subtitleText.setVisibility(View.VISIBLE);
                            EventReporter.reportSixFieldEvent(6, getMovieId(VideoPlayerActivity.this), movieTitle, "", "", 1);
                        } else {
                            subtitleButton.setMyImageDrawable(3);
                            subtitleText.setVisibility(View.GONE);
                            EventReporter.reportSixFieldEvent(5, getMovieId(VideoPlayerActivity.this), movieTitle, "", "", 1);
                        }
                    }

                    @Override
                    public void onCancel() {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            hideSystemUi();
                        }
                    }
                }, 1);
                subtitleDialog.show();
                long position = player != null && lastCheckTime != 0L ? player.getCurrentPosition() + subtitleOffset : 0L;
                subtitleDialog.setLyrics(subtitleLines, position);
                subtitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            hideSystemUi();
                        }
                    }
                });
                subtitleDialog.setPlayClickListener(new LyricsView.OnPlayClickListener() {
                    @Override
                    public void onPause() {
                        if (getPlayer(VideoPlayerActivity.this) != null) {
                            pausePlayback();
                        }
                    }

                    @Override
                    public boolean onPlayClick(long startTime) {
                        if (getPlayer(VideoPlayerActivity.this) != null) {
                            if (startTime != -100L) {
                                setSubtitleOffset(VideoPlayerActivity.this, startTime - getPlayer(VideoPlayerActivity.this).getExoPlayer().getContentPosition());
                                getSubtitleManager(VideoPlayerActivity.this).setSubtitleOffset(getSubtitleOffset(VideoPlayerActivity.this));
                                if (getSubtitleOffset(VideoPlayerActivity.this) > 0L) {
                                    ToastHelper.show(getApplicationContext(), TextFormatter.format(StringDecoder.getInstance().decode(435), TextFormatter.format("", Math.abs(getSubtitleOffset(VideoPlayerActivity.this) / 1000d)) + ""));
                                } else {
                                    ToastHelper.show(getApplicationContext(), TextFormatter.format(StringDecoder.getInstance().decode(326), TextFormatter.format("", Math.abs(getSubtitleOffset(VideoPlayerActivity.this) / 1000d)) + ""));
                                }
                            }
                            if (!isCastPlaying()) {
                                if (getSourceType(VideoPlayerActivity.this) != 1) {
                                    resumePlayback();
                                }
                            }
                            return true;
                        }
                        return false;
                    }
                });
                subtitleDialog.setOffsetMinusListener(button -> {
                    subtitleOffset = subtitleOffset - 500L;
                    subtitleManager.setSubtitleOffset(subtitleOffset);
                    long r = subtitleOffset - PrefsHelper.getLong(getApplicationContext(), videoUrl + StringDecoder.lookup("", ""), 0L);
                    double result = Math.abs(r / 1000d);
                    String label = TextFormatter.format("", result) + "";
                    if (r > 0L) {
                        ToastHelper.show(getApplicationContext(), TextFormatter.format(StringDecoder.getInstance().decode(405), label));
                    } else {
                        ToastHelper.show(getApplicationContext(), TextFormatter.format(StringDecoder.getInstance().decode(572), label));
                    }
                });
                subtitleDialog.setOffsetPlusListener(button -> {
                    subtitleOffset = subtitleOffset + 500L;
                    subtitleManager.setSubtitleOffset(subtitleOffset);
                    long r = subtitleOffset - PrefsHelper.getLong(getApplicationContext(), videoUrl + StringDecoder.lookup("", ""), 0L);
                    double result = Math.abs(r / 1000d);
                    String label = TextFormatter.format("", result) + "";
                    if (r > 0L) {
                        ToastHelper.show(getApplicationContext(), TextFormatter.format(StringDecoder.getInstance().decode(650), label));
                    } else {
                        ToastHelper.show(getApplicationContext(), TextFormatter.format(StringDecoder.getInstance().decode(456), label));
                    }
                });
                subtitleDialog.setOffsetResetListener(button -> {
                    subtitleOffset = PrefsHelper.getLong(getApplicationContext(), videoUrl + StringDecoder.lookup("", ""), 0L);
                    subtitleManager.setSubtitleOffset(subtitleOffset);
                    PrefsHelper.putLong(getApplicationContext(), videoUrl, 0L);
                    ToastUtils.show(StringDecoder.getInstance().decode(620));
                });
                subtitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int from;
                        if (getPlayMode(VideoPlayerActivity.this) == 5) {
                            from = 4;
                        } else if (getPlayMode(VideoPlayerActivity.this) == 1) {
                            if (getEntryType(VideoPlayerActivity.this) == 7 || getEntryType(VideoPlayerActivity.this) == 8) {
                                from = 6;
                            } else {
                                from = 5;
                            }
                        } else {
                            from = 3;
                        }
                        if (hasSubtitle(VideoPlayerActivity.this)) {
                            long r = getSubtitleOffset(VideoPlayerActivity.this) - PrefsHelper.getLong(getApplicationContext(), getVideoKey(VideoPlayerActivity.this) + StringDecoder.lookup("", ""), 0L);
                            double result = Math.abs(r / 1000d);
                            String label = TextFormatter.format("", result);
                            if (r == 0L) {
                                EventReporter.reportSevenFieldEvent(movieTitle, 1, VideoPlayerActivity.getMovieId(VideoPlayerActivity.this), label, "3", from + "", subtitleLang);
                            } else if (r > 0L) {
                                EventReporter.reportSevenFieldEvent(movieTitle, 1, VideoPlayerActivity.getMovieId(VideoPlayerActivity.this), label, "1", from + "", subtitleLang);
                            } else {
                                EventReporter.reportSevenFieldEvent(movieTitle, 1, VideoPlayerActivity.getMovieId(VideoPlayerActivity.this), label, "2", from + "", subtitleLang);
                            }
                            PrefsHelper.putLong(getApplicationContext(), getVideoKey(VideoPlayerActivity.this), r);
                        }
                    }
                });
                subtitleDialog.setFooterListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int from;
                        if (getPlayMode(VideoPlayerActivity.this) == 5) {
                            from = 4;
                        } else if (getPlayMode(VideoPlayerActivity.this) == 1) {
                            if (getEntryType(VideoPlayerActivity.this) == 7 || getEntryType(VideoPlayerActivity.this) == 8) {
                                from = 6;
                            } else {
                                from = 5;
                            }
                        } else {
                            from = 3;
                        }
                        UIHelper.openFeedbackFaqWithInfo(getAppContext(VideoPlayerActivity.this), movieTitle, getMovieId(VideoPlayerActivity.this), from, subtitleLang);
                        subtitleDialog.dismiss();
                    }
                });
                return;
            }
        }
        loadSubtitles(true);
    }

    static int getSourceFrom(VideoPlayerActivity activity) {
        return activity.sourceFrom;
    }

    static void setLoadMode(VideoPlayerActivity activity, int mode) {
        activity.loadMode = mode;
    }

    static void updatePlayerState2(VideoPlayerActivity activity) {
        activity.updatePlayerState();
    }

    // ---- from PlayerActivity.java ----

    IconView sideControlView;
    TextView secondaryText;
    private PlayerHelper playerHelper;
    IconView extraControlView;
    IconView footerControlView;
    private MovieExtraBean movieExtra;
    private SubtitleListBean subtitleBean;
    private String seasonId;
    private ThemePickerDialog infoDialog;
    private ListPopupDialog morePopup;
    private String lastScrollKey;
    boolean firstError = true;
    private boolean isFinished = true;
    boolean isInitialized = false;

    private void restartHideControlsTimer() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }

        // Hide the controls after five seconds
        loadDisposable = io.reactivex.Observable
                .timer(5000L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (brightnessPanel != null && brightnessPanel.getVisibility() == View.VISIBLE) {
                        brightnessPanel.setVisibility(View.GONE);
                    }
                    if (topBar != null && topBar.getVisibility() == View.VISIBLE) {
                        topBar.setVisibility(View.GONE);
                        setControlMargins(0);
                    }
                    setAdVisible(false);
                    dismissPopup();
                });
    }

    private void switchSourceMode(String mode) {
        updateLoading(0, false);
        mediaType = mode;
        displayMode = 1;
        List<DetailItemBean> removeList = new ArrayList<>();
        for (DetailItemBean source : episodeList2) {
            if (source.type == 6 || source.type == -30) {
                removeList.add(source);
            }
        }
        episodeList2.removeAll(removeList);
        loadWordList(false);
    }

    private void enterFullscreenLayout() {
        firstTabTime = System.currentTimeMillis();
        autoPlay = false;
        dismissPopup();
        topBar.setVisibility(View.GONE);
        setControlMargins(0);
        brightnessPanel.setVisibility(View.GONE);
        durationView.setVisibility(View.INVISIBLE);
        categoryText.setVisibility(View.GONE);
        castOverlay.setVisibility(View.GONE);

        exitFullscreen();
        castFrame.setVisibility(View.VISIBLE);
        int screenWidth = DisplayUtils.getScreenWidth(this);
        int spaceWidth = screenWidth / 5;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        anchorLayout.setLayoutParams(params);
        MyAnimationUtils.slideIn(rootLayout, DisplayUtils.getScreenWidth(this), spaceWidth * 3, null);
        LinearLayout.LayoutParams targetParams = new LinearLayout.LayoutParams(spaceWidth * 2,
                LinearLayout.LayoutParams.MATCH_PARENT);
        castFrame.setLayoutParams(targetParams);
        populateList(null, false, false);
    }

    private void restoreControlsLayout() {
        if (controlsVisible2 && TextUtils.equals(defaultType, "1")) {
            if (closeMode == 1) {
                closeButton.setVisibility(View.INVISIBLE);
                closeMode = 0;
                adLoaded2 = false;
                ViewGroup.LayoutParams layoutParams3 = anchorLayout.getLayoutParams();
                layoutParams3.height = controlsParams2.height;
                anchorLayout.setLayoutParams(layoutParams3);
            }
        }
    }

    private void showRecommendedAd() {
        if (!AdBrandManager.getInstance().hasUnlockedFeatures() && TextUtils.equals("2", defaultType)) {
            if (bufferedPercent == 1 && adEnabled && downloadable) {
                if (adRequested) {
                    if (!isDownloadsLoaded && !AdBrandManager.getInstance().hasUnlockedFeatures()) {
                        coverImage2.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (countText.getVisibility() == View.GONE) return;
                    if (menuPopup == null) {
                        menuPopup = new TipPopupWindow(this, new TipPopupWindow.OnClickCallback() {
                            @Override
                            public void onClick() {
                                VideoPlayerActivity.setTipClicked(VideoPlayerActivity.this, true);
                                VideoPlayerActivity.reloadPlayer(VideoPlayerActivity.this);
                            }
                        });
                    }

                    menuPopup.showAbove(countText);
                }
            }
        }
    }

    private void dismissAdDialog() {
        if (adDialog2 != null && adDialog2.isShowing()) {
            adDialog2.dismiss();
        }
    }

    private void releaseAds() {
        releasePlayer();
        AdBannerManager.getInstance().destroyPrimaryBanner();
        AdBannerManager.getInstance().destroySecondaryBanner();
        AdBannerManager.getInstance().destroyTertiaryBanner();
        RewardedAdManager.getInstance().onResume(this);

        if (secondBannerAdListener != null) {
            secondBannerAdListener = null;
        }

        if (thirdBannerAdListener != null) {
            thirdBannerAdListener = null;
        }

        if (bannerAdListener != null) {
            bannerAdListener = null;
        }

        if (rewardedAdListener != null) {
            rewardedAdListener = null;
        }
    }

    private void loadEpisodeOrFragment() {
        if (!TextUtils.equals(defaultType, "1")) {
            return;
        }
        if (ViewUtils.isCached(movieId)) {
            try {
                EventReporter.appendAdEventFull(sourceType, movieId, movieDetail2.data.title, "", "",
                        1, videoUrl, subtitleSource,
                        (TextUtils.isEmpty(movieDetail2.data.board_id_1) ? "2" : "1"),
                        movieDetail2.data.board, movieDetail2.data.board_id_2, commentCount, lastScrollKey,
                        TextUtils.isEmpty(accountId) ? "0" : "1", "", "", "", 2);
                return;
            } catch (Exception ignored) {
                return;
            }
        }
        ViewUtils.cacheMovie(movieId);
        try {
            EventReporter.appendAdEventFull(sourceType, movieId, movieDetail2.data.title, "", "",
                    1, videoUrl, subtitleSource,
                    (TextUtils.isEmpty(movieDetail2.data.board_id_1) ? "2" : "1"),
                    movieDetail2.data.board, movieDetail2.data.board_id_2, commentCount, lastScrollKey,
                    TextUtils.isEmpty(accountId) ? "0" : "1", "", "", "", 1);
        } catch (Exception ignored) {
        }
        try {
            String title = "";
            String imageUrl = "";
            if (movieDetail2 != null && movieDetail2.data != null) {
                title = movieDetail2.data.title;
                imageUrl = movieDetail2.data.cover;
            }
            if (detailFragment == null) {
                detailFragment = CountdownChoiceFragment.newInstance(movieId, imageUrl, title, sourceType, 1);
            }
            FragmentManager fragmentManager2 = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager2.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.loserecursivethnk, R.anim.warnprovideshll);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.replace(R.id.rv_aoH4, detailFragment);
            fragmentTransaction.commit();
            if (playerContainer != null) {
                playerContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    private boolean enterPipMode(String source) {
        try {
            if (player != null && player.getDuration() <= 0) {
                return false;
            }
            if (AppUtils.getBrand().toLowerCase().contains(StringDecoder.decode("", ""))) {
                return false;
            }
            dismissAdDialog();
            hideBannerContainer();
            if (commentInputPopup != null) {
                commentInputPopup.dismiss();
            }
            restoreControlsLayout();
            saveProgress("6");
            PackageManager packageManager = getPackageManager();
            if (Build.VERSION.SDK_INT < 26 || !packageManager.hasSystemFeature("android.software.picture_in_picture")) {
                return false;
            }
            EventReporter.reportTextEvent2(source);
            if (pipParamsBuilder == null) {
                pipParamsBuilder = new PictureInPictureParams.Builder();
            }
            Rational rational = new Rational(16, 9);
            pipParamsBuilder.setAspectRatio(rational);
            enterPictureInPictureMode(pipParamsBuilder.build());
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    private void enterLandscapeFullscreen() {
        if (autoPlay && castFrame.getVisibility() == 8 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recordAction(124);
            quality = "5";
            autoPlay = false;
            enterFullscreenLayout();
        }
    }

    private void showLoginDialog() {
        if (infoDialog == null || !infoDialog.isShowing()) {
            infoDialog = new ThemePickerDialog(this, new ThemePickerDialog.Listener() {
                @Override
                public void onItemChecked(boolean confirmed) {
                    if (confirmed) {
                        SongListUtil.shareMlockLink(VideoPlayerActivity.this, getMovieId(VideoPlayerActivity.this),
                                movieTitle, new SongListUtil.ShareLinkCallback() {
                                    @Override
                                    public void onLink(String videoLink, String serverLink) {
                                        setCommentEnabled(VideoPlayerActivity.this, false);
                                        PrefsHelper.putBoolean(getAppContext(VideoPlayerActivity.this),
                                                AppConstants.loginPromptKey + getMovieId(VideoPlayerActivity.this),
                                                true);
                                        loadNextPage(VideoPlayerActivity.this);
                                    }
                                });
                    } else {
                        setCommentEnabled(VideoPlayerActivity.this, false);
                        PrefsHelper.putBoolean(getAppContext(VideoPlayerActivity.this),
                                AppConstants.loginPromptKey + getMovieId(VideoPlayerActivity.this),
                                true);
                    }
                }

                @Override
                public void close() {
                    if (TextUtils.equals(getSeriesId(VideoPlayerActivity.this), "0")) {
                        setCommentEnabled(VideoPlayerActivity.this, false);
                        PrefsHelper.putBoolean(getAppContext(VideoPlayerActivity.this),
                                AppConstants.loginPromptKey + getMovieId(VideoPlayerActivity.this),
                                true);
                    }

                    resumePlayback();
                }
            }, "");
            infoDialog.show();

            if (chooserDialog != null && chooserDialog.isShowing()) {
                chooserDialog.dismiss();
                chooserDialog = null;
            }
        }
    }

    private void loadMovieSource(String videoUrl) {
        bufferedPercent = 0;
        adEnabled = false;
        downloadable = false;
        if (movieDetail2 == null || movieDetail2.data == null) {
            reportPlayEvent(StringDecoder.decode("", ""));
            loadingBar.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
            return;
        }
        AppInfoHelper.getAndroidId(App.getInstance());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        DataRepository.requestPlayLink(videoUrl, timestamp, new ApiCallback2<PlayLinkResponse>() {
            @Override
            public void onFailure(Call<PlayLinkResponse> call, Throwable t) {
                loadingBar.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                retryButton.setVisibility(View.VISIBLE);
                setStatusText(VideoPlayerActivity.this, StringDecoder.decode("", "") + t.getMessage());
            }

            @Override
            public void onResponse(Call<PlayLinkResponse> call, Response<PlayLinkResponse> response) {
                if (response.body() != null && response.body().data != null) {
                    PlayLinkResponse detailBean = response.body();

                    String fhdUrl = null;
                    if (detailBean.data != null
                            && detailBean.data.hd != null) {
                        fhdUrl = detailBean.data.hd.link;
                        if (!TextUtils.isEmpty(fhdUrl)) {
                            setPlayerLocked(VideoPlayerActivity.this, true);
                        }
                    }

                    String hdUrl = null;
                    if (detailBean.data != null
                            && detailBean.data.sd != null) {
                        hdUrl = detailBean.data.sd.link;
                        if (!TextUtils.isEmpty(hdUrl)) {
                            setAdShown(VideoPlayerActivity.this, true);
                        }
                    }

                    String targetUrl = null;
                    if (adEnabled && downloadable) {
                        countText.setVisibility(View.VISIBLE);
                    }

                    if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
                        if (!TextUtils.isEmpty(fhdUrl)) {
                            setCurrentIndex(VideoPlayerActivity.this, 2);
                            targetUrl = fhdUrl;
                        } else if (!TextUtils.isEmpty(hdUrl)) {
                            setCurrentIndex(VideoPlayerActivity.this, 1);
                            targetUrl = hdUrl;
                        }
                    } else if (!AdBrandManager.getInstance().hasUnlockedFeatures()) {
                        if (!TextUtils.isEmpty(hdUrl)) {
                            setCurrentIndex(VideoPlayerActivity.this, 1);
                            targetUrl = hdUrl;
                        } else if (!TextUtils.isEmpty(fhdUrl)) {
                            setCurrentIndex(VideoPlayerActivity.this, 2);
                            targetUrl = fhdUrl;
                        }
                    }
                    if (TextUtils.equals(
                            VideoPlayerActivity.getMovieDetail(VideoPlayerActivity.this).data.quality,
                            StringDecoder.decode("", ""))) {
                        setCurrentIndex(VideoPlayerActivity.this, 3);
                    }
                    refreshLabel(VideoPlayerActivity.this, bufferedPercent);

                    if (TextUtils.equals(detailBean.data.status, "1")) {
                        loadingBar.setVisibility(View.GONE);
                        errorText.setVisibility(View.GONE);
                        // Warn when the device clock is far off the server time
                        long t = System.currentTimeMillis();
                        long k5 = detailBean.data.k5 * 1000L;
                        if (t - k5 > 3600000 || k5 > t + 600000) {
                            new PlaybackErrorDialog(getAppContext(VideoPlayerActivity.this)).show();
                        }
                    }
                    setClarityIndex(VideoPlayerActivity.this, 10);
                    setSubtitleIndex(VideoPlayerActivity.this, 8);
                    playStreamFrom(VideoPlayerActivity.this, targetUrl, videoUrl, 2);
                }
            }
        });
    }

    // ---- from MoviePlayerActivity.java ----
    private boolean castReady;
    private DetailExtraBean detailBean2;
    IconView bottomControls;
    private RelativeLayout.LayoutParams playerLayoutParams;
    private int videoIndex;
    LinearLayout loadingLayout;
    private boolean unlockPromptShown;
    private String defaultTitle;
    private boolean adPending;
    private String lockState = "0";
    private int selectedEpisode = 0;
    private String errorMsg = "";
    private boolean adDownloadCompleted = false;
    private boolean downloadStarted = false;
    String appInfo = AppInfoHelper.getInfo();
    private boolean reportStartPlay2 = false;
    private long adShowTime = 0L;
    private long playerPoolStartTime = 0L;
    private int playbackSeconds = 0;
    private String adSource = "0";
    private String commentText = "";
    private String adMode = "2";
    boolean isSubtitleEnabled = true;
    private boolean qualityDialogShown = false;
    String unlikeCount = "";

    private void playWithUnlock(String method) {
        cacheKey = method;
        if (chooserDialog != null && chooserDialog.isShowing()) {
            return;
        }
        if (null != popupWindow && popupWindow.isShowing()) {
            return;
        }

        String title = TextUtils.isEmpty(movieTitle) ? defaultTitle : movieTitle;
        chooserDialog = new PromoDialog2(this, method,
                title,
                movieId,
                new PromoDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirmed() {
                        if (TextUtils.equals(method, "5")) {
                            UnlockActivity.startWithTypeAndText(VideoPlayerActivity.this, 6, getMovieId(VideoPlayerActivity.this), 133);
                        } else if (TextUtils.equals(method, "1")) {
                            refreshList(VideoPlayerActivity.this);
                        } else {
                            SongListUtil.shareTtLockLink(VideoPlayerActivity.this, StringDecoder.decode("", ""), getMovieId(VideoPlayerActivity.this), movieTitle, new SongListUtil.ShareLinkCallback() {
                                @Override
                                public void onLink(String shareUrl, String linkType) {
                                    setPopupWindow(VideoPlayerActivity.this, new SharePopupWindow(VideoPlayerActivity.this, shareUrl, linkType));
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancelled() {
                        if (TextUtils.equals(method, "3")) {
                            return;
                        }
                        UnlockActivity.startWithType(VideoPlayerActivity.this, 6);
                    }
                }, getResources().getConfiguration().orientation);
        chooserDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                EventReporter.reportError(method, getMovieId(VideoPlayerActivity.this), movieTitle, "3");
            }
        });
        chooserDialog.show();
    }

    static boolean getCommentLoaded(VideoPlayerActivity activity) {
        return activity.isCommentLoaded;
    }

    static void setQualityLevel(VideoPlayerActivity activity, String level) {
        activity.qualityLevel = level;
    }

    static void setPlaylistLockedFrom(VideoPlayerActivity activity, boolean locked) {
        activity.setPlaylistLocked(locked);
    }

    private void dismissPopups() {
        if (chooserDialog != null && chooserDialog.isShowing()) {
            chooserDialog.dismiss();
            chooserDialog = null;
        }

        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
            infoDialog = null;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private void reportLoadError(String message) {
        try {
            EventReporter.reportLongEvent(movieId, "" + playSource, "3", message, "" + videoIndex, "", 0, "", "", currentIndex, 0, "", lastSearch);
        } catch (Exception e) {
            // reporting failures are ignored
        }
    }

    static boolean isAdPending(VideoPlayerActivity activity) {
        return activity.adPending;
    }

    static void setCommentText(VideoPlayerActivity activity, String text) {
        activity.commentText = text;
    }

    static void setPlayModeFrom(VideoPlayerActivity activity, int mode) {
        activity.setPlayMode(mode);
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    private void showQualityDialog() {
        if (errorCount == 0) {
            return;
        }
        qualityDialogShown = true;
        dismissPopup();
        VideoUnlockDialog videoAdDialog = new VideoUnlockDialog(this, errorCount, adEnabled, downloadable, movieId, isDownloadsLoaded, new VideoUnlockDialog.VideoAdCallback() {
            @Override
            public void onWatchClicked() {
                if (getMovieDetail(VideoPlayerActivity.this) != null && getMovieDetail(VideoPlayerActivity.this).data != null && getMovieDetail(VideoPlayerActivity.this).data.hd != null) {
                    playStreamFrom(VideoPlayerActivity.this, getMovieDetail(VideoPlayerActivity.this).data.hd.link, PlaybackState2.getUrl(getCurrentSource(VideoPlayerActivity.this)), 5);
                    setCurrentIndex(VideoPlayerActivity.this, 2);
                    refreshLabel(VideoPlayerActivity.this, getPlayCount(VideoPlayerActivity.this));
                    EventReporter.reportPlayEvent(getMovieId(VideoPlayerActivity.this), movieTitle, getMediaType(VideoPlayerActivity.this), 76, "", "", 1, 0, "");
                }
            }

            @Override
            public void onSkipClicked() {
                if (getMovieDetail(VideoPlayerActivity.this) != null && getMovieDetail(VideoPlayerActivity.this).data != null && getMovieDetail(VideoPlayerActivity.this).data.sd != null) {
                    playStreamFrom(VideoPlayerActivity.this, getMovieDetail(VideoPlayerActivity.this).data.sd.link, PlaybackState2.getUrl(getCurrentSource(VideoPlayerActivity.this)), 6);
                    setCurrentIndex(VideoPlayerActivity.this, 1);
                    refreshLabel(VideoPlayerActivity.this, getPlayCount(VideoPlayerActivity.this));
                    EventReporter.reportPlayEvent(getMovieId(VideoPlayerActivity.this), movieTitle, getMediaType(VideoPlayerActivity.this), 77, "", "", 1, 0, "");
                }
            }

            @Override
            public void onClose() {
                setDialogClosed(VideoPlayerActivity.this, true);
            }
        });
        videoAdDialog.show();
        videoAdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshLabel(VideoPlayerActivity.this, getPlayCount(VideoPlayerActivity.this));
            }
        });
    }

    static boolean isDownloadStarted(VideoPlayerActivity activity) {
        return activity.downloadStarted;
    }

    static void setLastPosition(VideoPlayerActivity activity, long position) {
        activity.lastPosition = position;
    }

    static void hideBannerContainerFrom(VideoPlayerActivity activity) {
        activity.hideBannerContainer();
    }

    private void fetchStreamLink() {
        if (lastAction == 2L) return;
        long requestTime = System.currentTimeMillis() / 1000L;
        DataRepository.fetchStreamLinks(movieId, "" + requestTime, new ApiCallback2<PlayLinkResponse>() {
            @Override
            public void onFailure(Call<PlayLinkResponse> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<PlayLinkResponse> call, Response<PlayLinkResponse> response) {
                if (null != response.body() && null != response.body().data) {
                    PlayLinkResponse streamLinkBean = response.body();
                    PlayLinkResponse.DataBean data = streamLinkBean.data;
                    if (null != data) {
                        if (!TextUtils.isEmpty(data.hd.link)) {
                            setSourceIdentifier(VideoPlayerActivity.this, streamLinkBean.data.hd.link);
                        } else if (!TextUtils.isEmpty(streamLinkBean.data.sd.link)) {
                            setSourceIdentifier(VideoPlayerActivity.this, streamLinkBean.data.sd.link);
                        }
                    }
                    processPendingAd(VideoPlayerActivity.this, 1);
                }
            }
        });
    }

    private void setupPlaybackListener() {
        if (null == playbackController) {
            playbackController = new MediaControlBinder(this);
        }
        playbackController.setControlListener(new MediaControlBinder.ControlListener() {
            @Override
            public void pause() {
                isInitialized = isCastPlaying();
                if (isInitialized) {
                    pausePlayback();
                }
            }

            @Override
            public void play() {
                if (isInitialized) {
                    resumePlayback();
                }
            }
        });
    }

    private void showBannerAd() {
        if (AdBrandManager.getInstance().isLocked()) {
            if (TextUtils.equals("2", defaultType)) {
                PremiumPromptHelper.showSizedPremiumPrompt(this, controlsRow, controlsRow.getWidth(), controlsRow.getHeight(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateCastState(VideoPlayerActivity.this);
                    }
                });
            }
            return;
        }
        hideAds();
    }

    static boolean getDownloadPending(VideoPlayerActivity activity) {
        return activity.isDownloadPending;
    }

    static void setMoreDialog(VideoPlayerActivity activity, ButtonListDialog buttonListDialog) {
        activity.moreDialog2 = buttonListDialog;
    }

    static void applyVideoInfoFrom(VideoPlayerActivity activity, MovieDetailBean bean) {
        activity.applyVideoInfo(bean);
    }

    private void fetchVideoDetail(String playKey) {
        loadStartTime = new Date().getTime();
        long loadTime = System.currentTimeMillis() / 1000L;
        retryCount = 0;

        DataRepository.fetchMovieDetail(movieId, StringDecoder.decode("", ""), "" + loadTime, new ApiCallback2<MovieDetailBean>() {
            @Override
            public void onFailure(Call<MovieDetailBean> call, Throwable t) {
                EventReporter.reportLongEvent(getMovieId(VideoPlayerActivity.this), "" + getPlaySource(VideoPlayerActivity.this), "3", t.getMessage(), "" + getVideoIndex(VideoPlayerActivity.this), "", 8, "", "", getCurrentIndex(VideoPlayerActivity.this), 0, "", lastSearch);
                if (getPlaySource(VideoPlayerActivity.this) != 2) {
                    loadingBar.setVisibility(View.GONE);
                    errorText.setVisibility(View.GONE);
                    retryButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(Call<MovieDetailBean> call, Response<MovieDetailBean> response) {
                if (null != response.body() && 403 == response.body().status) {
                    controlsLayout2.setVisibility(View.VISIBLE);
                    retryButton.setVisibility(View.GONE);
                    return;
                }
                if (null != response.body() && null != response.body().data) {
                    setLastSeekPosition(VideoPlayerActivity.this, (new Date().getTime() - getLoadStartTime(VideoPlayerActivity.this)) / 1000L);
                    setMovieInfo(VideoPlayerActivity.this, response.body());
                    if (null != getMovieDetail(VideoPlayerActivity.this) && null != getMovieDetail(VideoPlayerActivity.this).data) {

                        UserSyncHelper.onUserStateChanged(getMovieDetail(VideoPlayerActivity.this).data.logout);
                        refreshPlayer(VideoPlayerActivity.this);
                        setSelectedUrl(VideoPlayerActivity.this, getMovieDetail(VideoPlayerActivity.this).data.ua);
                        likeCount = getMovieDetail(VideoPlayerActivity.this).data.like;
                        unlikeCount = getMovieDetail(VideoPlayerActivity.this).data.unlike;

                        if (TextUtils.isEmpty(getMovieDetail(VideoPlayerActivity.this).data.cflink)) {
                            EventReporter.reportQuad(3, 4, 0, StringDecoder.decode("", ""));
                        }
                        applyVideoInfoFrom(VideoPlayerActivity.this, getMovieDetail(VideoPlayerActivity.this));
                        if (!AdBrandManager.getInstance().hasUnlockedFeatures()) {
                            if (TextUtils.equals(getMovieDetail(VideoPlayerActivity.this).data.lock, "1")) {
                                setCommentEnabled(VideoPlayerActivity.this, true);
                                if (TextUtils.isEmpty(getEpisodeTitle(VideoPlayerActivity.this))) {
                                    setEpisodeTitle(VideoPlayerActivity.this, getMovieDetail(VideoPlayerActivity.this).data.title);
                                }
                                loadFromSource(VideoPlayerActivity.this, "1");
                                return;
                            }
                            if (TextUtils.equals(getMovieDetail(VideoPlayerActivity.this).data.play_lock, "1")) {
                                if (!PrefsHelper.getBoolean(VideoPlayerActivity.this, PrefKeys.playLockKey + getMovieId(VideoPlayerActivity.this), false)) {
                                    setCommentEnabled(VideoPlayerActivity.this, true);
                                    if (TextUtils.isEmpty(getEpisodeTitle(VideoPlayerActivity.this))) {
                                        setEpisodeTitle(VideoPlayerActivity.this, getMovieDetail(VideoPlayerActivity.this).data.title);
                                    }
                                }
                            }
                            setLastTitle(VideoPlayerActivity.this, getMovieDetail(VideoPlayerActivity.this).data.k1);
                        }

                        updateSubtitleSource(VideoPlayerActivity.this, getMediaType(VideoPlayerActivity.this) == 5 ? "3" : "2");

                        if (getPlaySource(VideoPlayerActivity.this) != 2) {
                            loadFailedWith(VideoPlayerActivity.this, playKey, getRetryCount2(VideoPlayerActivity.this));
                        }
                    }
                }
            }
        });
    }

    private void releasePlayer() {
        if (player != null) {
            player.removeListener(this);
            player.stop();
            player.release();
            player = null;
        }
        subtitleManager.destroy();
    }

    private void showUnlockDialog() {
        if (unlockPromptShown && !isPlayLockPassed()) return;
        unlockPromptShown = true;
        new PromoDialog4(appContext, () -> {
            exitOnBack = true;
            setPlaylistLocked(false);
        }).show();
    }

    static long getLastAction(VideoPlayerActivity activity) {
        return activity.lastAction;
    }

    static void setAutoNext(VideoPlayerActivity activity, boolean autoNext) {
        activity.autoNext = autoNext;
    }

    static void playStreamFrom(VideoPlayerActivity activity, String link, String content, int type) {
        activity.playMovie(link, content, type);
    }

    // ---- from MoviePlayerActivity.2.java ----
    LinearLayout contentLayout;
    private String castContentId;
    private PlayerHelper playbackHelper;
    private CollectionBean collectionBean;
    TextView bannerText;
    ImageView bannerIcon;
    TextView yearText;
    String episodeTitle;
    LinearLayout episodeLayout;
    View loadingView;
    View playerControls;
    ImageView adEntryIcon;
    TextView commentTotalText;
    ImageView adEntryIconFull;
    TextView hotWordText;
    IconView subscribeButton;
    SeekBar secondarySeekBar;
    private RelativeLayout.LayoutParams playerParams;
    private int videoSource;
    ImageView floatAdIcon;
    private String currentWord;
    private boolean showingAd;
    IconView menuButton;
    RelativeLayout defaultBottomLayout;
    RelativeLayout castingLayout;
    ImageView collectionCover;
    View castButtonLayout;
    View dimView;
    private ListPopupDialog listPopup;
    ItemSwitchBar wordSwitchBar;
    private Context activityContext = this;
    private boolean adBannerBlocked = false;
    private boolean landscapeDialogShown = false;
    private boolean autoPlayAllowed = true;
    List<String> hotWords = new ArrayList<>();
    boolean wordsLoaded = false;

    /**
     * Loads the comment list and its hot words.
     *
     * @param refresh whether the hot words are replaced and a word header is added
     */
    private void loadWordList(boolean refresh) {
        MovieApi.getComments("1", movieId, commentPage, parseNumber(mediaType), new ApiCallback() {
            @Override
            public void onFailed(int code, String message) {
                hideLoading();
                updateTimer(VideoPlayerActivity.this);
            }

            @Override
            public void onSuccess(int code, String message) {
                hideLoading();
                updateTimer(VideoPlayerActivity.this);
                CommentListBean listBean = JsonUtils.fromJson(message, CommentListBean.class);
                if (listBean == null || listBean.getData().getListData() == null || listBean.getData().getWord() == null || listBean.getData().getWord().size() <= 0) {
                    wordSwitchBar.startWithText(StringResolver.getInstance().getString(1258));
                    hotWordText.setText(StringResolver.getInstance().getString(1258));
                } else if (refresh) {
                    hotWords = listBean.getData().getWord();
                    Collections.shuffle(hotWords);
                    setCurrentWord(VideoPlayerActivity.this, hotWords.get(0));
                    hotWordText.setText(getTabKey(VideoPlayerActivity.this));
                    wordSwitchBar.startWithList(hotWords);
                }
                if (listBean == null || listBean.getData().getListData() == null || listBean.getData().getListData().size() <= 0) {
                    if (getPlayerFragment(VideoPlayerActivity.this) != null) {
                        getPlayerFragment(VideoPlayerActivity.this).onNoMoreData();
                    }
                    playerOverlay.setLoadFinished(true);
                    return;
                }
                if (getCommentPage(VideoPlayerActivity.this) == 1 && refresh) {
                    DetailItemBean wordHeaderBean = new DetailItemBean();
                    wordHeaderBean.data_type = getQualityValue(VideoPlayerActivity.this);
                    wordHeaderBean.type = 10;
                    getEpisodeList(VideoPlayerActivity.this).add(wordHeaderBean);
                }
                setCommentTotal(VideoPlayerActivity.this, listBean.getData().getLen());
                commentCountText.setText(getCommentTotal(VideoPlayerActivity.this));
                commentTotalText.setText(getCommentTotal(VideoPlayerActivity.this));
                getCommentAdapter(VideoPlayerActivity.this).resetState();
                for (DetailItemBean item : listBean.getData().getListData()) {
                    item.type = 6;
                }
                getEpisodeList(VideoPlayerActivity.this).addAll(listBean.getData().getListData());
                // A short last page gets a footer item
                if (listBean.getData().getListData().size() < 20 && !TextUtils.isEmpty(getCommentTotal(VideoPlayerActivity.this)) && Integer.parseInt(getCommentTotal(VideoPlayerActivity.this)) % 20 != 0) {
                    DetailItemBean bottomMarginBean = new DetailItemBean();
                    bottomMarginBean.type = -30;
                    getEpisodeList(VideoPlayerActivity.this).add(bottomMarginBean);
                }
                appendWordList(VideoPlayerActivity.this, hotWords, refresh, false);
                getCommentAdapter(VideoPlayerActivity.this).notifyDataSetChanged();
            }
        });
    }

    private boolean toggleRecent(int action) {
        if (movieDetail != null && movieDetail.data != null) {
            RecentMovieBean recentMovie = new RecentMovieBean();
            recentMovie.movieId = movieId;
            recentMovie.postUrl = movieDetail.data.cover;
            recentMovie.title = movieDetail.data.title;
            recentMovie.path = movieDetail.data.quality;
            recentMovie.videofrom = 0;
            MovieDataManager.getInstance().toggleRecentMovie(this, recentMovie, true, false);
            boolean isSubscribe = MovieDataManager.getInstance().containsRecentMovie(recentMovie.movieId);
            if (isSubscribe) {
                recordAction(action);
                PrefsHelper.save(AppContext.getContext(), AppConstants.KEY_RECENT_ADDED, true);
            } else {
                recordAction(9);
            }
            if (isSubscribe) {
                subscribeButton.setMyImageDrawable(327);
            } else {
                subscribeButton.setMyImageDrawable(8);
            }
            return isSubscribe;
        }
        return false;
    }

    private void showAdIfNeeded() {
        HandlerUtil.getHandler(AppContext.getContext()).post(new Runnable() {
            @Override
            public void run() {
                int rewardAllowed = 1;
                if (AdBrandManager.getInstance().rewardBean != null && AdBrandManager.getInstance().rewardBean.rewardType == 1) {
                    rewardAllowed = 0;
                }
                if (AdBrandManager.getInstance().clickCount == 1 && rewardAllowed != 0) {
                    if (RewardedAdManager.getInstance().isAdReady(VideoPlayerActivity.this)) {
                        setAutoPlay(VideoPlayerActivity.this, false);
                        RewardedAdManager.getInstance().showAd(VideoPlayerActivity.this, 5);
                        EventReporter.reportCountEvent(6);
                        return;
                    }
                    InterstitialAdManager2.getInstance().tryShowAd(AppContext.getContext(), null);
                } else {
                    InterstitialAdManager2.getInstance().tryShowAd(AppContext.getContext(), null);
                }
            }
        });

    }

    static boolean isAutoPlayAllowed(VideoPlayerActivity movieActivity) {
        return movieActivity.autoPlayAllowed;
    }

    static void setCurrentWord(VideoPlayerActivity movieActivity, String str) {
        movieActivity.currentWord = str;
    }

    static void scrollListPosition(VideoPlayerActivity movieActivity, RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, int i) {
        movieActivity.scrollListTo(recyclerView, linearLayoutManager, i);
    }

    private void saveProgress(String reason) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.equals("1", getDefaultType(VideoPlayerActivity.this))) {
                    if (seekBar.getProgress() > 0) {
                        HistoryItemBean videoDownBean = MovieDataManager.getInstance().findPlayHistory(getMovieId(VideoPlayerActivity.this));
                        if (videoDownBean != null) {
                            videoDownBean.playProgress = seekBar.getProgress();
                            videoDownBean.totalPlayProgress = seekBar.getMax();
                            MovieDataManager.getInstance().saveProgress(videoDownBean, true, false, reason);
                        }
                    }
                } else if (TextUtils.equals("2", getDefaultType(VideoPlayerActivity.this))) {
                    if (secondarySeekBar.getProgress() > 0) {
                        HistoryItemBean videoDownBean = MovieDataManager.getInstance().findPlayHistory(getMovieId(VideoPlayerActivity.this));
                        if (videoDownBean != null) {
                            videoDownBean.playProgress = secondarySeekBar.getProgress();
                            videoDownBean.totalPlayProgress = secondarySeekBar.getMax();
                            MovieDataManager.getInstance().saveProgress(videoDownBean, true, false, reason);
                        }
                    }
                }

            }
        });
    }

    private void showPlayerControls() {
        castingLayout.setVisibility(View.GONE);
        playerControls.setVisibility(View.VISIBLE);
        forwardButton.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        if (AdBrandManager.getInstance().loadBannerConfig() != null) {
            defaultBottomLayout.setVisibility(View.GONE);
            bannerAdLayout.setVisibility(View.VISIBLE);
        } else {
            defaultBottomLayout.setVisibility(View.VISIBLE);
            bannerAdLayout.setVisibility(View.GONE);
        }
        castToggleButton.setVisibility(View.VISIBLE);
        if ((Boolean) PrefsUtil.get(this, AppConstants.KEY_CAST_ICON, Boolean.TRUE)) {
            castToggleButton.setMyImageDrawable(234);
        }
        speedButton.setVisibility(View.VISIBLE);
        if (!(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                if (!DeviceInfo2.getBrand().toLowerCase().contains(StringResolver.resolve("", ""))) {
                    pipButton.setVisibility(View.VISIBLE);
                } else {
                    pipButton.setVisibility(View.GONE);
                }
            }
        }
    }

    static int getErrorCode(VideoPlayerActivity movieActivity) {
        return movieActivity.errorCode;
    }

    static void setCastReady(VideoPlayerActivity movieActivity, boolean z) {
        movieActivity.castReady = z;
    }

    static void appendWordList(VideoPlayerActivity movieActivity, List list, boolean z, boolean z2) {
        movieActivity.populateList(list, z, z2);
    }

    private int getScreenWidth() {
        return DeviceInfo2.getScreenWidth(this);
    }

    private void saveWatchRecord() {
        PlayerWrapper currentPlayer = player;
        if (currentPlayer != null && currentPlayer.getExoPlayer() != null) {
            AnalyticsTracker.trackCompletionRatio(player.getExoPlayer().getCurrentPosition(), player.getExoPlayer().getDuration());
        }
        AnalyticsTracker.trackElapsedTime(playStartTime);
        AnalyticsTracker.trackSecondSession(playStartTime);
    }

    private void showExitDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, StringResolver.getInstance().getString(705),
                StringResolver.getInstance().getString(713),
                StringResolver.getInstance().getString(701));
        confirmDialog.show();
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                retryLoad(VideoPlayerActivity.this);
                ClipUtil.openSettings(AppContext.getContext());
            }
        });
    }

    static LinearLayoutManager getListLayoutManager(VideoPlayerActivity movieActivity) {
        return movieActivity.layoutManager;
    }

    static void setDownloadsLoaded(VideoPlayerActivity movieActivity, boolean z) {
        movieActivity.isDownloadsLoaded = z;
    }

    static void showWordHint(VideoPlayerActivity movieActivity, String str) {
        movieActivity.switchSourceMode(str);
    }

    private int getScreenHeight() {
        return DeviceInfo2.getScreenHeight(this);
    }

    private void showLandscapeAd() {
        if (!(!AdBrandManager.getInstance().isAdShowEnabled() || controlsView.getVisibility() == View.VISIBLE || adBannerBlocked)) {
            boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (landscape) {
                bannerText.setOnClickListener(this);
                bannerIcon.setOnClickListener(this);
                bannerView.setVisibility(View.VISIBLE);
                EventReporter.reportLevelEvent(8);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bannerView.setVisibility(View.GONE);
                    }
                }, 10000L);
            }
        }
    }

    static long getBufferStart(VideoPlayerActivity movieActivity) {
        return movieActivity.bufferStart;
    }

    static void setAdRequested(VideoPlayerActivity movieActivity, boolean z) {
        movieActivity.adRequested = z;
    }

    static void setStatusText(VideoPlayerActivity movieActivity, String str) {
        movieActivity.reportPlayEvent(str);
    }

    private Disposable startProgressTimer() {
        return Observable.interval(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).filter(new Predicate<Long>() {
            @Override
            public boolean test(@io.reactivex.annotations.NonNull Long time) throws Exception {
                return isTimerRunning();
            }
        }).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long time) throws Exception {
                refreshSubtitles(VideoPlayerActivity.this);
            }
        });
    }

    private void reportPlayStats(int action, int extra) {
        PlayerWrapper currentPlayer = player;
        String duration;
        String position;
        if (currentPlayer != null && currentPlayer.getDuration() > 0L) {
            duration = "" + player.getDuration() / 1000L;
            position = "" + player.getCurrentPosition() / 1000L;
        } else {
            duration = "0";
            position = "0";
        }
        EventReporter.reportPlay(movieId, movieTitle, videoSource, action, "", "", 1, pageIndex, "", defaultType, extra, "", "", duration, position);
    }

    private void showLandscapePromoteDialog() {
        if (!landscapeDialogShown) {
            MovieDetailBean detail = movieDetail;
            if (detail != null && detail.data != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                MovieDetailBean.MovieDetailDataBean data = movieDetail.data;
                new PromoteDialog(activityContext, data.title, data.cover, new PromoteDialog.PromoteListener() {
                    @Override
                    public void onConfirm() {
                        EventReporter.reportClick(13, "", 0);
                        SongListUtil.shareMovie(getActivityContext(VideoPlayerActivity.this),
                                StringResolver.resolve("", ""),
                                getMovieId(VideoPlayerActivity.this), 13, movieTitle);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
                landscapeDialogShown = true;
                EventReporter.reportShow("13");
            }
        }
    }

    static boolean isShowingAd(VideoPlayerActivity movieActivity) {
        return movieActivity.showingAd;
    }

    static void setAdShowing(VideoPlayerActivity movieActivity, boolean z) {
        movieActivity.adShowing = z;
    }

    static boolean requestToggleRecent(VideoPlayerActivity movieActivity, int action) {
        return movieActivity.toggleRecent(action);
    }

    private void loadCollection() {
        collectionBean = null;
        ApiRequests.postStringOnlyFive(movieId, new ResultCallback() {
            @Override
            public void onSuccess(int code, String message) {
                System.out.println();
            }

            @Override
            public void onFailure(int code, String message) {
                setCollectionBean(VideoPlayerActivity.this, JsonUtils.fromJson(message, CollectionBean.class));
                if (getCollectionBean(VideoPlayerActivity.this) != null && getCollectionBean(VideoPlayerActivity.this).data != null && getCollectionBean(VideoPlayerActivity.this).data.size() > 0) {
                    try {
                        CollectionBean.CollectionItemBean collection = getCollectionBean(VideoPlayerActivity.this).data.get(0).cmlist.get(0);
                        ImageLoader.loadImage(AppContext.getContext(), collectionCover, collection.cover, R.drawable.poolsubscriptss);
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    /**
     * Shows or hides the ad entries and switches to the casting layout while a cast session is connected.
     */
    private void updateAdAndCastViews() {
        try {
            int networkType = NetworkUtils.getNetworkType(App.getInstance());
            int userLevel = AdBrandManager.getInstance().getUserLevel();
            if (userLevel < AdBrandManager.getInstance().requiredLevel) {
                floatAdIcon.setVisibility(View.INVISIBLE);
            } else {
                if (AdBrandManager.getInstance().isCastDisabled()) {
                    castButtonLayout.setVisibility(View.GONE);
                } else {
                    castButtonLayout.setVisibility(View.VISIBLE);
                }
                if (AdBrandManager.getInstance().isAdShowEnabled()) {
                    if (networkType != 2) {
                        floatAdIcon.setVisibility(View.VISIBLE);
                    } else {
                        floatAdIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    floatAdIcon.setVisibility(View.INVISIBLE);
                }
            }
            if (AdBrandManager.getInstance().getLevelByType(1) < AdBrandManager.getInstance().requiredLevel) {
                adEntryIcon.setVisibility(View.INVISIBLE);
                adEntryIconFull.setVisibility(View.INVISIBLE);
            } else if (AdBrandManager.getInstance().isAdShowEnabled()) {
                adEntryIcon.setVisibility(View.VISIBLE);
                adEntryIconFull.setVisibility(View.VISIBLE);
            } else {
                adEntryIcon.setVisibility(View.INVISIBLE);
                adEntryIconFull.setVisibility(View.INVISIBLE);
            }
            CastContext currentCastContext = castContext;
            if (currentCastContext != null) {
                if (currentCastContext.getCastState() == 1) {
                    castButtonLayout.setVisibility(View.VISIBLE);
                } else if (AdBrandManager.getInstance().isCastDisabled()
                        || userLevel < AdBrandManager.getInstance().requiredLevel) {
                    castButtonLayout.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(castContentId)) {
                Session session = castSession;
                if (session != null && session.isConnected()) {
                    if (!castContentId.contains(AppContext.getContext().getPackageName())) {
                        castingLayout.setVisibility(View.VISIBLE);
                        playerControls.setVisibility(View.GONE);
                        menuButton.setVisibility(View.GONE);
                        showCastingState();
                        return;
                    }
                    if (castReady) {
                        castingLayout.setVisibility(View.VISIBLE);
                        playerControls.setVisibility(View.GONE);
                        menuButton.setVisibility(View.GONE);
                        showCastingState();
                        return;
                    }
                } else {
                    castingLayout.setVisibility(View.GONE);
                    playerControls.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignored) {
        }
    }

    // ---- from MoviePlayerActivity.3.java ----

    private static final String BOARD_FLAG_HIDE = "2";
    private static final String BOARD_FLAG_SHOW = "1";
    View controllerView;
    RelativeLayout titleBar;
    ImageView lockImage;
    IconView controllerIcon;
    TextView castText;
    View castDeviceButton;
    ImageView menuImage;

    private void setupPlayback() {
        ViewUtils.load(movieId);
        if (!ViewUtils.isDisliked(movieId)) {
            dislikeVideo(1, movieId);
        } else {
            dislikeVideo(2, movieId);
        }
        if (ViewUtils.isRated(movieId)) {
            rateVideo(2, movieId);
        }
    }

    private void downloadMovie() {
        try {
            HistoryItemBean movieBean = new HistoryItemBean();
            movieBean.videofrom = 0;
            movieBean.movieId = this.movieId;
            movieBean.postUrl = movieDetail2.data.cover;
            movieBean.title = movieDetail2.data.title;
            if (MovieDataManager.getInstance().containsHistoryItem(movieBean.movieId)) {
                this.recordAction(67);
            } else {
                this.recordAction(66);
            }
            MovieDataManager.getInstance().saveHistoryItem(movieBean, true, false);
            boolean isInHistory = MovieDataManager.getInstance().containsHistoryItem(movieBean.movieId);
            if (isInHistory) {
                this.downloadLabel.setText(StringResolver.getInstance().getString(735));
                this.closeButton2.setMyImageDrawable(36);
                PrefsHelper.putBoolean(this, PrefKeys.KEY_LIST_ADDED, true);
                EventBus.getInstance().post(PrefKeys.EVENT_LIST_CHANGED);
            } else {
                this.downloadLabel.setText(StringResolver.getInstance().getString(735));
                this.closeButton2.setMyImageDrawable(268);
            }
        } catch (Exception ignored) {
        }
    }

    static MovieDetailBean getMovieDetail2(VideoPlayerActivity activity) {
        return activity.movieDetail2;
    }

    static void setPlaylistId(VideoPlayerActivity activity, String id) {
        activity.playlistId = id;
    }

    static void startPlayWithUnlock(VideoPlayerActivity activity, String value) {
        activity.playWithUnlock(value);
    }

    private void setupCast() {
        try {
            if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this) == 0) {
                CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), castButton);
                CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), castButton2);
                sessionManager = (castContext = CastContext.getSharedInstance(this)).getSessionManager();
                castStateListener = new CastStateListener() {
                    @Override
                    public void onCastStateChanged(int state) {
                        handlePlaybackEnd(VideoPlayerActivity.this);
                        // State 1 means no cast devices are available.
                        if (state != 1) {
                            castButton.setVisibility(View.VISIBLE);
                        }
                    }
                };
                castButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventReporter.reportClick(getMovieId(VideoPlayerActivity.this), movieTitle,
                                getMediaType(VideoPlayerActivity.this), 14, "", "", 1, 0, "");
                        getCastContext(VideoPlayerActivity.this).getCastState();
                    }
                });
                if (castText != null) {
                    castText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EventReporter.reportClick(getMovieId(VideoPlayerActivity.this), movieTitle,
                                    getMediaType(VideoPlayerActivity.this), 72, "", "", 1, 0, "");
                            hideSeekPreview(VideoPlayerActivity.this);
                        }
                    });
                }
                if (sessionManager.getCurrentCastSession() != null && sessionManager.getCurrentCastSession().isConnected()) {
                    if (controllerView != null) {
                        controllerView.setVisibility(View.GONE);
                        controllerIcon.setVisibility(View.GONE);
                    }
                }
                if (castDeviceButton != null) {
                    castDeviceButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getCastContext(VideoPlayerActivity.this) != null) {
                                if (getCastContext(VideoPlayerActivity.this).getCastState() == 1) {
                                    new CastChoiceDialog(VideoPlayerActivity.this, "0").show();
                                    return;
                                }
                                CastDeviceActivity.start(VideoPlayerActivity.this, 22);
                            }
                        }
                    });
                }
            }
        } catch (Exception ignored) {
        }
    }

    static String getMovieId(VideoPlayerActivity activity) {
        return activity.movieId;
    }

    static void setCastSession(VideoPlayerActivity activity, CastSession session) {
        activity.castSession = session;
    }

    static void callShowQualityDialog(VideoPlayerActivity activity) {
        activity.showQualityDialog();
    }

    private void applyVideoInfo(MovieDetailBean bean) {
        if (bean.data != null) {
            MovieDetailBean.MovieDetailDataBean dataInfo = bean.data;
            if (dataInfo.quality != null &&
                    !TextUtils.equals(dataInfo.quality, "") &&
                    !PrefsHelper.getBoolean(this, dataInfo.id, false)) {
                qualityDialog = ActionDialog.create(this, 0,
                        1, dataInfo.title);

                if (qualityDialog != null) {
                    qualityDialog.setListener(new ActionDialog.ActionDialogListener() {
                        @Override
                        public void onAction() {

                            if (HomeFeedFragment.userProfile != null && HomeFeedFragment.userProfile.getCldata() != null) {

                                ButtonListDialog c3Dialog = new ButtonListDialog(VideoPlayerActivity.this,
                                        HomeFeedFragment.userProfile.getCldata(), false,
                                        "4");
                                VideoPlayerActivity.setPlayerDialog(VideoPlayerActivity.this, c3Dialog);
                                VideoPlayerActivity.getPlayerDialog(VideoPlayerActivity.this).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        VideoPlayerActivity.setDialogShowing(VideoPlayerActivity.this, false);
                                        resumePlayback();
                                    }
                                });
                                VideoPlayerActivity.getPlayerDialog(VideoPlayerActivity.this).show();
                                VideoPlayerActivity.setDialogShowing(VideoPlayerActivity.this, true);

                            }
                        }
                    });
                    qualityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (VideoPlayerActivity.getPlayerDialog(VideoPlayerActivity.this) != null && VideoPlayerActivity.getPlayerDialog(VideoPlayerActivity.this).isShowing()) {
                                return;
                            }
                            VideoPlayerActivity.setDialogShowing(VideoPlayerActivity.this, false);
                            resumePlayback();
                        }
                    });
                    autoNext = true;
                    qualityDialog.show();
                    EventReporter.reportDialogShow("" + sourceType);
                    PrefsHelper.putBoolean(this, dataInfo.id, true);

                }

            }
        }
        this.lastScrollKey = getAdFlag();
        this.videoInfo = bean.data.sidebar;
        if (TextUtils.equals(bean.data.quality, StringResolver.resolve("", ""))) {
            if (PrefsHelper.getBoolean(appContext, PrefKeys.KEY_QUALITY_TIP + movieId, false)) {
                showHint();
            }
            if (!PrefsHelper.getBoolean(appContext, PrefKeys.KEY_QUALITY_TIP + movieId, false)) {
                PrefsHelper.putBoolean(appContext, PrefKeys.KEY_QUALITY_TIP + movieId, true);
                pausePlayback();
                commentCount = "1";
                moreDialog = new BannerAdDialog(appContext,
                        getResources().getConfiguration().orientation,
                        new BannerAdDialog.DialogActionListener() {
                    @Override
                    public void onConfirmClicked() {
                        resumePlayback();
                        updateGestureBars(VideoPlayerActivity.this, 61, getPopupAd(VideoPlayerActivity.this).isChecked() ? 1 : 2);
                    }

                    @Override
                    public void onLaterClicked() {
                        resumePlayback();
                        updateGestureBars(VideoPlayerActivity.this, 62, getPopupAd(VideoPlayerActivity.this).isChecked() ? 1 : 2);
                    }

                    @Override
                    public void onCancelClicked() {
                        GuideActivity.launch(getAppContext(VideoPlayerActivity.this), "1",
                                StringResolver.resolve("", ""), StringResolver.resolve("", ""), "1", "1", StringResolver.resolve("", ""));
                        VideoPlayerActivity.updateGestureBars(VideoPlayerActivity.this, 63, getPopupAd(VideoPlayerActivity.this).isChecked() ? 1 : 2);
                    }
                });
                moreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (getPopupAd(VideoPlayerActivity.this).isChecked()) {
                            if (ClipUtil.isEnabled(VideoPlayerActivity.this)) {
                                retryLoad(VideoPlayerActivity.this);
                                return;
                            }
                            resumeAfterAd(VideoPlayerActivity.this);
                        }
                    }
                });
                moreDialog.show();
            }
        }

        movieTitle = bean.data.title;
        durationView.setText(movieTitle);
        if (MovieDataManager.getInstance().containsRecentMovie(movieId)) {
            this.captionButton.setMyImageDrawable(327);
        } else {
            this.captionButton.setMyImageDrawable(8);
        }
        saveWatchHistory();

        ArrayList<DetailItemBean> beans = new ArrayList<>();
        DetailItemBean bean1 = new DetailItemBean();
        bean1.type = 8;
        bean1.movieDetailBean = bean;
        beans.add(bean1);
        List<ModuleBean> list = bean.data_3;
        String secname = StringResolver.resolve("", "");
        if (this.categoryKeys != null && categoryKeys.size() > 0) {
            String key = categoryKeys.get(0);
            secname = StringResolver.resolve("", "").equals(key)
                    ? StringResolver.resolve("", "")
                    : StringResolver.resolve("", "").equals(key)
                    ? StringResolver.resolve("", "")
                    : StringResolver.resolve("", "").equals(key)
                    ? StringResolver.resolve("", "") : secname;
            if (StringResolver.resolve("", "").equals(key)) {
                secname = StringResolver.resolve("", "");
            } else if (StringResolver.resolve("", "").equals(key)) {
                secname = StringResolver.resolve("", "");
            } else if (StringResolver.resolve("", "").equals(key)) {
                secname = StringResolver.resolve("", "");
            }
        }
        String flag_b = "2";
        String flag_c = "2";
        String flag_d = "2";
        if (list != null && list.size() > 0) {
            for (ModuleBean bean2 : list) {
                if (bean2.getData() == null) {
                    continue;
                }
                if (TextUtils.equals(bean2.getModule_key(), StringResolver.resolve("", ""))) {
                    flag_d = "1";
                } else if (TextUtils.equals(bean2.getModule_key(), StringResolver.resolve("", ""))) {
                    autoPlay3 = true;
                    flag_c = "1";
                } else if (TextUtils.equals(bean2.getModule_key(), StringResolver.resolve("", ""))) {
                    flag_b = "1";
                }
                if (!TextUtils.equals(bean2.getModule_key(), StringResolver.resolve("", ""))
                        && (!StringResolver.resolve("", "").equals(bean2.getSecname())
                        || secname.equals(bean2.getSecname()))
                        && (!StringResolver.resolve("", "").equals(bean2.getSecname())
                        || secname.equals(bean2.getSecname()))
                        && (!StringResolver.resolve("", "").equals(bean2.getSecname())
                        || secname.equals(bean2.getSecname()))) {
                    DetailItemBean sectionHeader = new DetailItemBean();
                    sectionHeader.type = 3;
                    sectionHeader.mlist_id = bean2.getPlaylist_key();
                    sectionHeader.videoType = bean2.getInfo_type();
                    sectionHeader.data_type = bean2.getData_type();
                    sectionHeader.secdisplayname = bean2.getName();
                    sectionHeader.secname = bean2.getSecname();
                    if (TextUtils.equals("1", bean2.getSeeall())) {
                        sectionHeader.moreTitle = bean2.getSeeall_value();
                    }
                    beans.add(sectionHeader);
                    DetailItemBean item = new DetailItemBean();
                    if (TextUtils.equals(bean2.getModule_key(), StringResolver.resolve("", ""))) {
                        castDeviceNameText = bean2.getPlaylist_key();
                        item.type = 9;
                    } else if (TextUtils.equals(bean2.getModule_key(), StringResolver.resolve("", ""))
                            || TextUtils.equals(bean2.getModule_key(), StringResolver.resolve("", ""))
                            || TextUtils.equals(bean2.getModule_key(), StringResolver.resolve("", ""))) {
                        try {
                            item.cldata = bean.mt.cldata;
                            int flag = 1;
                            if (this.categoryKeys != null && categoryKeys.size() > 0) {
                                String key = categoryKeys.get(0);
                                if (TextUtils.equals(key, StringResolver.resolve("", ""))) {
                                    item.cldata = bean.mu.cldata;
                                    flag = 2;
                                } else if (TextUtils.equals(key, StringResolver.resolve("", ""))) {
                                    item.cldata = bean.mg.cldata;
                                    flag = 3;
                                }
                            }
                            EventReporter.reportSection("8", flag + "");
                        } catch (Exception ignored) {
                        }
                        item.type = 0;
                    } else {
                        item.type = 0;
                    }
                    item.mlist_id = bean2.getPlaylist_key();
                    item.secdisplayname = bean2.getName();
                    item.secname = bean2.getSecname();
                    item.videoType = bean2.getInfo_type();
                    if (TextUtils.equals("1", bean2.getSeeall())) {
                        item.moreTitle = bean2.getSeeall_value();
                    }
                    item.display_type = bean2.getDisplay_type();
                    item.data_type = bean2.getData_type();
                    item.featureData = (List) bean2.getData();
                    item.moreflag = bean2.getModule_key();
                    beans.add(item);
                }
            }
        }

        EventReporter.reportDetail(sourceType, movieId, bean.data.title,
                "", "", 1,
                accountId,
                subtitleSource,
                TextUtils.isEmpty(bean.data.board_id_1) ? BOARD_FLAG_HIDE : BOARD_FLAG_SHOW,
                bean.data.board, bean.data.board_id_2,
                commentCount,
                lastScrollKey,
                TextUtils.isEmpty(castDeviceNameText) ? "0" : "1",
                flag_c, flag_d, flag_b, 0);
        bindContent(beans, bean);
        actionPanel.setVisibility(View.GONE);

        boolean y = MovieDataManager.getInstance().containsHistoryItem(movieId);
        if (y) {
            downloadLabel.setText(StringResolver.getInstance().getString(735));
            closeButton2.setMyImageDrawable(36);

        } else {
            downloadLabel.setText(StringResolver.getInstance().getString(735));
            closeButton2.setMyImageDrawable(268);

        }
    }

    // ---- from MoviePlayerActivity.4.java ----
    View landscapeControls;
    View reloadButton;
    View bottomView;
    private CommentListAdapter listAdapter;
    private ImageView posterImage;
    TextView tipText;
    float volumeLevel;
    private int gestureMode;
    MediaRouteButton castRouteButton;
    boolean isFullScreen;
    TypeTextView typeHintView;
    private String sourceTag;
    LinearLayout downloadStatusLayout;
    private String fallbackUrl;
    FrameLayout detailContainer;
    private String preferredLang;
    private String trailerUrl;
    boolean typeHintShown = false;
    private int typeHintBottomMargin = 0;
    private int subtitleStatus = 0;
    private String playingUrl = "";
    private boolean hasFallbackUrl = false;
    private long sourceMode = 0;
    private String contentType = "2";
    List<String> tips = new ArrayList<>();
    private int tipIndex = 0;

    private void showTypeHint(boolean show) {
        typeHintShown = true;
        typeHintView.setVisibility(View.VISIBLE);
        if (typeHintBottomMargin == 0) {
            typeHintBottomMargin = ((LinearLayout.LayoutParams) typeHintView.getLayoutParams()).bottomMargin;
        }
        if (show) {
            typeHintView.startTyping(StringResolver.getInstance().getString(772));
        } else {
            typeHintView.startTyping(StringResolver.getInstance().getString(191));
        }
        typeHintView.setOnTypeViewListener(new TypeTextView.OnTypeViewListener() {
            @Override
            public void onTypeFinished() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (typeHintView != null)
                            typeHintView.setVisibility(View.GONE);
                    }
                }, 3000);

            }
        });
    }

    static boolean isBuffering(VideoPlayerActivity activity) {
        return activity.buffering;
    }

    static String getStreamUrl(VideoPlayerActivity activity) {
        return activity.streamUrl;
    }

    static void setPopupWindow(VideoPlayerActivity activity, SharePopupWindow popupWindow) {
        activity.popupWindow = popupWindow;
    }

    static void runDownloadMovie(VideoPlayerActivity activity) {
        activity.downloadMovie();
    }

    private void initDownloadManager() {
        downloadManager = new DownloadHelper(App.getInstance());
        downloadManager.setOnComplete(integer -> {
            try {
                AnalyticsTracker.logBasicEvents();
            } catch (Exception e) {
            }
        });
        downloadManager.attachTo(this);
    }

    private void loadEpisodes() {
        EventReporter.reportDetailedPlayAd(movieId, movieTitle, sourceType, 41, "","",1,0,"","1",
                playlistId, searchQuery);
        loadingLayout.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
        contentFrame.setVisibility(View.VISIBLE);

        ApiRequests.requestTabConfig(pageKey, searchQuery, true, new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                loadingLayout.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(int code, String msg) {
                ChannelConfBean bean2 = JsonUtils.fromJson(msg, ChannelConfBean.class);
                if (bean2 != null && bean2.getConf() != null) {
                    Iterator<ChannelConfBean.ConfBean> iterator = bean2.getConf().iterator();

                    while (iterator.hasNext()) {
                        ChannelConfBean.ConfBean bean3 = iterator.next();
                        loadingLayout.setVisibility(View.GONE);
                        if (TextUtils.equals(getVideoId(VideoPlayerActivity.this), bean3.getId())) {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.rl_aHZ0, CategoryTabFragment.newInstance(getMovieId(VideoPlayerActivity.this), movieTitle,
                                    getVideoId(VideoPlayerActivity.this), getSeriesName(VideoPlayerActivity.this),
                                    mediaType, true, bean2.getData(), bean3.getSub()));
                            transaction.commit();
                            break;
                        }
                    }
                }

            }
        });
    }

    static String getContentType(VideoPlayerActivity activity) {
        return activity.contentType;
    }

    static String getDefaultType(VideoPlayerActivity activity) {
        return activity.defaultType;
    }

    static void setPosterImage(VideoPlayerActivity activity, ImageView view) {
        activity.posterImage = view;
    }

    static void runUpdateProgress(VideoPlayerActivity activity) {
        activity.updateProgress();
    }

    private void showHint() {
        hintText.setVisibility(View.VISIBLE);
        if(hintBottomMargin==0){
            hintBottomMargin = ((LinearLayout.LayoutParams)hintText.getLayoutParams()).bottomMargin;
        }

        hintText.setText(SpanUtils.buildText(getResources().getColor(R.color.fl_asr),StringResolver.getInstance().getString(1069),StringResolver.getInstance().getString(1049)));

        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (hintText != null)
                    hintText.setVisibility(View.GONE);
            }
        }, 5000);
    }

    static String getCachedUrl(VideoPlayerActivity activity) {
        return activity.cachedUrl;
    }

    static int getPlaySource(VideoPlayerActivity activity) {
        return activity.playSource;
    }

    static void setBufferStartTime(VideoPlayerActivity activity, long time) {
        activity.bufferStartTime = time;
    }

    private void reloadSource(String source, int index) {
        retryCount++;
        reloadButton.setVisibility(View.GONE);
        loadMovieSource(source);
    }

    private void lockPlaylist() {
        setPlaylistLocked(true);
    }

    static int getGestureMode(VideoPlayerActivity activity) {
        return activity.gestureMode;
    }

    static CommentListAdapter getListAdapter(VideoPlayerActivity activity) {
        return activity.listAdapter;
    }

    static void setSubtitleStatus(VideoPlayerActivity activity, int status) {
        activity.subtitleStatus = status;
    }

    private void addToDownloads() {
        if (movieDetail == null) return;
        DownloadBean dwLoadEntry = new DownloadBean();
        dwLoadEntry.setMovie_id(movieId);
        dwLoadEntry.videofrom = 0;
        dwLoadEntry.setVideoType(StringResolver.getTypeName("",""));

        MovieDetailBean.MovieDetailDataBean data = movieDetail.data;
        dwLoadEntry.downPosterUrl = data.cover;
        String fileName = data.title;
        if (fileName.contains(":")) {
            fileName = fileName.replace(":", " ");
        }

        dwLoadEntry.setFileName(fileName);
        dwLoadEntry.setTitle(movieDetail.data.title);
        boolean added = MovieDataManager.getInstance().addDownload(dwLoadEntry, this);
        if (!isAudioOnly) {
            if (added) {
                downloadStatusText.setText(StringResolver.getInstance().getString(126));
            } else {
                downloadStatusText.setText(StringResolver.getInstance().getString(70));
            }
            downloadStatusLayout.setVisibility(View.VISIBLE);
            hideHintLater();
        }
    }

    private boolean isPlayLockPassed() {
        return exitOnBack && isAudioReady ;
    }

    private void showCastPanel() {
        bannerLayout.setVisibility(View.VISIBLE);
        castControls.setVisibility(View.GONE);
        adBannerButton.setVisibility(View.GONE);
        pausePlayback();
    }

    static String getQualityLevel(VideoPlayerActivity activity) {
        return activity.qualityLevel;
    }

    static int getLastState(VideoPlayerActivity activity) {
        return activity.lastState;
    }

    static void setCastState(VideoPlayerActivity activity, int state) {
        activity.castState = state;
    }

    private void showNextTip() {
        if (tips.size() > 0) {
            if (tipIndex < tips.size()) {
                tipText.setText(tips.get(tipIndex));
            } else {
                tipText.setText(tips.get(tipIndex % tips.size()));
            }
            tipIndex++;
        }
    }

    private void loadSource(String videoId) {
        List<DownloadBean> records = DbManager.getDatabase()
                .query(QueryBuilder.create(DownloadBean.class).whereIn("movie_id", movieId));
        if (records != null && records.size() > 0 && records.get(0).type == 6) {
            // the movie service records the finished file under address
            String path = records.get(0).local_address != null ? records.get(0).local_address : records.get(0).getAddress();
            File f = new File(path);
            if (f.exists()) {
                playSource = 2;
                sourceMode = 1;
                isDownloadedSource = true;
                loadingBar.setVisibility(View.GONE);
                playMovie(path, videoId, 0);
                fetchVideoDetail(videoId);
            } else {
                playSource = 1;
                loadingBar.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.VISIBLE);
                sourceMode = 2;
                isDownloadedSource = false;
                fetchVideoDetail(videoId);
            }
            DownloadBean downloadBean = records.get(0);
            HistoryItemBean dwLoadEntry = new HistoryItemBean();
            dwLoadEntry.movieId = downloadBean.getMovie_id();
            dwLoadEntry.postUrl = downloadBean.downPosterUrl;
            dwLoadEntry.title = downloadBean.title;
            dwLoadEntry.rate = "0";
            dwLoadEntry.videofrom = 0;
            MovieDataManager.getInstance().saveProgress(dwLoadEntry, false, false, "0");
        } else if (hasFallbackUrl && !TextUtils.isEmpty(fallbackUrl)) {
            playSource = 1;
            playingUrl = fallbackUrl;
            loadingBar.setVisibility(View.GONE);
            playMovie(fallbackUrl, videoId, 1);
            sourceMode = 2;
            isDownloadedSource = false;
            fetchVideoDetail(videoId);
        } else {
            playSource = 1;
            loadingBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            sourceMode = 2;
            isDownloadedSource = false;
            fetchVideoDetail(videoId);
        }
    }

    private void playOrCast(int mode) {
        if (sourceMode == 1) {
            if (mode == 0) {
                return;
            } else if (mode == 1) {
                if (!TextUtils.isEmpty(cachedUrl)) {
                    showPlayerControls();
                    return;
                }
            } else if (mode == 2) {
                if (!TextUtils.isEmpty(cachedUrl)) {
                    showPlayerControls();
                    togglePanel();
                    return;
                }
            }
        }
        Session session = castSession;
        if (session != null && session.isConnected()) {
            showCastPanel();
        } else {
            showPlayerControls();
        }
    }

    static int getClarityIndex(VideoPlayerActivity activity) {
        return activity.clarityIndex;
    }

    static PlayerWrapper getPlayer(VideoPlayerActivity activity) {
        return activity.player;
    }

    static void runReloadSource(VideoPlayerActivity activity, String source, int index) {
        activity.reloadSource(source, index);
    }

    private void castMedia() {
        String mUrl = sourceMode == 1 ? cachedUrl : streamUrl;
        if (!TextUtils.isEmpty(mUrl)) {
            if (castSession == null) {
                castSession = sessionManager.getCurrentCastSession();
            }
            if (castSession != null) {
                final RemoteMediaClient client = castSession.getRemoteMediaClient();
                if (client != null) {
                    long pos = (player == null) ? fallbackPosition : player.getCurrentPosition();
                    com.google.android.gms.cast.MediaMetadata metadata = new com.google.android.gms.cast.MediaMetadata(com.google.android.gms.cast.MediaMetadata.MEDIA_TYPE_MOVIE);
                    metadata.putString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE, movieTitle);
                    if (movieDetail!=null && movieDetail.data !=null && !TextUtils.isEmpty(movieDetail.data.cover)) {
                        metadata.addImage(new WebImage(Uri.parse(movieDetail.data.cover)));
                    }
                    MediaInfo mediaInfo = new MediaInfo.Builder(mUrl).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                            .setContentType(StringResolver.getTypeName("",""))
                            .setMetadata(metadata)
                            .build();
                    client.registerCallback(new RemoteMediaClient.Callback() {
                        @Override
                        public void onStatusUpdated() {
                            setCasting(VideoPlayerActivity.this,true);
                            Intent intent = new Intent(VideoPlayerActivity.this, CastPlayerActivity.class);
                            startActivity(intent);
                            client.unregisterCallback(this);
                        }
                    });
                    client.load(new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(true).setCurrentTime(pos).build());
                }
            }
        }
    }

    private void togglePanel() {
        if (overlayView.getVisibility() == View.VISIBLE) {
            overlayView.setVisibility(View.GONE);
            setControlMargins(0);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeControls.setVisibility(View.GONE);
                setAdVisible(false);
                dismissPopup();
            }
        } else {
            showNextTip();
            setControlMargins(1);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeControls.setVisibility(View.VISIBLE);
                setAdVisible(true);
                showRecommendedAd();
            }

            overlayView.setVisibility(View.VISIBLE);
            restartHideControlsTimer();
        }
    }

    static Context getActivityContext(VideoPlayerActivity activity) {
        return activity.context;
    }

    static int getCastMode(VideoPlayerActivity activity) {
        return activity.castMode;
    }

    static void runHideAds(VideoPlayerActivity activity) {
        activity.hideAds();
    }

    private void finishDeviceDiscovery() {
        HandlerUtil.getHandler(this).postDelayed(new Runnable() {
            @Override
            public void run() {
                DiscoveryManager.getInstance().stop();
                if (connectedDevices.isEmpty()) {
                    return;
                }
                DeviceSelectionUtils.classifyDevices(connectedDevices, new DeviceSelectionUtils.SelectionCallback() {
                    @Override
                    public void onResult(int result, List<ConnectableDevice> devices) {
                        if (result != 1) {
                            if (result != 2) {
                                return;
                            }
                            showDevicePicker(VideoPlayerActivity.this);
                            return;
                        }
                        connectToDevice(VideoPlayerActivity.this);
                    }
                });
            }
        }, 6000);
    }

    private void loadSubtitles(boolean needResp) {
        autoSelectSubtitle = (Boolean) PrefsUtil.getValue(this, AppConstants.KEY_AUTO_SUBTITLE, Boolean.TRUE);
        preferredLang = (String) PrefsUtil.getValue(this, AppConstants.KEY_SUBTITLE_LANG, "");
        ApiRequests.requestSubtitles(movieId, "1", new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                loadingLayout.setVisibility(View.GONE);
                subtitleText.setVisibility(View.GONE);

                if (needResp) {
                    if (statusCode == 404 && response.equals("fail")) {
                        setSubtitleStatus(VideoPlayerActivity.this, 2);
                        ToastUtils.show(StringResolver.getInstance().getString(278));
                    } else {
                        ToastUtils.show(StringResolver.getInstance().getString(466));
                    }
                }
                System.out.println();
            }

            @Override
            public void onFailure(int statusCode, String response) {
                setSubtitleStatus(VideoPlayerActivity.this, 1);
                setSubtitleBean(VideoPlayerActivity.this, JsonUtils.fromJson(response, SubtitleListBean.class));

                try {
                    Collections.sort(getSubtitleBean(VideoPlayerActivity.this).data.subtitle, new Comparator<SubtitleListBean.MovieSubittleInfoBean2>() {
                        @Override
                        public int compare(SubtitleListBean.MovieSubittleInfoBean2 o1, SubtitleListBean.MovieSubittleInfoBean2 o2) {
                            if (o1.l_display.compareTo(o2.l_display) > 0)
                                return 1;
                            else
                                return -1;
                        }
                    });
                } catch (Exception e) {
                }
                if (autoSelectSubtitle) {
                    boolean foundPreferred = false;
                    String currentLang = AppInfoHelper.getLanguage2();
                    SubtitleListBean.MovieSubittleInfoBean2 bean2 = null;
                    for (SubtitleListBean.MovieSubittleInfoBean2 bean : getSubtitleBean(VideoPlayerActivity.this).data.subtitle) {
                        if (!bean.isSclect && !TextUtils.isEmpty(getPreferredLang(VideoPlayerActivity.this)) &&
                                TextUtils.equals(getPreferredLang(VideoPlayerActivity.this), bean.lang)) {
                            foundPreferred = true;
                            bean2 = bean;
                            break;
                        }
                    }
                    if (!foundPreferred) {
                        for (SubtitleListBean.MovieSubittleInfoBean2 bean : getSubtitleBean(VideoPlayerActivity.this).data.subtitle) {
                            if (!bean.isSclect) {
                                if (bean.l_short != null && bean.l_short.equals(currentLang)) {
                                    bean2 = bean;
                                    break;
                                }
                                if (bean.l_short != null && bean.l_short.equals(AppInfoHelper.getLanguage2())) {
                                    bean2 = bean;
                                    continue;
                                }
                                if (loadingLayout != null) {
                                    loadingLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    if (bean2 != null) {
                        bean2.isSclect = true;
                        applySubtitleInfo(VideoPlayerActivity.this, bean2, needResp);
                    }
                }
            }
        });
    }

    private void showDetailFragment(final MovieDetailBean movieDetailInfoBean) {
        try {
            if (detailFragment == null) {
                detailFragment = DetailFragment.newInstance(movieDetailInfoBean);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fl_aeh0, detailFragment);
                transaction.commitAllowingStateLoss();
            }
            if (detailContainer != null) {
                bottomView.setVisibility(View.VISIBLE);
                detailContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception exception) {

        }

    }

    // accessors the moved code reaches fields through
    static Context getAppContext(VideoPlayerActivity activity) {
        return activity.appContext;
    }

    static boolean getCastReady(VideoPlayerActivity activity) {
        return activity.castReady;
    }

    static CollectionBean getCollectionBean(VideoPlayerActivity activity) {
        return activity.collectionBean;
    }

    static CommentListAdapter getCommentAdapter(VideoPlayerActivity activity) {
        if (activity.commentAdapter == null && activity.episodeFragment != null) {
            activity.commentAdapter = activity.episodeFragment.getAdapter();
        }
        return activity.commentAdapter;
    }

    static int getCommentPage(VideoPlayerActivity activity) {
        return activity.commentPage;
    }

    static CommentSharePopup getCommentPopup(VideoPlayerActivity activity) {
        return activity.commentPopup;
    }

    static String getCommentTotal(VideoPlayerActivity activity) {
        return String.valueOf(activity.commentTotal);
    }

    static void setCommentTotal(VideoPlayerActivity activity, String total) {
        activity.commentTotal = parseNumber(total);
    }

    static int getCurrentIndex(VideoPlayerActivity activity) {
        return activity.currentIndex;
    }

    static String getEpisodeTitle(VideoPlayerActivity activity) {
        return activity.episodeTitle;
    }

    static HighClassifyDialog getInterstitialDialog(VideoPlayerActivity activity) {
        return activity.interstitialDialog;
    }

    static long getLoadStartTime(VideoPlayerActivity activity) {
        return activity.loadStartTime;
    }

    static android.media.MediaPlayer getMediaPlayer(VideoPlayerActivity activity) {
        return activity.mediaPlayer;
    }

    static int getMediaType(VideoPlayerActivity activity) {
        return parseNumber(activity.mediaType);
    }

    static int getPlayCount(VideoPlayerActivity activity) {
        return activity.playCount;
    }

    static int getPlayMode(VideoPlayerActivity activity) {
        return parseNumber(activity.playMode);
    }

    private static int parseNumber(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String getPreferredLang(VideoPlayerActivity activity) {
        return activity.preferredLang;
    }

    static ListPopupDialog getQualityPopup(VideoPlayerActivity activity) {
        return activity.qualityPopup;
    }

    static int getRetryCount(VideoPlayerActivity activity) {
        return activity.retryCount;
    }

    static int getSourceType(VideoPlayerActivity activity) {
        return activity.sourceType;
    }

    static ListPopupDialog getSpeedPopup(VideoPlayerActivity activity) {
        return activity.speedPopup;
    }

    static SubtitleListBean getSubtitleBean(VideoPlayerActivity activity) {
        return activity.subtitleBean;
    }

    static List<Subtitle> getSubtitleLines(VideoPlayerActivity activity) {
        return activity.subtitleLines;
    }

    static long getSubtitleOffset(VideoPlayerActivity activity) {
        return activity.subtitleOffset;
    }

    static void setAdPending(VideoPlayerActivity activity, boolean value) {
        activity.adPending = value;
    }

    static void setAutoPlay(VideoPlayerActivity activity, boolean value) {
        activity.autoPlay = value;
    }

    static void setBannerReady(VideoPlayerActivity activity, boolean value) {
        activity.bannerReady = value;
    }

    static void setCollectionBean(VideoPlayerActivity activity, CollectionBean value) {
        activity.collectionBean = value;
    }

    static void setCurrentIndex(VideoPlayerActivity activity, int value) {
        activity.currentIndex = value;
    }

    static void setSubtitleOffset(VideoPlayerActivity activity, long value) {
        activity.subtitleOffset = value;
    }

    // ---- members the slices call that none of them declares ----
    private boolean homeKeyPressed;
    private boolean adDialogClosed;
    private boolean tipClicked;

    static void applyFirstOption(VideoPlayerActivity activity) {
        activity.playOrCast(1);
    }

    static void applySecondOption(VideoPlayerActivity activity) {
        activity.playOrCast(2);
    }

    static void refreshOptionState(VideoPlayerActivity activity) {
        activity.updateAdAndCastViews();
    }

    static void applyLandscape(VideoPlayerActivity activity, boolean autoMode) {
        activity.setupSubtitles(autoMode);
    }

    static void applySubtitle(VideoPlayerActivity activity, SubtitleListBean.MovieSubittleInfoBean2 item, boolean autoMode) {
        activity.loadSubtitleFile(item, autoMode);
    }

    static void applySubtitleInfo(VideoPlayerActivity activity, SubtitleListBean.MovieSubittleInfoBean2 item, boolean autoMode) {
        activity.loadSubtitleFile(item, autoMode);
    }

    static List getChannelTitles(VideoPlayerActivity activity) {
        return activity.categoryKeys;
    }

    static CommentListAdapter getCommentFragment(VideoPlayerActivity activity) {
        return activity.commentAdapter;
    }

    static String getCurrentTitle(VideoPlayerActivity activity) {
        return activity.videoUrl;
    }

    static String getVideoKey(VideoPlayerActivity activity) {
        return activity.videoUrl;
    }

    static int getEntryType(VideoPlayerActivity activity) {
        return activity.retryCount;
    }

    static Context getHostContext(VideoPlayerActivity activity) {
        return activity.appContext;
    }

    static int getLoginAction(VideoPlayerActivity activity) {
        return activity.bufferPercent2;
    }

    static String getPendingComment(VideoPlayerActivity activity) {
        return activity.commentText;
    }

    static void setPendingComment(VideoPlayerActivity activity, String text) {
        activity.commentText = text;
    }

    static long getPlayType(VideoPlayerActivity activity) {
        return activity.sourceMode;
    }

    static String getPrimaryUrl(VideoPlayerActivity activity) {
        return activity.playingUrl;
    }

    static String getSecondaryUrl(VideoPlayerActivity activity) {
        return activity.fallbackUrl;
    }

    static ButtonListDialog getPlayerDialog(VideoPlayerActivity activity) {
        return activity.buttonListDialog;
    }

    static void setPlayerDialog(VideoPlayerActivity activity, ButtonListDialog dialog) {
        activity.buttonListDialog = dialog;
    }

    static void setDialogShowing(VideoPlayerActivity activity, boolean showing) {
        activity.qualityDialogShown = showing;
    }

    static BannerAdDialog getPopupAd(VideoPlayerActivity activity) {
        return activity.moreDialog;
    }

    static String getQualityValue(VideoPlayerActivity activity) {
        return activity.qualityType;
    }

    static String getRemoteUrl(VideoPlayerActivity activity) {
        return activity.castUrl;
    }

    static int getRetryCount2(VideoPlayerActivity activity) {
        return activity.retryTimes;
    }

    static long getSeekBase(VideoPlayerActivity activity) {
        return activity.lastCheckTime;
    }

    static String getSourceId(VideoPlayerActivity activity) {
        return activity.sourceTag;
    }

    static boolean isDetailMode(VideoPlayerActivity activity) {
        return activity.isDownloadedPlay;
    }

    static boolean isX2Flag(VideoPlayerActivity activity) {
        return activity.adLoaded;
    }

    static boolean isPipRequested(VideoPlayerActivity activity) {
        return activity.pipFromButton;
    }

    static String getTabKey(VideoPlayerActivity activity) {
        return activity.currentWord;
    }

    private void handlePendingAd(int reason) {
        if (adPending) {
            adPending = false;
            showAdIfNeeded();
        }
    }

    static void handlePlaybackEnd(VideoPlayerActivity activity) {
        activity.updateAdAndCastViews();
    }

    static void hasPlayedSource(VideoPlayerActivity activity, String reason) {
        activity.saveProgress(reason);
    }

    static boolean hasSubtitle(VideoPlayerActivity activity) {
        return activity.subtitleReady;
    }

    private void hideAdBanner() {
        hideBannerContainer();
    }

    static void hideSeekPreview(VideoPlayerActivity activity) {
        if (activity.seekTimeText != null) {
            activity.seekTimeText.setVisibility(View.GONE);
        }
    }

    private void initCast() {
        setupCast();
    }

    static boolean isAutoResumeEnabled(VideoPlayerActivity activity) {
        return activity.autoResume;
    }

    static boolean isBannerLoaded(VideoPlayerActivity activity) {
        return activity.bannerReady;
    }

    private boolean isCastPlaying() {
        return player != null && player.isPlaying();
    }

    static boolean isControlShowing(VideoPlayerActivity activity) {
        return activity.controlsVisible;
    }

    static boolean isFullscreen(VideoPlayerActivity activity) {
        return activity.isFullscreen;
    }

    static boolean isPipMode(VideoPlayerActivity activity) {
        return activity.isInPipMode;
    }

    static void loadFromSource(VideoPlayerActivity activity, String method) {
        activity.playWithUnlock(method);
    }

    private void onEnterLandscape() {
        enterLandscapeFullscreen();
    }

    private void onLoadFailed(String source, int index) {
        reloadSource(source, index);
    }

    private void rateVideo(int state, String id) {
        likeButton.setMyImageDrawable(state == 2 ? 234 : 3);
    }

    private void dislikeVideo(int state, String id) {
        likeButton2.setMyImageDrawable(state == 2 ? 234 : 3);
    }

    private void refreshControls() {
        showPlayerControls();
    }

    static void refreshList(VideoPlayerActivity activity) {
        activity.loadSource(activity.movieId);
    }

    static void reloadPlayer(VideoPlayerActivity activity) {
        activity.loadSource(activity.movieId);
    }

    static void retryLoad(VideoPlayerActivity activity) {
        activity.loadSource(activity.movieId);
    }

    static void refreshPlayer(VideoPlayerActivity activity) {
        activity.applyVideoInfo(activity.movieDetail);
    }

    private void refreshPlayerState() {
        updateProgress();
    }

    static void refreshSubtitles(VideoPlayerActivity activity) {
        activity.updateProgress();
    }

    private void refreshTexts() {
        updateStatusText(getResources().getConfiguration().orientation);
    }

    static void refreshUserInfo(VideoPlayerActivity activity) {
        if (UserSyncHelper.isLoggedIn() && UserSyncHelper.getCurrentUser() != null) {
            ImageLoader.loadImage(activity.appContext, activity.avatarImage,
                    UserSyncHelper.getCurrentUser().user_face, R.drawable.nulltensiongn);
        }
    }

    static void removeComment(VideoPlayerActivity activity, int position) {
        if (activity.commentAdapter != null && position >= 0 && position < activity.commentAdapter.getItemCount()) {
            activity.commentAdapter.remove(position);
            activity.updateCommentCount(-1);
        }
    }

    private void reportPlayEvent(String param) {
        EventReporter.reportPlayEvent(movieId, movieTitle, mediaType, 0, param, "", 1, 0, "");
    }

    private void reportPlayEvent(int volumeProgress, int brightnessProgress) {
        reportPlayStats(volumeProgress, brightnessProgress);
    }

    static void resumeAfterAd(VideoPlayerActivity activity) {
        activity.resumePlayback();
    }

    static void setCasting(VideoPlayerActivity activity, boolean casting) {
        activity.isCasting = casting;
    }

    static void setControlsLocked(VideoPlayerActivity activity, boolean locked) {
        activity.screenLocked = locked;
    }

    static void setDialogClosed(VideoPlayerActivity activity, boolean closed) {
        activity.adDialogClosed = closed;
    }

    static void setEpisodeTitle(VideoPlayerActivity activity, String title) {
        activity.episodeTitle = title;
    }

    static void setHomeKeyPressed(VideoPlayerActivity activity, boolean pressed) {
        activity.homeKeyPressed = pressed;
    }

    static void setLandscapeLocked(VideoPlayerActivity activity, boolean locked) {
        activity.isScreenLocked = locked;
    }

    static void setLastSeekPosition(VideoPlayerActivity activity, long seconds) {
        activity.elapsedTime = seconds;
    }

    private void setLoadPhase(int phase) {
        loadState = phase;
    }

    static void setMovieInfo(VideoPlayerActivity activity, MovieDetailBean bean) {
        activity.movieDetail = bean;
        activity.movieDetail2 = bean;
    }

    static void setPlayReady(VideoPlayerActivity activity, boolean ready) {
        activity.playerPrepared = ready;
    }

    static void setRewardTime(VideoPlayerActivity activity, long time) {
        activity.lastRewardTime = time;
    }

    static void setSubtitleBean(VideoPlayerActivity activity, SubtitleListBean bean) {
        activity.subtitleBean = bean;
    }

    static void setTipClicked(VideoPlayerActivity activity, boolean clicked) {
        activity.tipClicked = clicked;
    }

    static void setupLockLayout(VideoPlayerActivity activity, ViewGroup container) {
        container.setVisibility(View.VISIBLE);
    }

    private void showCastingState() {
        showCastPanel();
    }

    private void showControls(View controls) {
        controls.setVisibility(View.VISIBLE);
        restartHideControlsTimer();
    }

    static void showDevicePicker(VideoPlayerActivity activity) {
        CastDeviceActivity.start(activity, 22);
    }

    static void connectToDevice(VideoPlayerActivity activity) {
        activity.castMedia();
    }

    public void showLockedHint() {
        lockIcon.setVisibility(View.VISIBLE);
        restartHideControlsTimer();
    }

    private void showPanel() {
        togglePanel();
    }

    private void toggleControls() {
        togglePanel();
    }

    private void showRatingDialog() {
        showRewardDialog();
    }

    private void showShareDialog() {
        showSharePopup();
    }

    private void showShareTip() {
        showHint();
    }

    private void startDownload() {
        addToDownloads();
    }

    static void downloadMovieAt(VideoPlayerActivity activity, int actionType) {
        activity.checkVideoSizeAndPlay(actionType);
    }

    private void startProgressTimer2() {
        stopProgressTimer();
        progressDisposable = startProgressTimer();
    }

    private void stopProgressTimer() {
        if (progressDisposable != null) {
            progressDisposable.dispose();
            progressDisposable = null;
        }
    }

    static void stopBufferTimer(VideoPlayerActivity activity) {
        activity.stopProgressTimer();
    }

    private void stopDiscoveryDelayed() {
        finishDeviceDiscovery();
    }

    private void updateAdVisibility() {
        updateAdAndCastViews();
    }

    static void updateCastState(VideoPlayerActivity activity) {
        activity.updateAdAndCastViews();
    }

    static void updateDownloadProgress(VideoPlayerActivity activity, int progress) {
        activity.downloadProgress = progress;
        if (activity.downloadProgressText != null) {
            activity.downloadProgressText.setText(progress + "%");
        }
    }

    private void updateLoading(int phase, boolean visible) {
        loadState = phase;
        if (loadingLayout != null) {
            loadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void updateSubtitleSourceInternal(String source) {
        subtitleSource = source;
    }

    static void updateTimeDisplay(VideoPlayerActivity activity, int action) {
        activity.recordAction(action);
        activity.showSpeedPopup();
    }

    static void updateTimer(VideoPlayerActivity activity) {
        activity.finishRefresh();
    }

    static void loadNextPage(VideoPlayerActivity activity) {
        activity.loadNextPage();
    }

    private void downloadMovie(int actionType) {
        checkVideoSizeAndPlay(actionType);
    }

    private void updatePlayerState() {
        refreshPlayerState();
    }

    static void showVideoInfo(VideoPlayerActivity activity, FeedbackPage page) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra(FeedbackActivity.EXTRA_PAGE, page.getValue());
        activity.startActivity(intent);
    }

    static int getLoginActionData(VideoPlayerActivity activity) {
        return activity.bufferPercent2;
    }

    /** A sign-in finished: the action that asked for it ({@code action}) goes on with the signed-in user. */
    static void handleLoginAction(VideoPlayerActivity activity, int action) {
        activity.bufferPercent2 = action;
        refreshUserInfo(activity);
    }

    static void loadFailedWith(VideoPlayerActivity activity, String key, int retry) {
        activity.reloadSource(key, retry);
    }

    static void setSelectedUrl(VideoPlayerActivity activity, String userAgent) {
        activity.currentVideoId = userAgent;
    }

    static void setSourceIdentifier(VideoPlayerActivity activity, String link) {
        activity.cachedUrl = link;
    }

    private void exitFullscreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        isFullscreen = false;
    }

    /** Shows the detail rows (section headers and their content) in the list under the player. */
    private void bindContent(ArrayList<DetailItemBean> rows, MovieDetailBean bean) {
        if (commentAdapter != null) {
            commentAdapter.items.clear();
            commentAdapter.items.addAll(rows);
            commentAdapter.notifyDataSetChanged();
        }
    }

    /** Sends a comment on this video as the signed-in user; on success the comment list is loaded again. */
    private void postComment(String content) {
        MovieApi.submitComment("1", UserSyncHelper.getCurrentUid(), movieId, content,
                UserSyncHelper.getCurrentUser().user_name, new ApiCallback() {
                    @Override
                    public void onSuccess(int code, String response) {
                        commentPage = 1;
                        episodeList2.clear();
                        loadWordList(true);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }

    // ---- views that VideoPlayerActivity_ViewBinding binds (the other layout version) ----
    RelativeLayout controlBarLayout;
    SeekBar brightnessSeekBar2;
    TextView dateText;
    ImageView shareIcon;
    ImageView castBtn;
    IconView playIconTop;
    IconView bottomControlBar;
    TextView priceText;
    ConstraintLayout moreLayout;
    IconView controlBtnI;
    TextView movieTitleText;
    TextView qualityLabel;
    TextView seasonText;
    TextView commentHintText;
    IconView controlBtnD;
    IconView cancelIcon;
    IconView removeAdIcon;
    LinearLayout ad3Container;
    RelativeLayout landscapeSidePanel;
    ImageView closeIcon;
    ImageView ad2CloseIcon;
    RelativeLayout gestureLayer;
    RelativeLayout centerInfoLayout;
    LinearLayout ad2Container;
    TextView bufferingHintText;
    TextView seasonButtonText;
    LinearLayout subtitleLayout;
    IconView commentTopPanel;
    IconView bigPlayIcon;
    FrameLayout controlsFrame;
    FrameLayout detailOverlay;
    FrameLayout detailLayout;
    LinearLayout chapterLayout;
    ItemSwitchBar commentTicker;
    IconView collectIcon;
    LinearLayout episodeListLayout;
    LinearLayout bottomLayoutA;
    IconView brightnessIcon;
    TextView lockHintText;
    ImageView pauseIcon;
    ImageView nextIcon2;
    TextView bottomTimeText;
    IconView controlBtnA;
    IconView commentIcon;
    IconView controlBtnJ;
    IconView controlBtnB;
    IconView castIcon2;
    TextView subtitleHintText;
    ImageView downloadingButton;
    RelativeLayout backLayout;
    TextView chromecastButton;
    IconView clarityLayout;
    TextView hintText2;
    ImageView hdBadgeIcon;
    IconView controlBtnO;
    IconView controlBtnG;
    TextView retryText;
    RelativeLayout rootOverlay;
    IconView volumeButton;
    FrameLayout likeGuideContainer;
    FrameLayout danmakuContainer;
    TextView ratingText;
    ImageView coverImageView;
    IconView danmakuButton;
    ContentViewPager contentViewPager;
    LinearLayout commentEntry;
    ImageView userAvatar;
    LinearLayout ll_container;
    IconView iv_show_comment;
    FrameLayout h_comment_layout;
    TextView tv_h_comment_count;
    TextView tv_h_current_text;
    FrameLayout fl_h_c;
    View portraitToolbar;
    View bufferingView2;
    View bufferingView;
    View boardMask;
    View castHintView;
    View landscapeBottomPanel;
    View adLayer;
    View castEntryView;
    TextView speedLabelText;
}
