package com.pelnotra.youngtunes.ui.activity;
import android.app.PictureInPictureParams;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Rational;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.avery.subtitle.a_2;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.facebook.CallbackManager;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.ApiRequests;
import com.pelnotra.youngtunes.data.bean.FeedItemBean;
import com.pelnotra.youngtunes.data.bean.MovieDetailResponse;
import com.pelnotra.youngtunes.data.bean.MovieExtraBean;
import com.pelnotra.youngtunes.data.bean.MovieSubtitleBean;
import com.pelnotra.youngtunes.data.bean.PlayLinkResponse;
import com.pelnotra.youngtunes.data.event.ApiCallback2;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.RewardedAdManager;
import com.pelnotra.youngtunes.ui.dialogs.OptionsDialog2;
import com.pelnotra.youngtunes.ui.dialogs.PlaybackErrorDialog;
import com.pelnotra.youngtunes.ui.dialogs.PromoDialog2;
import com.pelnotra.youngtunes.ui.dialogs.ThemePickerDialog;
import com.pelnotra.youngtunes.ui.fragment.CountdownChoiceFragment;
import com.pelnotra.youngtunes.ui.popwindow.MorePopupWindow;
import com.pelnotra.youngtunes.ui.popwindow.TipPopupWindow;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentInputDialog;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentSharePopup;
import com.pelnotra.youngtunes.ui.widget.ControlView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.AppUtils;
import com.pelnotra.youngtunes.util.DisplayUtils;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.MediaControlBinder;
import com.pelnotra.youngtunes.util.MyAnimationUtils;
import com.pelnotra.youngtunes.util.PlayerHelper;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.ViewUtils;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Player screen activity.
 * Features:
 * - ExoPlayer integration with Chromecast support
 * - Picture-in-Picture mode
 * - Video gesture controls
 */
