package com.pelnotra.youngtunes.ui.activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.CallbackManager;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnotra.youngtunes.base.App;
import com.pelnotra.youngtunes.base.BaseActivity;
import com.pelnotra.youngtunes.data.DataRepository;
import com.pelnotra.youngtunes.data.bean.EpisodeBean;
import com.pelnotra.youngtunes.data.bean.MovieInfoBean;
import com.pelnotra.youngtunes.data.bean.SubtitleListBean;
import com.pelnotra.youngtunes.data.bean.VideoInfoBean;
import com.pelnotra.youngtunes.data.bean.VideoLinkBean;
import com.pelnotra.youngtunes.data.event.ApiCallback2;
import com.pelnotra.youngtunes.mvc.apptools.adBrand.AdBrandManager;
import com.pelnotra.youngtunes.mvc.common.ApiRequests;
import com.pelnotra.youngtunes.mvc.common.FileCallback;
import com.pelnotra.youngtunes.mvc.helper.UserSyncHelper;
import com.pelnotra.youngtunes.ui.dialogs.RatePromptDialog2;
import com.pelnotra.youngtunes.ui.dialogs.StoragePermissionDialog;
import com.pelnotra.youngtunes.ui.fragment.ContentListFragment;
import com.pelnotra.youngtunes.ui.popwindow.TipPopupWindow;
import com.pelnotra.youngtunes.ui.popwindow.comment.CommentInputDialog;
import com.pelnotra.youngtunes.ui.widget.PanelView;
import com.pelnotra.youngtunes.util.AppConstants;
import com.pelnotra.youngtunes.util.DataCallback;
import com.pelnotra.youngtunes.util.DeviceInfo2;
import com.pelnotra.youngtunes.util.EventReporter;
import com.pelnotra.youngtunes.util.FileUtils;
import com.pelnotra.youngtunes.util.PrefsHelper;
import com.pelnotra.youngtunes.util.StoragePaths;
import com.pelnotra.youngtunes.util.StringResolver;
import com.pelnotra.youngtunes.util.ViewUtils;
import com.pelnotra.youngtunes.view.videogesture.VideoGestureView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class VideoPlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {

    private io.reactivex.disposables.b_2 loadDisposable;
    PanelView brightnessPanel;
    private boolean isAutoPlaying;
    View controlsView;
    TextView speedText;
    TextView episodeText;
    PanelView speedButton;
    View bannerView;
    RecyclerView episodeList;
    ConstraintLayout adBannerLayout;
    TextView commentCountText;
    TextView categoryText;
    private boolean controlsVisible;
    private String playlistId;
    private LinearLayoutManager layoutManager;
    private n.a_2 player;
    public LinearLayout anchorLayout;
    private String castDeviceNameText;
    private CallbackManager callbackManager;
    PanelView castButton2;
    private String movieId;
    private String lastTitle;
    private com.pelnotra.youngtunes.ui.popwindow.comment.CommentSharePopup commentPopup;
    FrameLayout castFrame;
    private LinearLayout.LayoutParams controlsParams2;
    private boolean adShown;
    private boolean isCommentLoaded;
    TextView authorText;
    private boolean lastState;
    TextView durationText3;
    FrameLayout castOverlay;
    private int sourceType;
    private VideoInfoBean videoInfo;
    private ContentListFragment episodeFragment;
    private int categoryId;
    private int adCounter;
    private MovieInfoBean movieDetail2;
    private int bufferPercent2;
    private long lastPosition;
    RelativeLayout menuLayout;
    private String fileName;
    private com.pelnotra.youngtunes.ui.dialogs.QualityDialog qualityDialog;
    private String downloadPath;
    private boolean discoveryStarted;
    private boolean autoPlay4;
    private String videoUrl;
    TextView durationText;
    private String castNameText;
    private boolean isLandscapeAdShown;
    private long lastPauseTime;
    private int loadState;
    private long lastTime;
    float playbackSpeed;
    private long lastUpdateTime;
    private String categoryName;
    PanelView commentsToggleButton;
    private int retryCount;
    TextView countText;
    boolean isFullscreen2;
    ImageView coverImage2;
    private String localPath;
    private boolean isFullscreen3;
    LinearLayout actionPanel;
    private com.pelnotra.youngtunes.ui.popwindow.comment.CommentInputDialog commentInputPopup;
    private Context appContext = this;
    private PlaybackState2 playbackState = new PlaybackState2();
    private String defaultType = "1";
    private boolean autoPlay2 = false;
    private int bufferPercent = 0;
    private int fallbackPosition = 0;
    String movieTitle = "";
    private String pageKey = "";
    private String searchQuery = "";
    private String commentCount = "0";
    private boolean autoPlay = true;
    private String cacheKey = "0";
    private int lastScrollOffset = 0;
    private boolean autoPlay3 = true;
    private HashMap<Long, Long> adTimestamps = new HashMap<>();
    private boolean isDownloadPending = false;
    private boolean hasLocalFallback = true;
    private int maxRetries = 3;
    private long lastCheckTime = 0L;
    private long bufferStart = 0L;
    private long lastReportTime = 0L;
    private long elapsedTime = 0L;
    private long startTime2 = 0L;
    private long bufferedDuration = 0L;
    private long firstFrameTime = -1L;
    private long lastHomeTime = -1L;
    private long lastAdShownTime = 0L;
    private long hideDelayStart = 0L;
    private int errorCount = 0;
    private String lastStatus = "0";
    private long lastAction = 0L;
    private int displayMode = 1;
    private String qualityLevel = "0";
    private String lastRequestId = "";
    private ArrayList<EpisodeBean> episodeList2 = new ArrayList<>();
    String quality = "1";
    long firstTabTime = 0L;
    private int errorCode = 0;
    private boolean adEnabled = false;
    private boolean downloadable = false;
    private boolean isDownloadsLoaded = false;
    private boolean adRequested = false;
    TipPopupWindow menuPopup = null;

    private static class PlaybackState2 {
        private String title;
        private String subtitle;
        private int position;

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
    }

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
        DataRepository.loadVideoLink(movieId, "" + loadTime, new ApiCallback2<VideoLinkBean>() {
            @Override
            public void onFailure(Call<VideoLinkBean> call, Throwable t) {
                dataCallback.onData("");
            }

            @Override
            public void onResponse(Call<VideoLinkBean> call, Response<VideoLinkBean> response) {
                String videoUrl = "";
                if (response.body() != null && response.body().data != null && dataCallback != null) {
                    VideoLinkBean linkInfo = response.body();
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
        MovieInfoBean localDetail = movieDetail2;
        if (localDetail != null && localDetail.data != null) {
            MovieInfoBean.MovieDetailBean3 normalItem = localDetail.data.hd;
            MovieInfoBean.MovieDetailBean3 lowItem = localDetail.data.sd;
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
                PromptActivity.startWithType(this, 9);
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
        Intent intent = new Intent(appContext, PageActivity.class);
        intent.putExtra(PageActivity.EXTRA_PAGE_TYPE, type.getValue());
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
}
