package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.MovieDetailBean;
import com.pelnotra.youngtunes.data.bean.VideoInfoBean;
import com.pelnotra.youngtunes.mvc.apptools.sub.SubscriptionManager;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.widget.AdBannerView;
import com.pelnotra.youngtunes.ui.widget.IconView;
import com.pelnotra.youngtunes.util.ClickUtil;
import com.pelnotra.youngtunes.util.ClipUtil;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.MyAnimationUtils;
import com.pelnotra.youngtunes.util.StatsReporter;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.UIHelper;
import com.pelnotra.youngtunes.view.videogesture.BrightnessIndicator;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;
import java.util.List;

import playback.PlayerWrapper;

public class VideoPlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {

    private Context appContext = this;
    private io.reactivex.disposables.b_2 loadDisposable;
    io.reactivex.disposables.b_2 loadDisposable2;

    private String defaultType = "1";
    private float playbackSpeed2 = 1f;
    private String movieId;

    private int sourceType;
    private String[] options;
    private int bannerBottomMargin = 0;
    private int hintBottomMargin = 0;
    private int retryCount = 0;
    String movieTitle = "";
    private boolean controlsVisible2 = false;
    private long lastCheckTime = 0;

    private int sourceType1;
    private long bufferStart = 0;
    private int errorCount = 0;

    RelativeLayout overlayView;

    LinearLayout hintLayout;

    public LinearLayout anchorLayout;
    LinearLayout actionPanel;
    ImageView backIcon;
    View footerView;

    TextView durationView;
    RelativeLayout rootLayout;
    RelativeLayout bottomBar;
    ImageView fullscreenIcon;
    View bottomDivider;
    View bottomSpacer;
    private LinearLayout.LayoutParams controlsParams2;
    private RelativeLayout.LayoutParams barLayoutParams;
    LinearLayout controlsLayout;
    private List<String> categoryKeys;
    ImageView bannerCloseIcon;
    private boolean bannerVisible;
    LinearLayout actionLayout;
    TextView commentCountText;
    private boolean adLoaded = false;
    private boolean adClicked = false;
    private boolean adShowing = false;
    TextView speedButton;
    FrameLayout landscapeFrame;
    IconView landscapeIcon;
    IconView brightnessPanel;
    IconView moreButton;
    IconView exitButton;
    TextView countdownText;
    TextView subtitleText;
    Button retryButton;
    int closeMode = 0;
    boolean autoPlayed = false;
    boolean isFullscreen2;
    private int errorCode = 0;
    private String cachedUrl = "";
    private String likeCount = "";
    private int bufferPercent2;
    IconView closeButton;
    String pendingTag = "";
    String pendingValue = "";

    private boolean isInPipMode;
    private boolean pipFromButton;
    private VideoInfoBean videoInfo;
    private MovieDetailBean movieDetail2;
    private int bottomMarginPx;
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
            FeatureActivity.startWithType(appContext, 5);
            StatsReporter.reportPairEvent(1,3);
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
            StatsReporter.reportPlayEvent(movieId, movieTitle, sourceType, 31, "", "", 1, 0, "");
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
            StatsReporter.reportSingleValue2("12");
            showSharePopup();
            return;
        }
        if(resId3 == R.id.btn_ahk3){
            StatsReporter.reportPairEvent(2, 8);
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
            FeatureActivity.startWithType(appContext, 12);
            return;
        }
        if(resId3 == R.id.iv_aJd3){
            recordAction(65);
            FeatureActivity.startWithType(appContext, 12);
            return;
        }
        if(resId3 == R.id.ll_aRc9){
            hintLayout.setVisibility(View.GONE);
            UIHelper.openPage(appContext, sourceType);
            return;
        }
        if(resId3 == R.id.ll_aHl4){
            onBackPressed();
            return;
        }
        if(resId3 == R.id.ll_aFd7){
            footerView.setVisibility(View.GONE);
            StatsReporter.reportPairEvent(2, 3);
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
                LinkActivity.start(this,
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
            if (ClickUtil.isDoubleClick(500L)) {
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
            StatsReporter.reportFiveSwapped("10", "3", "", "", langCode + "");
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
            StatsReporter.reportPlayEvent(movieId, movieTitle, sourceType, 75, "", "", 1, 0, "");
            return;
        }
        if(resId3 == R.id.ll_aQo8){
            showQualityDialog();
            StatsReporter.reportPlayEvent(movieId, movieTitle, sourceType, 75, "", "", 1, 0, "");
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
            if(ClipUtil.isAvailable(this)){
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

    BrightnessIndicator gestureIndicator;

    RelativeLayout menuLayout;
    View bannerView;

    View headerView;

    AdBannerView adBanner;

    View separatorView;

    TextView hintText;

    private int bufferedPercent = 0;

    private RelativeLayout.LayoutParams barLayoutParams2;
    private CastStateListener castStateListener;

    private CastContext castContext;
    private CastSession castSession;

    private Window window;
    private WindowManager.LayoutParams windowParams;

    private boolean isCommentLoaded;
    private PlayerWrapper player;
    private int currentIndex;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (Configuration.ORIENTATION_LANDSCAPE != newConfig.orientation) {
                CompanionActivity.notifyPortrait(this.appContext);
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

}