public class PlayerActivity extends BaseActivity implements
        Player.Listener,
        SeekBar.OnSeekBarChangeListener,
        View.OnClickListener,
        VideoGestureView.VideoGestureListener,
        VideoGestureView.VideoLockGestureListener,
        AnalyticsListener {

    ControlView sideControlView;
    private String episodeId;
    TextView secondaryText;
    private int episodeIndex;
    private PictureInPictureParams.Builder pipParamsBuilder;
    MediaControlBinder mediaControlBinder;
    ControlView brightnessPanel;
    TextView infoText;
    private String playUrl;
    private boolean isLandscape;
    private boolean isLocked;
    RelativeLayout bottomBar;
    private PlayerHelper playerHelper;
    private boolean isPaused;
    ControlView closeButton;
    ControlView extraControlView;
    private int seasonIndex;
    private boolean isCasting;
    private CastSession castSession;
    ControlView footerControlView;
    private MovieExtraBean movieExtra;
    private SessionManager sessionManager;
    FrameLayout playerContainer;
    private MovieSubtitleBean subtitleBean;
    ProgressBar loadingBar;
    FrameLayout adContainer;
    Button retryButton;
    TextView hintText;
    private boolean isPrepared;
    TextView titleText;
    TextView durationView;
    private String seasonId;
    private LinearLayoutManager layoutManager;
    private n.a_2 player;
    public LinearLayout anchorLayout;
    private String accountId;
    private CallbackManager callbackManager;
    private LinearLayout.LayoutParams controlsParams2;
    private PromoDialog2 chooserDialog;
    private ThemePickerDialog infoDialog;
    private String languageCode;
    float playbackSpeed;
    private String subtitleSource;
    boolean isSeeking;
    ImageView coverImage2;
    private String videoUrl;
    RelativeLayout topBar;
    private CommentInputDialog commentInputPopup;
    RelativeLayout rootLayout;
    private MorePopupWindow morePopup;

    private PlaybackState2 currentSource = new PlaybackState2();
    private String defaultType = "1";
    private boolean isAudioOnly = false;
    String movieTitle = "";
    private String searchQuery = "";
    private String commentCount = "0";
    private String movieId;
    private CommentSharePopup commentPopup;
    FrameLayout castFrame;
    TextView categoryText;
    private String lastScrollKey;
    FrameLayout castOverlay;
    private int sourceType;
    private long lastAdTime;
    private int adCounter;
    private MovieDetailResponse movieDetail2;
    CountdownChoiceFragment detailFragment;
    private boolean autoNext;
    private boolean autoPlay4;
    private boolean controlsVisible2 = false;
    private String cacheKey;
    OptionsDialog2 adDialog2 = null;
    private int currentIndex;
    private int clarityIndex;
    TextView errorText;
    private int lastState;
    TextView countText;
    private boolean isBackPressed = false;
    String deviceId = AppInfoHelper.getLanguage2();
    boolean autoSelectSubtitle = true;
    private a_2 subtitleManager = new a_2();
    String lastSearch = "";
    boolean firstError = true;
    private boolean autoPlay = true;
    private long lastBufferTime = 0;
    private boolean isFinished = true;
    private boolean hasStarted = false;
    private boolean adShownFlag = true;
    private long lastCheckTime = 0;
    private long startTime2 = 0;
    private long firstFrameTime = -1;
    private int finishReason = 0;
    private int displayMode = 1;
    private String lastRequestId = "";
    private ArrayList<FeedItemBean> episodeList2 = new ArrayList<>();
    private String mediaType = "2";
    String quality = "1";
    long firstTabTime = 0;
    boolean adLoaded2 = false;
    int closeMode = 0;
    boolean isInitialized = false;
    private SessionManagerListener<CastSession> castSessionListener = new CastSessionListener();
    private String cachedUrl = "";
    private int bufferedPercent = 0;
    private boolean adEnabled = false;
    private boolean downloadable = false;
    private boolean isDownloadsLoaded = false;
    private boolean adRequested = false;
    TipPopupWindow menuPopup = null;
    private io.reactivex.disposables.b_2 loadDisposable;
    String likeCount = "";
    private boolean exitOnBack = false;
    private boolean isAudioReady = false;

    // Listeners
    private final DiscoveryManagerListener discoveryListener = new DeviceDiscoveryListener(this);

    private void restartHideControlsTimer() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }

        // Hide the controls after five seconds
        loadDisposable = io.reactivex.z
                .M6(5000L, TimeUnit.MILLISECONDS)
                .G5(io.reactivex.schedulers.b_2.d())
                .Y3(io.reactivex.android.schedulers.a_2.c())
                .B5(tick -> {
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
        List<FeedItemBean> removeList = new ArrayList<>();
        for (FeedItemBean source : episodeList2) {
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
                                PlayerActivity.setTipClicked(PlayerActivity.this, true);
                                PlayerActivity.reloadPlayer(PlayerActivity.this);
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
                        PlaylistUtils.shareMlockLink(PlayerActivity.this, getMovieId(PlayerActivity.this),
                                movieTitle, new PlaylistUtils.ShareLinkCallback() {
                                    @Override
                                    public void onLink(String videoLink, String serverLink) {
                                        setCommentEnabled(PlayerActivity.this, false);
                                        PrefsHelper.putBoolean(getAppContext(PlayerActivity.this),
                                                AppConstants.loginPromptKey + getMovieId(PlayerActivity.this),
                                                true);
                                        loadNextPage(PlayerActivity.this);
                                    }
                                });
                    } else {
                        setCommentEnabled(PlayerActivity.this, false);
                        PrefsHelper.putBoolean(getAppContext(PlayerActivity.this),
                                AppConstants.loginPromptKey + getMovieId(PlayerActivity.this),
                                true);
                    }
                }

                @Override
                public void close() {
                    if (TextUtils.equals(getSeriesId(PlayerActivity.this), "0")) {
                        setCommentEnabled(PlayerActivity.this, false);
                        PrefsHelper.putBoolean(getAppContext(PlayerActivity.this),
                                AppConstants.loginPromptKey + getMovieId(PlayerActivity.this),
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
        ApiRequests.requestPlayLink(videoUrl, timestamp, new ApiCallback2<PlayLinkResponse>() {
            @Override
            public void onFailure(retrofit2.b_2<PlayLinkResponse> call, Throwable t) {
                loadingBar.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                retryButton.setVisibility(View.VISIBLE);
                setStatusText(PlayerActivity.this, StringDecoder.decode("", "") + t.getMessage());
            }

            @Override
            public void onResponse(retrofit2.b_2<PlayLinkResponse> call, retrofit2.x_2<PlayLinkResponse> response) {
                if (response.a() != null && response.a().data != null) {
                    PlayLinkResponse detailBean = response.a();

                    String fhdUrl = null;
                    if (detailBean.data != null
                            && detailBean.data.hd != null) {
                        fhdUrl = detailBean.data.hd.link;
                        if (!TextUtils.isEmpty(fhdUrl)) {
                            setPlayerLocked(PlayerActivity.this, true);
                        }
                    }

                    String hdUrl = null;
                    if (detailBean.data != null
                            && detailBean.data.sd != null) {
                        hdUrl = detailBean.data.sd.link;
                        if (!TextUtils.isEmpty(hdUrl)) {
                            setAdShown(PlayerActivity.this, true);
                        }
                    }

                    String targetUrl = null;
                    if (adEnabled && downloadable) {
                        countText.setVisibility(View.VISIBLE);
                    }

                    if (AdBrandManager.getInstance().hasUnlockedFeatures()) {
                        if (!TextUtils.isEmpty(fhdUrl)) {
                            setCurrentIndex(PlayerActivity.this, 2);
                            targetUrl = fhdUrl;
                        } else if (!TextUtils.isEmpty(hdUrl)) {
                            setCurrentIndex(PlayerActivity.this, 1);
                            targetUrl = hdUrl;
                        }
                    } else if (!AdBrandManager.getInstance().hasUnlockedFeatures()) {
                        if (!TextUtils.isEmpty(hdUrl)) {
                            setCurrentIndex(PlayerActivity.this, 1);
                            targetUrl = hdUrl;
                        } else if (!TextUtils.isEmpty(fhdUrl)) {
                            setCurrentIndex(PlayerActivity.this, 2);
                            targetUrl = fhdUrl;
                        }
                    }
                    if (TextUtils.equals(
                            PlayerActivity.getMovieDetail(PlayerActivity.this).data.quality,
                            StringDecoder.decode("", ""))) {
                        setCurrentIndex(PlayerActivity.this, 3);
                    }
                    refreshLabel(PlayerActivity.this, bufferedPercent);

                    if (TextUtils.equals(detailBean.data.status, "1")) {
                        loadingBar.setVisibility(View.GONE);
                        errorText.setVisibility(View.GONE);
                        // Warn when the device clock is far off the server time
                        long t = System.currentTimeMillis();
                        long k5 = detailBean.data.k5 * 1000L;
                        if (t - k5 > 3600000 || k5 > t + 600000) {
                            new PlaybackErrorDialog(getAppContext(PlayerActivity.this)).show();
                        }
                    }
                    setClarityIndex(PlayerActivity.this, 10);
                    setSubtitleIndex(PlayerActivity.this, 8);
                    playStreamFrom(PlayerActivity.this, targetUrl, videoUrl, 2);
                }
            }
        });
    }
}
