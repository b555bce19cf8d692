package com.pelnotra.youngtunes.ui.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.avery.subtitle.a_2;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.material.tabs.TabLayout;
import com.pelnotra.youngtunes.base.DeepEightBaseActivity;
import com.pelnotra.youngtunes.data.bean.DetailExtraBean;
import com.pelnotra.youngtunes.data.bean.StreamLinkBean;
import com.pelnotra.youngtunes.data.bean.VideoInfoBean;
import com.pelnotra.youngtunes.data.bean.MovieDetailBean;
import com.pelnotra.youngtunes.data.ApiRequests;
import com.pelnotra.youngtunes.data.event.ApiCallback2;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AppSettingsManager;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.dialogs.ButtonListDialog;
import com.pelnotra.youngtunes.ui.dialogs.ActionDialog2;
import com.pelnotra.youngtunes.ui.dialogs.PromoDialog2;
import com.pelnotra.youngtunes.ui.dialogs.ThemePickerDialog;
import com.pelnotra.youngtunes.ui.dialogs.PromoDialog4;
import com.pelnotra.youngtunes.ui.dialogs.VideoUnlockDialog;
import com.pelnotra.youngtunes.ui.fragment.DetailFragment;
import com.pelnotra.youngtunes.ui.popwindow.SharePopupWindow;
import com.pelnotra.youngtunes.ui.widget.ControlIconView;
import com.pelnotra.youngtunes.util.StatsReporter;
import com.pelnotra.youngtunes.util.MediaControlBinder;
import com.pelnotra.youngtunes.util.AppInfoHelper;
import com.pelnotra.youngtunes.util.StringDecoder;
import com.pelnotra.youngtunes.util.PrefKeys;
import com.pelnotra.youngtunes.util.PremiumPromptHelper;
import com.pelnotra.youngtunes.util.SongListUtil;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.view.videogesture.BrightnessHelper;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Date;

import playback.VideoPlayer;
import retrofit2.Call;
import retrofit2.Response;

public class MoviePlayerActivity extends DeepEightBaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {

