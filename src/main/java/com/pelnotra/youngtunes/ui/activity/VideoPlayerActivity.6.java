package com.pelnotra.youngtunes.ui.activity;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.base.AaaActivity;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.mvc.view.PlayerOverlayView;
import com.pelnotra.youngtunes.ui.widget.AdBannerView;
import com.pelnotra.youngtunes.ui.widget.PressableView;
import com.pelnotra.youngtunes.util.DensityUtil;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.view.ItemSwitchBar;
import com.pelnotra.youngtunes.view.videogesture.BrightnessHelper;
import com.pelnotra.youngtunes.view.videogesture.BrightnessIndicator;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.util.List;

/**
 * This activity is its own listener for player events, seek bars, clicks and gestures. Each of
 * these callbacks arrives on this one instance, and each handler has to sort out which source
 * fired.
 */
public class VideoPlayerActivity extends AaaActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {
    /**
     * This field keeps a reference to the activity itself, not the application context. Anything
     * holding appContext beyond the activity's life holds the activity too.
     */
    private Context appContext = this;
    private int displayMode = 1;
    private String movieId;
    StyledPlayerView playerView;
    private AudioManager audioManager;
    private int maxVolume = 0;
    private BrightnessHelper brightnessHelper;
    private Window window;
    private WindowManager.LayoutParams windowParams;
    private float playbackSpeed2 = 1.0f;

