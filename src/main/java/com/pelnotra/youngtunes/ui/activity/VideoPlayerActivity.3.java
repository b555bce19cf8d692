package com.pelnotra.youngtunes.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.connectsdk.device.ConnectableDevice;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.bean.AppConfigBean;
import com.pelnotra.youngtunes.data.bean.EpisodeBean;
import com.pelnotra.youngtunes.data.bean.VideoInfoBean;
import com.pelnotra.youngtunes.data.bean.WatchHistoryBean;
import com.pelnotra.youngtunes.downservice.movieservice.MovieDataManager;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.apptools.admopub.AdBannerManager;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.dialogs.BannerAdDialog;
import com.pelnotra.youngtunes.ui.fragment.ContentListFragment;
import com.pelnotra.youngtunes.ui.popwindow.FullscreenPopup;
import com.pelnotra.youngtunes.ui.popwindow.LoadingDialog;
import com.pelnotra.youngtunes.ui.widget.MyImageView;
import com.pelnotra.youngtunes.util.MyAnimationUtils;
import com.pelnotra.youngtunes.util.ViewUtils;
import com.pelnotra.youngtunes.util.ImageLoader;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.AppContext;
import com.pelnotra.youngtunes.util.BitmapUtil;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.PrefsUtil;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.PlaylistUtils;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;

import playback.PlayerWrapper;
import worker.ThreadUtils;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {
    TextView infoText;
    TextView captionText;
    private CastContext castContext;
    private CastSession castSession;
    View timedOverlay;
    FrameLayout contentFrame;
    private boolean isDownloadedPlay;
    TextView statusText;
    private boolean errorReported;
    View maskView;
    private PlayerWrapper player;
    private String movieId;
    private boolean autoPlay4;
    TextView labelText;
    private RelativeLayout.LayoutParams barLayoutParams;
    private BannerAdDialog bannerAdDialog;
    private boolean screenLocked;
    TextView noteText;
    private RelativeLayout.LayoutParams panelLayoutParams;
    private String videoUrl;
    FrameLayout overlayFrame;
    TextView hintText;
    private int sourceType;
    private VideoInfoBean videoInfo;
    private long lastAdTime;
    private ContentListFragment contentFragment;
    private boolean hasStarted;
    private boolean hasCompleted;
    private String cacheKey;
    private String sourceName;
    MyImageView castToggleButton;
    MyImageView playButton;
    TextView countText;
    boolean exitOnBack;
    StyledPlayerView playerView;
    ImageView coverImage2;
    FrameLayout videoFrame;
    RelativeLayout rootLayout;
    private Context appContext = this;

    private float playbackSpeed4 = 1.0f; // 当前播放速度（倍速播放）

    String movieTitle = "";
    private int permissionRequestCode = 456;
    private int fallbackPosition = 0; // 历史记录中的播放进度
    private boolean autoPlay2 = true;
    int adIntervalMs = (int) PrefsUtil.get(AppContext.get(), AppConstants.KEY_AD_INTERVAL, 0);
    private boolean isFirstLoad = false;
    private int maxRetries = 3;
    private int errorCount = 0;
    private int displayMode = 1;
    private String lastRequestId = "";
    private ArrayList<EpisodeBean> episodeList2 = new ArrayList<>();
    boolean controlsHidden = false;
    private int selectedIndex = 0;
    private boolean isFullscreen2 = false;
    private boolean adLoaded = false;
    private int userAccess = 0;
    public List<ConnectableDevice> castDevices = new ArrayList<>();
    private boolean discoveryStarted = false;

    private void showSharePopup() {
        if (isCastPlaying()) {
            pausePlayback();
        }
        View sharePopupView = LayoutInflater.from(this).inflate(R.layout.bellconnectnvnt, null);
        PopupWindow shareWindow = new FullscreenPopup(sharePopupView, null).getPopupWindow();
        ImageView shareIcon = sharePopupView.findViewById(R.id.rv_anQ4);
        MyImageView adHint = sharePopupView.findViewById(R.id.ll_adZ3);
        adHint.setMyImageDrawable(378);
        ImageView blurBg = sharePopupView.findViewById(R.id.fl_aJQ1);

        MyImageView closeShareBtn = sharePopupView.findViewById(R.id.sa_aSi8);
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
                    PlaylistUtils.shareWithStream(VideoPlayerActivity.getAppContext(VideoPlayerActivity.this),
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
                WatchHistoryBean wh = new WatchHistoryBean();
                wh.movieId = VideoPlayerActivity.getMovieId(VideoPlayerActivity.this);
                wh.postUrl = VideoPlayerActivity.getMovieDetail(VideoPlayerActivity.this).data.cover;
                wh.title = VideoPlayerActivity.getMovieDetail(VideoPlayerActivity.this).data.title;
                wh.rate = VideoPlayerActivity.getMovieDetail(VideoPlayerActivity.this).data.rate;
                wh.quality = VideoPlayerActivity.getMovieDetail(VideoPlayerActivity.this).data.quality;
                wh.videofrom = 0;
                WatchHistoryBean history = MovieDataManager.getInstance()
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

    private class PlaybackState2 {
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

    /**
     * 显示邀请对话框
     * @param action 上报的操作编号
     */
    private void showInviteDialog(int action) {
        recordAction(action);
        Dialog progressDialog = new LoadingDialog(this);
        progressDialog.show();
        if (AdBrandManager.getInstance().inviteInfo != null) {
            AppConfigBean.DataBean.InviteBean inviteInfo = AdBrandManager.getInstance().inviteInfo;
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
                WatchHistoryBean wh2 = MovieDataManager.getInstance().findPlayHistory(videoPlayInfo.url);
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
            WatchHistoryBean wh = MovieDataManager.getInstance().findPlayHistory(videoPlayInfo.url);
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


}