    private int bottomMarginPx;
    MediaControlBinder playbackController;
    RelativeLayout controlsLayout2;
    private CastContext castContext;
    private int playSource;
    private CastSession castSession;
    private VideoInfoBean videoInfo;
    ControlIconView lockButton;
    ControlIconView castButton;
    FrameLayout videoContainer;
    TabLayout tabLayout;
    private boolean castReady;
    ControlIconView playButton;
    FrameLayout adContainer;
    private DetailExtraBean detailBean2;
    RecyclerView episodeList;
    private boolean castAvailable;
    ProgressBar loadingBar;
    TextView titleText;
    Button retryButton;
    SmartRefreshLayout refreshLayout;
    String streamUrl;
    LinearLayout bottomControls;
    private RelativeLayout.LayoutParams playerLayoutParams;
    TextView speedText;
    private boolean isLandscapeAdShown;
    private VideoPlayer player;
    private String movieId;
    private boolean isCommentLoaded;
    SeekBar seekBar;
    TextView durationText;
    private int videoIndex;
    ActionDialog2 actionDialog;
    private DetailFragment detailFragment;
    private boolean autoNext;
    private long lastPosition;
    private ButtonListDialog moreDialog2;
    LinearLayout loadingLayout;
    private boolean unlockPromptShown;
    RelativeLayout controlsRow;
    private String subtitleUrl;
    private PromoDialog2 chooserDialog;
    private ThemePickerDialog infoDialog;
    private SharePopupWindow popupWindow;
    private String cacheKey;
    private boolean castConnected;
    ControlIconView backButton;
    float brightness;
    private BrightnessHelper brightnessHelper;
    private int currentIndex;
    private int episodeCount;
    private String defaultTitle;
    TextView errorText;
    ControlIconView fullscreenButton;
    private int videoHeight;
    boolean isFullscreen;
    private String subtitleLanguage;
    private boolean adPending;
    ImageView coverImage;
    private Context appContext = this;
    private String defaultType = "1";
    private boolean isDownloadPending = false;
    boolean adLoadedFlag = false;
    private int bufferedPercent = 0;
    private int seekPosition = 0;
    private int retryCount = 0;
    String movieTitle = "";
    private String lockState = "0";
    private int selectedEpisode = 0;
    private String errorMsg = "";
    private boolean adDownloadCompleted = false;
    private boolean downloadStarted = false;
    private int requestCode = 456;
    String appInfo = AppInfoHelper.getInfo();
    private a_2 subtitleManager = new a_2();
    String lastSearch = "";
    private String adType = "0";
    private boolean reportStartPlay2 = false;
    TransferListener transferListener = new TransferSpeedListener(this);
    private long adShowTime = 0L;
    private long playerPoolStartTime = 0L;
    private boolean controlsVisible = true;
    private boolean castStarted = false;
    boolean isLocked = false;
    private long loadStartTime = 0L;
    private long bufferStartTime = 0L;
    private int playbackSeconds = 0;
    private String adSource = "0";
    private long lastAction = 0L;
    private String qualityLevel = "0";
    private String commentText = "";
    private String adMode = "2";
    boolean castMode = false;
    boolean isSubtitleEnabled = true;
    boolean isInitialized = false;
    private SessionManagerListener<CastSession> castSessionListener = new CastSessionListener();
    private int errorCount = 0;
    private boolean adEnabled = false;
    private boolean downloadable = false;
    private boolean isDownloadsLoaded = false;
    private boolean qualityDialogShown = false;
    String likeCount = "";
    String unlikeCount = "";
    private boolean exitOnBack = false;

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
                            UnlockActivity.startWithTypeAndText(MoviePlayerActivity.this, 6, getMovieId(MoviePlayerActivity.this), 133);
                        } else if (TextUtils.equals(method, "1")) {
                            refreshList(MoviePlayerActivity.this);
                        } else {
                            SongListUtil.requestShareLink(MoviePlayerActivity.this, StringDecoder.decode("", ""), getMovieId(MoviePlayerActivity.this), movieTitle, new SongListUtil.ShareLinkCallback() {
                                @Override
                                public void onLink(String shareUrl, String linkType) {
                                    setPopupWindow(MoviePlayerActivity.this, new SharePopupWindow(MoviePlayerActivity.this, shareUrl, linkType));
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancelled() {
                        if (TextUtils.equals(method, "3")) {
                            return;
                        }
                        UnlockActivity.startWithType(MoviePlayerActivity.this, 6);
                    }
                }, getResources().getConfiguration().orientation);
        chooserDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                StatsReporter.reportError(method, getMovieId(MoviePlayerActivity.this), movieTitle, "3");
            }
        });
        chooserDialog.show();
    }

    static boolean getCommentLoaded(MoviePlayerActivity activity) {
        return activity.isCommentLoaded;
    }

    static void setQualityLevel(MoviePlayerActivity activity, String level) {
        activity.qualityLevel = level;
    }

    static void setPlaylistLockedFrom(MoviePlayerActivity activity, boolean locked) {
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
            StatsReporter.reportLongEvent(movieId, "" + playSource, "3", message, "" + videoIndex, "", 0, "", "", currentIndex, 0, "", lastSearch);
        } catch (Exception e) {
            // reporting failures are ignored
        }
    }

    static boolean isAdPending(MoviePlayerActivity activity) {
        return activity.adPending;
    }

    static void setCommentText(MoviePlayerActivity activity, String text) {
        activity.commentText = text;
    }

    static void setPlayModeFrom(MoviePlayerActivity activity, int mode) {
        activity.setPlayMode(mode);
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.y();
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
            public void onWatch() {
                if (getMovieDetail(MoviePlayerActivity.this) != null && getMovieDetail(MoviePlayerActivity.this).data != null && getMovieDetail(MoviePlayerActivity.this).data.hd != null) {
                    playStreamFrom(MoviePlayerActivity.this, getMovieDetail(MoviePlayerActivity.this).data.hd.link, PlaybackState2.getUrl(getCurrentSource(MoviePlayerActivity.this)), 5);
                    setCurrentIndex(MoviePlayerActivity.this, 2);
                    refreshLabel(MoviePlayerActivity.this, getPlayCount(MoviePlayerActivity.this));
                    StatsReporter.reportPlayEvent(getMovieId(MoviePlayerActivity.this), movieTitle, getMediaType(MoviePlayerActivity.this), 76, "", "", 1, 0, "");
                }
            }

            @Override
            public void onSkip() {
                if (getMovieDetail(MoviePlayerActivity.this) != null && getMovieDetail(MoviePlayerActivity.this).data != null && getMovieDetail(MoviePlayerActivity.this).data.sd != null) {
                    playStreamFrom(MoviePlayerActivity.this, getMovieDetail(MoviePlayerActivity.this).data.sd.link, PlaybackState2.getUrl(getCurrentSource(MoviePlayerActivity.this)), 6);
                    setCurrentIndex(MoviePlayerActivity.this, 1);
                    refreshLabel(MoviePlayerActivity.this, getPlayCount(MoviePlayerActivity.this));
                    StatsReporter.reportPlayEvent(getMovieId(MoviePlayerActivity.this), movieTitle, getMediaType(MoviePlayerActivity.this), 77, "", "", 1, 0, "");
                }
            }

            @Override
            public void onClose() {
                setDialogClosed(MoviePlayerActivity.this, true);
            }
        });
        videoAdDialog.show();
        videoAdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshLabel(MoviePlayerActivity.this, getPlayCount(MoviePlayerActivity.this));
            }
        });
    }

    static boolean isDownloadStarted(MoviePlayerActivity activity) {
        return activity.downloadStarted;
    }

    static void setLastPosition(MoviePlayerActivity activity, long position) {
        activity.lastPosition = position;
    }

    static void hideBannerContainerFrom(MoviePlayerActivity activity) {
        activity.hideBannerContainer();
    }

    private void fetchStreamLink() {
        if (lastAction == 2L) return;
        long requestTime = System.currentTimeMillis() / 1000L;
        ApiRequests.fetchStreamLinks(movieId, "" + requestTime, new ApiCallback2<StreamLinkBean>() {
            @Override
            public void onFailure(Call<StreamLinkBean> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<StreamLinkBean> call, Response<StreamLinkBean> response) {
                if (null != response.body() && null != response.body().data) {
                    StreamLinkBean streamLinkBean = response.body();
                    StreamLinkBean.DataBean data = streamLinkBean.data;
                    if (null != data) {
                        if (!TextUtils.isEmpty(data.hd.link)) {
                            setSourceIdentifier(MoviePlayerActivity.this, streamLinkBean.data.hd.link);
                        } else if (!TextUtils.isEmpty(streamLinkBean.data.sd.link)) {
                            setSourceIdentifier(MoviePlayerActivity.this, streamLinkBean.data.sd.link);
                        }
                    }
                    processPendingAd(MoviePlayerActivity.this, 1);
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
        if (AppSettingsManager.getInstance().isLocked()) {
            if (TextUtils.equals("2", defaultType)) {
                PremiumPromptHelper.showPrompt(this, controlsRow, controlsRow.getWidth(), controlsRow.getHeight(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateCastState(MoviePlayerActivity.this);
                    }
                });
            }
            return;
        }
        hideAds();
    }

    static boolean getDownloadPending(MoviePlayerActivity activity) {
        return activity.isDownloadPending;
    }

    static void setMoreDialog(MoviePlayerActivity activity, ButtonListDialog buttonListDialog) {
        activity.moreDialog2 = buttonListDialog;
    }

    static void applyVideoInfoFrom(MoviePlayerActivity activity, MovieDetailBean bean) {
        activity.applyVideoInfo(bean);
    }

    private void fetchVideoDetail(String playKey) {
        loadStartTime = new Date().getTime();
        long loadTime = System.currentTimeMillis() / 1000L;
        retryCount = 0;

        ApiRequests.fetchMovieDetail(movieId, StringDecoder.decode("", ""), "" + loadTime, new ApiCallback2<MovieDetailBean>() {
            @Override
            public void onFailure(Call<MovieDetailBean> call, Throwable t) {
                StatsReporter.reportLongEvent(getMovieId(MoviePlayerActivity.this), "" + getPlaySource(MoviePlayerActivity.this), "3", t.getMessage(), "" + getVideoIndex(MoviePlayerActivity.this), "", 8, "", "", getCurrentIndex(MoviePlayerActivity.this), 0, "", lastSearch);
                if (getPlaySource(MoviePlayerActivity.this) != 2) {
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
                    setLastSeekPosition(MoviePlayerActivity.this, (new Date().getTime() - getLoadStartTime(MoviePlayerActivity.this)) / 1000L);
                    setMovieInfo(MoviePlayerActivity.this, response.body());
                    if (null != getMovieDetail(MoviePlayerActivity.this) && null != getMovieDetail(MoviePlayerActivity.this).data) {

                        UserSyncHelper.onUserStateChanged(getMovieDetail(MoviePlayerActivity.this).data.logout);
                        refreshPlayer(MoviePlayerActivity.this);
                        setSelectedUrl(MoviePlayerActivity.this, getMovieDetail(MoviePlayerActivity.this).data.ua);
                        likeCount = getMovieDetail(MoviePlayerActivity.this).data.like;
                        unlikeCount = getMovieDetail(MoviePlayerActivity.this).data.unlike;

                        if (TextUtils.isEmpty(getMovieDetail(MoviePlayerActivity.this).data.cflink)) {
                            StatsReporter.reportQuad(3, 4, 0, StringDecoder.decode("", ""));
                        }
                        applyVideoInfoFrom(MoviePlayerActivity.this, getMovieDetail(MoviePlayerActivity.this));
                        if (!AppSettingsManager.getInstance().hasUnlockedFeatures()) {
                            if (TextUtils.equals(getMovieDetail(MoviePlayerActivity.this).data.lock, "1")) {
                                setCommentEnabled(MoviePlayerActivity.this, true);
                                if (TextUtils.isEmpty(getEpisodeTitle(MoviePlayerActivity.this))) {
                                    setEpisodeTitle(MoviePlayerActivity.this, getMovieDetail(MoviePlayerActivity.this).data.title);
                                }
                                loadFromSource(MoviePlayerActivity.this, "1");
                                return;
                            }
                            if (TextUtils.equals(getMovieDetail(MoviePlayerActivity.this).data.play_lock, "1")) {
                                if (!PrefsHelper.getBoolean(MoviePlayerActivity.this, PrefKeys.playLockKey + getMovieId(MoviePlayerActivity.this), false)) {
                                    setCommentEnabled(MoviePlayerActivity.this, true);
                                    if (TextUtils.isEmpty(getEpisodeTitle(MoviePlayerActivity.this))) {
                                        setEpisodeTitle(MoviePlayerActivity.this, getMovieDetail(MoviePlayerActivity.this).data.title);
                                    }
                                }
                            }
                            setLastTitle(MoviePlayerActivity.this, getMovieDetail(MoviePlayerActivity.this).data.k1);
                        }

                        updateSubtitleSource(MoviePlayerActivity.this, getMediaType(MoviePlayerActivity.this) == 5 ? "3" : "2");

                        if (getPlaySource(MoviePlayerActivity.this) != 2) {
                            loadFailedWith(MoviePlayerActivity.this, playKey, getRetryCount2(MoviePlayerActivity.this));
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

    static long getLastAction(MoviePlayerActivity activity) {
        return activity.lastAction;
    }

    static void setAutoNext(MoviePlayerActivity activity, boolean autoNext) {
        activity.autoNext = autoNext;
    }

    static void playStreamFrom(MoviePlayerActivity activity, String link, String content, int type) {
        activity.playMovie(link, content, type);
    }
}