    TextView titleText;
    BrightnessIndicator gestureIndicator;
    PressableView actionButton;
    PressableView optionButton;
    TextView currentTimeText;
    private int bottomMarginPx;
    LinearLayout controlsLayout;
    PressableView brightnessPanel;
    TextView durationText;
    ImageView backIcon;
    PressableView favoriteButton;
    RelativeLayout controlsLayout2;
    PressableView closeButton;
    RelativeLayout bottomBar;
    PressableView bottomPlayButton;
    ImageView fullscreenIcon;
    View controlsView;
    PressableView castButton;
    ImageView favoriteIcon;
    TextView speedText;
    PressableView imageCover;
    ImageView imageBack;
    TextView episodeText;
    PressableView castButton2;
    PressableView moreButton;
    ImageView replayIcon;
    FrameLayout playerContainer;
    TabLayout tabLayout;
    PressableView bottomAdView;
    View bannerView;
    FrameLayout adContainer;
    RecyclerView episodeList;
    ProgressBar loadingBar;
    TextView bufferedText;
    TextView durationText2;
    FrameLayout bannerContainer;
    Button retryButton;
    ImageView lockIcon;
    TextView channelText;
    private String currentVideoId;
    SmartRefreshLayout refreshLayout;
    FrameLayout contentFrame;
    ConstraintLayout adBannerLayout;
    TextView descriptionText;
    PlayerOverlayView playerOverlay;
    View overlayView;
    TextView likeCountText;
    TextView adText;
    TextView commentCountText;
    LinearLayout controlPanel;
    TextView artistText;
    private RelativeLayout.LayoutParams controlsParams;
    TextView commentsHeader;
    TextView descText;
    private RelativeLayout.LayoutParams bottomBarParams;
    TextView durationView;
    PressableView fastForwardButton;
    private boolean isDownloaded;
    View statusView;
    PressableView aspectButton;
    View castControls;
    TextView downloadLabel;
    public LinearLayout anchorLayout;
    LinearLayout bottomLayout;
    PressableView closeButton2;
    PressableView speedButton2;
    RelativeLayout controlsLayout3;
    TextView currentTimeView;
    FrameLayout castFrame;
    ImageView nextIcon;
    View bottomDivider;
    private LinearLayout.LayoutParams controlsParams2;
    TextView authorText;
    ImageView prevIcon;
    TextView durationLabel;
    private RelativeLayout.LayoutParams barLayoutParams;
    TextView categoryText;
    PressableView captionButton;
    SeekBar brightnessSeekBar;
    private RelativeLayout.LayoutParams adBarParams;
    FrameLayout castOverlay;
    PressableView forwardButton;
    TextView durationView2;
    PressableView adContainer2;
    PressableView fullscreenPlayButton;
    ImageView homeIcon;
    PressableView speedButton;
    LinearLayout adBannerLayout2;
    PressableView likeButton;
    LinearLayout bannerContainer2;
    TextView countdownText;
    RelativeLayout menuLayout;
    LinearLayout bottomBar2;
    ImageView bannerCloseIcon;
    View separatorView;
    private List<String> categoryKeys;
    RelativeLayout controlsRow;
    PressableView likeButton2;
    ImageView coverImage;
    PressableView brightnessButton;
    RelativeLayout bufferLayout;
    PressableView portraitControls;
    PressableView backButton;
    TextView durationText3;
    RelativeLayout centerLayout;
    PressableView forwardButton2;
    PressableView castIconButton;
    PressableView adBannerButton;
    LinearLayout adBottomContainer;
    RelativeLayout controlLayout;
    PressableView castToggleButton;
    RelativeLayout bannerLayout;
    float touchValue;
    LinearLayout bottomLayout2;
    TextView castLabel;
    ImageView backIcon2;
    View castButtonView;
    View bannerView2;
    MediaRouteButton mediaRouteButton;
    TextView subtitleText;
    MediaRouteButton castButton3;
    TextView errorText;
    PressableView commentsToggleButton;
    TextView bufferingHint;
    TextView countText;
    AdBannerView adBanner;
    ImageView coverImage2;
    RelativeLayout topBar;
    TextView hintText;
    LinearLayout hintLayout;
    FrameLayout videoContainer;
    LinearLayout actionPanel;
    TextView downloadStatusText;
    RelativeLayout rootLayout;
    LinearLayout actionLayout;
    PressableView exitButton;
    TextView currentTimeText2;
    ItemSwitchBar itemTabBar;
    LinearLayout llHeader;
    SeekBar seekBar;
    ImageView avatarImage;
    TextView codecText;
    SeekBar volumeSeekBar;
    VideoGestureView gestureView;
    ImageView channelAvatar;
    String likeCount = "";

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
        optionButton = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.sp_aly0);
        controlsLayout = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.rl_acS7);
        backIcon = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.rv_aGR6);
        closeButton = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.iv_atR3);
        fullscreenIcon = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.sp_aHl9);
        favoriteIcon = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.ll_aHl4);
        imageBack = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.rv_aHN2);
        moreButton = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.btn_aJX2);
        bottomAdView = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.rl_anq7);
        loadingBar = (ProgressBar) findViewById(com.pelnotra.youngtunes.R.id.sp_ahU8);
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
        captionButton = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.fl_ahD1);
        forwardButton = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.ll_anM8);
        adContainer2 = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.sa_aNi0);
        homeIcon = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.rl_aeg7);
        adBannerLayout2 = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.ll_aoM7);
        bannerContainer2 = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.sa_aOk3);
        menuLayout = (RelativeLayout) findViewById(com.pelnotra.youngtunes.R.id.sp_asE5);
        bannerCloseIcon = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.btn_aOk0);
        controlsRow = (RelativeLayout) findViewById(com.pelnotra.youngtunes.R.id.rv_aiH2);
        coverImage = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.rl_aOd0);
        bufferLayout = (RelativeLayout) findViewById(com.pelnotra.youngtunes.R.id.fl_aGg7);
        backButton = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.btn_aRg7);
        centerLayout = (RelativeLayout) findViewById(com.pelnotra.youngtunes.R.id.ll_ait7);
        castIconButton = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.ll_aru5);
        adBottomContainer = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.sp_aPQ9);
        castToggleButton = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.ll_aOQ0);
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
        avatarImage = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.sa_aHQ6);
        gestureView = (VideoGestureView) findViewById(com.pelnotra.youngtunes.R.id.rv_aGu3);
        gestureIndicator = (BrightnessIndicator) findViewById(com.pelnotra.youngtunes.R.id.sa_aaD0);
        brightnessPanel = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.fl_aQP8);
        favoriteButton = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.sp_aLJ8);
        bottomBar = (RelativeLayout) findViewById(com.pelnotra.youngtunes.R.id.fl_aFt2);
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
        fastForwardButton = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.sp_aeE2);
        aspectButton = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.rl_aDB2);
        downloadLabel = (TextView) findViewById(com.pelnotra.youngtunes.R.id.iv_alc0);
        closeButton2 = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.sa_arI4);
        currentTimeView = (TextView) findViewById(com.pelnotra.youngtunes.R.id.fl_aQK7);
        bottomDivider = findViewById(com.pelnotra.youngtunes.R.id.rl_aRC5);
        durationLabel = (TextView) findViewById(com.pelnotra.youngtunes.R.id.sa_agZ9);
        brightnessSeekBar = (SeekBar) findViewById(com.pelnotra.youngtunes.R.id.fl_afy3);
        durationView2 = (TextView) findViewById(com.pelnotra.youngtunes.R.id.fl_akD7);
        fullscreenPlayButton = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.sp_ank4);
        speedButton = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.sa_afS0);
        likeButton = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.ll_aRr5);
        countdownText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.btn_aBa1);
        bottomBar2 = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.ll_aeZ9);
        separatorView = findViewById(com.pelnotra.youngtunes.R.id.rl_aiY8);
        likeButton2 = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.fl_aPL8);
        brightnessButton = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.rv_akx2);
        portraitControls = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.sp_aAM2);
        durationText3 = (TextView) findViewById(com.pelnotra.youngtunes.R.id.iv_ahm3);
        forwardButton2 = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.rl_apF1);
        adBannerButton = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.rl_aLE7);
        controlLayout = (RelativeLayout) findViewById(com.pelnotra.youngtunes.R.id.btn_agi0);
        bannerLayout = (RelativeLayout) findViewById(com.pelnotra.youngtunes.R.id.sa_aAu7);
        castLabel = (TextView) findViewById(com.pelnotra.youngtunes.R.id.ll_aBi7);
        castButtonView = findViewById(com.pelnotra.youngtunes.R.id.fl_aOR1);
        mediaRouteButton = (MediaRouteButton) findViewById(com.pelnotra.youngtunes.R.id.sp_aqh5);
        castButton3 = (MediaRouteButton) findViewById(com.pelnotra.youngtunes.R.id.sp_aOQ8);
        commentsToggleButton = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.ll_aQo8);
        countText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.rl_aFp0);
        coverImage2 = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.sa_aJe2);
        hintLayout = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.ll_aRc9);
        downloadStatusText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.fl_aQM2);
        exitButton = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.sa_abP4);
        llHeader = (LinearLayout) findViewById(com.pelnotra.youngtunes.R.id.rl_ajW1);
        codecText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.rl_akU4);
        channelAvatar = (ImageView) findViewById(com.pelnotra.youngtunes.R.id.sp_aoN7);
        actionButton = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.btn_aNc8);
        currentTimeText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.rl_aQU0);
        durationText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.btn_aKn1);
        controlsLayout2 = (RelativeLayout) findViewById(com.pelnotra.youngtunes.R.id.rl_aKX8);
        bottomPlayButton = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.iv_aCU8);
        castButton = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.btn_aLO6);
        imageCover = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.rl_aoW8);
        castButton2 = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.rv_aIu6);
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
        speedButton2 = (PressableView) findViewById(com.pelnotra.youngtunes.R.id.fl_aKW8);
        castFrame = (FrameLayout) findViewById(com.pelnotra.youngtunes.R.id.fl_abE3);
        authorText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.iv_aKD6);
        categoryText = (TextView) findViewById(com.pelnotra.youngtunes.R.id.iv_aQY7);
        castOverlay = (FrameLayout) findViewById(com.pelnotra.youngtunes.R.id.btn_afp3);
        refreshLayout.g0(false);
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
}
