package com.pelnotra.youngtunes.ui.activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.mediarouter.app.MediaRouteButton;
import com.avery.subtitle.a_2;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.facebook.CallbackManager;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.gms.cast.framework.CastContext;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.data.bean.MovieDetailBean;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.InterstitialAdManager2;
import com.pelnotra.youngtunes.mvc.apptools.admopub.RewardedAdManager;
import com.pelnotra.youngtunes.share.ShareHelper;
import com.pelnotra.youngtunes.ui.dialogs.BannerAdDialog;
import com.pelnotra.youngtunes.ui.dialogs.ButtonListDialog;
import com.pelnotra.youngtunes.ui.dialogs.ActionDialog2;
import com.pelnotra.youngtunes.ui.dialogs.MoreOptionsDialog;
import com.pelnotra.youngtunes.ui.dialogs.SharePanelDialog;
import com.pelnotra.youngtunes.ui.dialogs.PromoDialog2;
import com.pelnotra.youngtunes.ui.dialogs.SubtitleDialog;
import com.pelnotra.youngtunes.ui.dialogs.CountdownToastDialog;
import com.pelnotra.youngtunes.ui.dialogs.HighClassifyDialog;
import com.pelnotra.youngtunes.ui.fragment.ContentListFragment;
import com.pelnotra.youngtunes.ui.fragment.CountdownChoiceFragment;
import com.pelnotra.youngtunes.ui.fragment.DetailFragment;
import com.pelnotra.youngtunes.ui.popwindow.TipPopupWindow;
import com.pelnotra.youngtunes.ui.popwindow.AnchoredPopup;
import com.pelnotra.youngtunes.ui.widget.CustomIconView;
import com.pelnotra.youngtunes.util.MyAnimationUtils;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.util.DisplayUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.DataCallback;
import com.pelnotra.youngtunes.util.IntResultListener;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.chromecast.CastHelper;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import player.PlayerWrapper;

/**
 * 视频播放页
 */
public class VideoPlayerActivity extends BaseActivity implements
        Player.Listener,
        SeekBar.OnSeekBarChangeListener,
        View.OnClickListener,
        VideoGestureView.VideoGestureListener,
        VideoGestureView.VideoLockGestureListener,
        AnalyticsListener {

    private String sourceName;
    CustomIconView brightnessPanel;
    private String castDeviceName;
    private boolean castConnected;
    ImageView backIcon;
    private CastContext castContext;
    CustomIconView castButton;
    ImageView playIcon;
    FrameLayout playerContainer;
    private boolean castAvailable;
    TextView durationView;
    private HighClassifyDialog adDialog;
    TextView categoryText;
    View shadowView;
    private PlayerWrapper player;
    public LinearLayout anchorLayout;
    private CallbackManager callbackManager;
    TextView currentTimeView;
    private String movieId;
    private String lastTitle;
    FrameLayout castFrame;
    private boolean adShown;
    private BannerAdDialog moreDialog;
    TextView menuText;
    private String[] options;
    FrameLayout castOverlay;
    private int categoryId;
    private long lastAdTime;
    private ContentListFragment episodeFragment;
    private int currentIndex;
    ActionDialog2 actionDialog;
    private int fromPage;
    private MovieDetailBean movieDetail;
    CountdownToastDialog countdownDialog;
    private DetailFragment detailFragment;
    CountdownChoiceFragment playlistFragment;
    private boolean discoveryStarted;
    private int bufferPercent;
    TextView speedText;
    private long startTime;
    private ButtonListDialog buttonListDialog;
    LinearLayout bottomBar;
    private String fileName;
    private MoreOptionsDialog moreDialog2;
    private boolean pendingResume;
    ImageView bannerCloseIcon;
    private boolean subtitleReady;
    private String videoUrl;
    private PromoDialog2 promoDialog;
    public DiscoveryManager discoveryManager;
    CustomIconView backButton;
    private long seekPosition;
    float downX;
    private int selectedIndex;
    private long bufferStartTime;
    float downY;
    private long lastPosition;
    private Window window;
    View maskView;
    MediaRouteButton mediaRouteButton;
    TextView subtitleText;
    TextView bufferingHint;
    private String playUrl;
    boolean isFullscreen;
    private String accountId;
    RelativeLayout topBar;
    FrameLayout videoContainer;
    TextView durationText;
    RelativeLayout rootLayout;
    LinearLayout llHeader;
    SubtitleDialog subtitleDialog;
    private PlaybackState2 currentSource = new PlaybackState2();
    private String defaultType = "1";
    private List<r.c_2> relatedVideoList = new ArrayList<>();
    private float playbackSpeed4 = 1.0F;
    private boolean limitChecked = false;
    String movieTitle2 = "";
    private String pageKey = "";
    private String searchQuery = "";
    private boolean playAfterBind = false;
    boolean loopPlay = false;
    private boolean isSharing = false;
    private int requestCode = 456;
    String subtitleLanguage = AppInfoHelper.getLanguage();
    boolean autoSelectSubtitle = true;
    private a_2 subtitleEngine = new a_2();
    private HashMap<Long, Long> adTimestamps = new HashMap<>();
    int adIntervalMs = (Integer) PrefsUtil.get(AppContext.getContext(), AppConstants.KEY_AD_INTERVAL, 0);
    private boolean hasStarted = false;
    private boolean isCompleted = false;
    private long playStartTime = 0L;
    private long playDuration = 0L;
    private String likeCount = "0";
    private String qualityType = "2";
    boolean isCastMode = false;
    List<String> tagList = new ArrayList<>();
    TipPopupWindow menuPopup = null;
    private int retryCount = 0;
    String shareCode = "";
    String shareText = "";
    private final DiscoveryManagerListener discoveryListener = new CastDiscoveryListener(this);

    /** 播放状态Holder */
    private static class PlaybackState2 {
        private String url;
        private String title;
        private int position;

        static String getUrl(PlaybackState2 state) {
            return state.url;
        }

        static String getTitle(PlaybackState2 state) {
            return state.title;
        }

        static int getPosition(PlaybackState2 state) {
            return state.position;
        }

        static void setUrl(PlaybackState2 state, String url) {
            state.url = url;
        }

        static void setTitle(PlaybackState2 state, String title) {
            state.title = title;
        }

        static void setPosition(PlaybackState2 state, int position) {
            state.position = position;
        }
    }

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

    static a_2 getSubtitleManager(VideoPlayerActivity activity) {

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
            final PopupWindow popup = new AnchoredPopup(-160, view, backButton).show();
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
        } else if (ShareHelper.isPackageInstalled(App.getInstance(), ShareHelper.resolveTargetPackage())) {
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
        if (adShown && second >= AdBrandManager.getInstance().freeWatchSeconds && isCastPlaying()) {
            playWithUnlock("1"); pausePlayback(); return;
        }
        if (!castConnected) {
            long d = second % AdBrandManager.getInstance().adIntervalSeconds;
            if (AdBrandManager.getInstance().adMode == 1) {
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
            long stay = second <= step ? second % step : (second - 360) % AdBrandManager.getInstance().adIntervalSeconds;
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
        subtitleEngine.b(player.getExoPlayer());
        subtitleEngine.setSubtitlePath(fileName);
        subtitleEngine.setOnSubtitlePreparedListener(new com.avery.subtitle.b_2.b_3() {
            @Override
            public void a(@Nullable List<r.c_2> cues) {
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
                subtitleEngine.v(getSubtitleOffset(VideoPlayerActivity.this));
            }
        });

        subtitleEngine.setOnSubtitleChangeListener(new com.avery.subtitle.b_2.a_2() {
            @Override
            public void c(@Nullable r.c_2 cue) {
              if (autoSelectSubtitle && !isControlShowing(VideoPlayerActivity.this)) {
                    if (cue != null && !TextUtils.isEmpty(cue.f)) {
                        subtitleText.setVisibility(View.VISIBLE);
                        subtitleText.setText(cue.f);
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

}
